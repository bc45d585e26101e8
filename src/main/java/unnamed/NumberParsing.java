/*
 * Number parsing that answers null instead of throwing.
 */
package unnamed;

public final class NumberParsing {
    public static Long toLongOrNull(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException error) {
            return null;
        }
    }
}
