/*
 * The caller's callback for a pigeon message sent to the Dart side.
 */
package unnamed;

public interface ReplyCallback {
    void success();

    void error(String code, String message, Object details);
}
