/*
 * Blank-text test used instead of a plain null-or-empty check.
 */
package app.util;

public abstract class StringUtils {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
