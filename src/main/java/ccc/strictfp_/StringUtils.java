/*
 * String helpers that treat null, the text "null" in any case, and whitespace-only text alike as
 * empty, substituting defaults for them.
 */
package ccc.strictfp_;

public class StringUtils {
    public static String orEmpty(String val) {
        return defaultIfEmpty(val, "");
    }

    public static boolean isEmpty(String val) {
        return val == null
                || "null".equalsIgnoreCase(val)
                || (val.trim().length() == 0);
    }


    public static String defaultIfEmpty(String val, String defaultVal) {
        if (isEmpty(val)) return defaultVal;
        return val;
    }

    /**
     * A null first argument compares as "", so isEqual(null, "") is true while isEqual("a", null)
     * is false.
     */
    public static boolean isEqual(String val, String other) {
        return (val == null ? "" : val).equals(other);
    }
}
