/*
 * isNotNull is true for any non-null reference, empty strings included.
 */
package vip.forwe.am.common.utils;

public class StringUtils {
    public static boolean isNotNull(Object object) {
        return object != null;
    }
}
