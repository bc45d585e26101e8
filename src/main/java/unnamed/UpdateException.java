/*
 * A failure of the update flow whose message is shown to the user.
 */
package unnamed;

public final class UpdateException extends Exception {
    public UpdateException(String message) {
        super(message);
    }
}
