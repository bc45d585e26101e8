/*
 * Keeps the codec entries that the codec singletons register, and makes the exception that their
 * handlers throw.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class BinaryCodecs {
    public static final List<Map.Entry<Class<?>, CodecEntry>> registered = new ArrayList<>();

    public static Map.Entry<Class<?>, CodecEntry> createEntry(Class<?> type, CodecEntry entry) {
        return new AbstractMap.SimpleImmutableEntry<>(type, entry);
    }

    public static synchronized void register(Map.Entry<Class<?>, CodecEntry> entry) {
        registered.add(entry);
    }

    public static RuntimeException createException(Object value) {
        return value instanceof RuntimeException ? (RuntimeException) value
            : new IllegalStateException(String.valueOf(value));
    }
}
