// Stand-in for the platform's metadata access: forms from the store's "bos_formmeta" rows (id, number, name, inheritpath).
package kd.bos.metadata.dao;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class MetadataDao {

    /** The metadata id of a form number, or null. */
    public static String getIdByNumber(String number, MetaCategory category) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bos_formmeta", "id",
                new QFilter("number", "=", number).toArray());
        return rows.isEmpty() ? null : rows.get(0).getString("id");
    }

    /** The form's metadata, or null for an unknown id. */
    public static AbstractMetadata readMeta(String id, MetaCategory category) {
        DynamicObject row = BusinessDataServiceHelper.loadSingleFromCache(id, "bos_formmeta", "number,name,inheritpath");
        if (row == null) {
            return null;
        }
        return new EntityMetadata(row.getString("inheritpath"), new MainEntity(row.getString("number"), row.getString("name")));
    }
}
