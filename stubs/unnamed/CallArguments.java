/*
 * Stand-in for Flutter's MethodCall: a method name and its arguments map.
 */
package unnamed;

import java.util.Map;

public final class CallArguments {
    public final String method;
    public final Map<String, Object> arguments;

    public CallArguments(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    public Object argument(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
