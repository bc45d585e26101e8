/*
 * Joins two parts of a message.
 */
package unnamed;

public final class Messages {
    public static String join(String first, Object second) {
        return first + second;
    }
}
