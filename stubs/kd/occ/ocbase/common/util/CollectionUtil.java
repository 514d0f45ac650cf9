// Stand-in for the base module's collection utilities.
package kd.occ.ocbase.common.util;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class CollectionUtil {

    public static List<Long> convertToLong(List<String> values) {
        return values.stream().map(Long::valueOf).collect(Collectors.toList());
    }

    /** Not null and not empty. */
    public static boolean isNotNull(Collection<?> values) {
        return values != null && !values.isEmpty();
    }
}
