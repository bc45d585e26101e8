/*
 * Supplies the pigeon channels' codec.
 */
package unnamed;

import java.util.function.Supplier;

public final class CodecSupplier implements Supplier<Object> {
    private final int mode;

    public CodecSupplier(int mode) {
        this.mode = mode;
    }

    /**
     * Each call builds a new codec from the stored mode, so callers wanting one instance must keep
     * it.
     */
    @Override
    public Object get() {
        return new DefaultChannelCodec(mode);
    }
}
