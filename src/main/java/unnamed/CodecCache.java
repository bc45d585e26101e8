/*
 * Makes its value once, on first use, and gives the same one after.
 */
package unnamed;

import java.util.function.Supplier;

public final class CodecCache {
    private final Supplier<Object> supplier;
    private Object value;

    public CodecCache(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    public synchronized Object get() {
        if (value == null) value = supplier.get();
        return value;
    }
}
