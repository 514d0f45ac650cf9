// Stand-in for the platform's query filter: a condition on one field, and-ed and or-ed with others, matched against the in-memory store's rows.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    private final List<QFilter> ands = new ArrayList<>();
    private final List<QFilter> ors = new ArrayList<>();

    /**
     * @param cp "=", "in" (a Collection or an array), "like" or "not like" (% stands for any text)
     */
    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    /** Matches where the value stands anywhere in the field. */
    public static QFilter like(String property, String value) {
        return new QFilter(property, "like", "%" + value + "%");
    }

    public QFilter and(QFilter filter) {
        ands.add(filter);
        return this;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        ors.add(filter);
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[] {this};
    }

    /** Whether the row holds this condition and every and-ed filter, or any or-ed one. */
    public boolean matches(DynamicObject row) {
        boolean held = test(String.valueOf(row.get(property))) && ands.stream().allMatch(filter -> filter.matches(row));
        return held || ors.stream().anyMatch(filter -> filter.matches(row));
    }

    /** Values are compared as text, so 0L, 0 and "0" agree. */
    private boolean test(String field) {
        switch (cp) {
            case "=":
                return field.equals(String.valueOf(value));
            case "in":
                return values().contains(field);
            case "like":
                return like(field);
            case "not like":
                return !like(field);
            default:
                // The platform's filter also supports other compares, such as ">" and "<".
                throw new IllegalArgumentException("Unsupported compare: " + cp);
        }
    }

    private List<String> values() {
        Collection<?> items = value == null ? Collections.emptyList()
                : value instanceof Collection ? (Collection<?>) value : Arrays.asList((Object[]) value);
        return items.stream().map(String::valueOf).collect(Collectors.toList());
    }

    private boolean like(String field) {
        String regex = Arrays.stream(String.valueOf(value).split("%", -1)).map(Pattern::quote)
                .collect(Collectors.joining(".*"));
        return field.matches(regex);
    }
}
