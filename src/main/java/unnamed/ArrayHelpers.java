/*
 * Array helpers of the update flow.
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Puts the separator only before bytes after the first: bytes {1, 2} with ByteFormatter and ":"
 * give "01:02", and an empty array gives an empty string.
 */
public final class ArrayHelpers {
    public static String joinToString(byte[] bytes, String separator, Transformer formatter) {
        var text = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) text.append(separator);
            text.append(formatter.apply(bytes[i]));
        }
        return text.toString();
    }

    /**
     * The LinkedHashSet keeps the array's order and drops later duplicates.
     */
    public static Set toSet(Object[] array) {
        return new LinkedHashSet<>(Arrays.asList(array));
    }
}
