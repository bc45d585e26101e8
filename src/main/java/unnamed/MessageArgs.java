/*
 * A pigeon message's arguments, as a list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class MessageArgs {
    public static ArrayList<Object> encode(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
