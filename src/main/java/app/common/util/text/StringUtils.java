/*
 * One helper. builder(null) throws NullPointerException, because the StringBuilder(String)
 * constructor does.
 */
package app.common.util.text;

/**
 * Text building helpers.
 */
public class StringUtils {

    /**
     * A builder that starts with the given text.
     */
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }
}
