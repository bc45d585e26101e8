/*
 * The types around ByteValidator: the interfaces its overrides serve, the UTF-8 state packers of
 * validateUtf8, the certificate data of the signature check and the caller's type registry.
 */
package unnamed;

import androidx.preference.Preference;

import java.security.Provider;
import java.util.Arrays;

interface el {
    byte[] a(byte[] bytes, int from, int n);
}

/** Transformer under another name. */
interface oy0 extends Transformer {
}

interface wb {
    long b();
}

interface kc0 {
    Object d(String algorithm, Provider provider);
}

interface ir {
    void i(ic0 source, lw event);
}

interface i30 {
    CharSequence k(Preference preference);
}

interface ki0 {
}

interface zi {
}

interface tm1 {
}

/** Packs the state of a UTF-8 sequence cut off at a buffer's end, as validateUtf8 unpacks it. */
final class ex1 {
    static final ByteValidator a = new ByteValidator(0);

    /** The state of the sequence whose lead byte is at index - 1 and which limit cuts off. */
    static int a(byte[] bytes, int index, int limit) {
        byte lead = bytes[index - 1];
        return switch (limit - index) {
            case 0 -> lead > -12 ? -1 : lead;
            case 1 -> d(lead, bytes[index]);
            case 2 -> lead <= -12 && bytes[index] <= -65 && bytes[index + 1] <= -65
                ? bytes[index] << 8 ^ lead ^ bytes[index + 1] << 16 : -1;
            default -> throw new AssertionError();
        };
    }

    static int d(int byte1, int byte2) {
        return byte1 > -12 || byte2 > -65 ? -1 : byte1 ^ byte2 << 8;
    }
}

/** Certificate data, compared by its bytes. */
abstract class e22 {
    final byte[] bytes;

    e22(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e22 && Arrays.equals(bytes, ((e22) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}

/** Certificate data from bytes. */
final class p52 extends e22 {
    p52(byte[] bytes) {
        super(bytes);
    }
}

final class nd2 {
}

final class j7 {
}

final class ic0 {
}

final class lw {
}

/** The caller's type registry. */
interface sq {
    void a(Class<?> type, Object encoder);
}
