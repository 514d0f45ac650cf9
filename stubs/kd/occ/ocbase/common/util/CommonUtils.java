// Stand-in for the base module's common utilities.
package kd.occ.ocbase.common.util;

public class CommonUtils {

    public static boolean isNull(Object value) {
        return value == null;
    }
}
