// Stand-in for the base module's user utility and for sign-in: the host side sets the signed-in user.
package kd.occ.ocbase.common.util;

public class UserUtil {

    private static long userId;

    public static long getUserID() {
        return userId;
    }

    public static void setUserID(long id) {
        userId = id;
    }
}
