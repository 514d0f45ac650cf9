// Stand-in for the platform's delete service: removes rows from the in-memory store.
package kd.bos.servicehelper.operation;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;

public class DeleteServiceHelper {

    /** Removes the matching rows and returns how many. */
    public static int delete(String entity, QFilter[] filters) {
        List<DynamicObject> rows = DataStore.select(entity, filters);
        DataStore.rows(entity).removeAll(rows);
        return rows.size();
    }
}
