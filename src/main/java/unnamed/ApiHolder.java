/*
 * The codec of the webview pigeon channels and the instances registered under their identifiers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ApiHolder {
    private final ChannelCodec codec = new DefaultChannelCodec(0);
    private final Map<Long, Object> instances = new HashMap<>();

    public ChannelCodec getCodec() {
        return codec;
    }

    public void addInstance(Object instance, long identifier) {
        instances.put(identifier, instance);
    }

    public Object getInstance(long identifier) {
        return instances.get(identifier);
    }
}
