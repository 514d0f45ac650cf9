// Stand-in for the platform's database: the rows of each entity, kept in memory.
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public final class DataStore {

    private static final Map<String, List<DynamicObject>> TABLES = new HashMap<>();

    private DataStore() {
    }

    /**
     * Saves rows into an entity; this is how the host side puts data in. Keys are field names, and a
     * dotted name such as "saleorg.name" is a key of its own.
     */
    public static void save(String entity, DynamicObject... rows) {
        rows(entity).addAll(Arrays.asList(rows));
    }

    /** The live rows of an entity. */
    public static List<DynamicObject> rows(String entity) {
        return TABLES.computeIfAbsent(entity, key -> new ArrayList<>());
    }

    /** The live rows of an entity that hold every filter. */
    public static List<DynamicObject> select(String entity, QFilter[] filters) {
        return rows(entity).stream().filter(row -> Arrays.stream(filters).allMatch(filter -> filter.matches(row)))
                .collect(Collectors.toList());
    }
}
