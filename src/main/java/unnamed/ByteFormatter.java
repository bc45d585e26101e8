/*
 * Formats a byte as two lower-case hex digits.
 */
package unnamed;

public final class ByteFormatter implements Transformer {
    @Override
    public Object apply(Object input) {
        return String.format("%02x", (Byte) input);
    }
}
