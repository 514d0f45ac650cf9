package kd.occ.ocdma.business;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.DataStore;
import kd.bos.servicehelper.operation.DeleteServiceHelper;

/**
 * Puts the rows a test needs into the store, as the host side would.
 */
public final class TestRows {

    private TestRows() {
    }

    /** A row from key, value, key, value... */
    public static DynamicObject row(Object... keyValues) {
        DynamicObject row = new DynamicObject();
        // Takes arguments in pairs with String keys. An odd count throws
        // ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            row.set((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    /** Replaces all rows of an entity. */
    public static void reset(String entity, DynamicObject... rows) {
        // No filters are given, so every existing row goes before the new ones are saved.
        DeleteServiceHelper.delete(entity, new QFilter[0]);
        DataStore.save(entity, rows);
    }
}
