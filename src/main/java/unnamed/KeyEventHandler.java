package unnamed;

import android.view.KeyEvent;

/**
 * Defines a dispatcher for incoming key events.
 */
public interface KeyEventHandler {
    /**
     * Handles the given `event`.
     *
     * @param event The input event message.
     * @param reply A callback for the response.
     */
    void handleKeyEvent(KeyEvent event, KeyReplyCallback reply);
}
