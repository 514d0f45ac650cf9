// Stand-in for the platform's form metadata cache: forms from the store's "bos_formmeta" rows (number, name).
package kd.bos.form;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class FormMetadataCache {

    /** The form's config, or null for an unknown form. */
    public static FormConfig getFormConfig(String formId) {
        DynamicObjectCollection rows = QueryServiceHelper.query("bos_formmeta", "number,name",
                new QFilter("number", "=", formId).toArray());
        return rows.isEmpty() ? null : new FormConfig(rows.get(0).getString("number"), rows.get(0).getString("name"));
    }
}
