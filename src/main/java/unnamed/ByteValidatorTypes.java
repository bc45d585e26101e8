/*
 * The types around ByteValidator: the interfaces its overrides serve, the UTF-8 state packers of
 * validateUtf8, the certificate data of the signature check and the caller's type registry.
 */
package unnamed;

import java.util.Arrays;

interface ByteArrayCopier {
    byte[] copyFrom(byte[] bytes, int from, int n);
}

interface Clock {
    long getTime();
}

interface ki0 {
}

interface zi {
}

interface tm1 {
}

/** Packs the state of a UTF-8 sequence cut off at a buffer's end, as validateUtf8 unpacks it. */
final class Utf8State {
    /** The state of the sequence whose lead byte is at index - 1 and which limit cuts off. */
    static int incompleteStateFor(byte[] bytes, int index, int limit) {
        byte lead = bytes[index - 1];
        return switch (limit - index) {
            case 0 -> lead > -12 ? -1 : lead;
            case 1 -> incompleteStateFor(lead, bytes[index]);
            case 2 -> lead <= -12 && bytes[index] <= -65 && bytes[index + 1] <= -65
                ? bytes[index] << 8 ^ lead ^ bytes[index + 1] << 16 : -1;
            default -> throw new AssertionError();
        };
    }

    static int incompleteStateFor(int byte1, int byte2) {
        return byte1 > -12 || byte2 > -65 ? -1 : byte1 ^ byte2 << 8;
    }
}

/** Certificate data, compared by its bytes. */
abstract class CertificateData {
    final byte[] bytes;

    CertificateData(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CertificateData && Arrays.equals(bytes, ((CertificateData) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

/** Certificate data from bytes. */
final class CertificateBytes extends CertificateData {
    CertificateBytes(byte[] bytes) {
        super(bytes);
    }
}

final class nd2 {
}

final class j7 {
}

/** The caller's type registry. */
interface TypeRegistry {
    void a(Class<?> type, Object encoder);
}
