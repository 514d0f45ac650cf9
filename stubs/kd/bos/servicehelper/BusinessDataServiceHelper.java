// Stand-in for the platform's business data service: reads the in-memory store.
package kd.bos.servicehelper;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    /** The row whose id is pk, with the selected fields, or null. */
    public static DynamicObject loadSingleFromCache(Object pk, String entity, String selectFields) {
        DynamicObjectCollection rows = QueryServiceHelper.query(entity, selectFields,
                new QFilter("id", "=", pk).toArray());
        return rows.isEmpty() ? null : rows.get(0);
    }
}
