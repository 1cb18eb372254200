package com.renbeno.ytb.lib_common.utils;

/**
 * Small null-safe string helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null, the empty string, or a string made only of whitespace.
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The opposite of isSpace: true when s has at least one non-whitespace character.
     */
    public static boolean isNotSpace(String s) {
        return !isSpace(s);
    }

    /**
     * True when s is neither null nor empty (whitespace counts as content).
     */
    public static boolean isNotNull(String s) {
        return s != null && s.length() > 0;
    }

    /**
     * s itself, or "" when s is null.
     */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * Joins the parts in order. Null parts are left out, so e.g. a missing code gives just the
     * label rather than "null".
     */
    public static String buffer(String... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (String part : parts) {
                if (part != null) {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }
}
