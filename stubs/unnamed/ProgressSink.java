/*
 * Stand-in for Flutter's MethodChannel.Result and EventChannel.EventSink: success or error.
 */
package unnamed;

public interface ProgressSink {
    void success(Object result);

    void error(String code, String message, Object details);
}
