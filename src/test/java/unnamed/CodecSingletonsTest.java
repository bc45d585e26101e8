/*
 * Checks that reading each codec singleton's INSTANCE field appends its entries to the global
 * BinaryCodecs.registered list exactly once, and that its handler rethrows what it is given. It
 * also checks that the hash switch map numbers five algorithms from 1 in a fixed order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecSingletonsTest {
    @Test
    public void singletonsRegisterOnceAndHandleThrows() throws Exception {
        // The list is shared and only grows, so each class is checked by the change in size rather
        // than by the total.
        List<Map.Entry<Class<?>, CodecEntry>> reg = BinaryCodecs.registered;
        Class<?>[] cs = {ThreeMessageCodecs.class, FourMessageCodecs.class, SixMessageCodecs.class,
            ThrowingHandler.class};
        int[] ids = {3, 4, 6, 2};
        for (int c = 0; c < cs.length; c++) {
            int before = reg.size();
            ChannelHandler h = (ChannelHandler) cs[c].getField("INSTANCE").get(null);
            // A second read must add nothing, since registration runs once, when the class is
            // initialized.
            cs[c].getField("INSTANCE").get(null);
            assertEquals(ids[c], reg.size() - before);
            for (int i = 0; i < ids[c]; i++) {
                Map.Entry<Class<?>, CodecEntry> e = reg.get(before + i);
                assertSame(MessageType.class, e.getKey());
                // Entries are numbered 1 to n in order, all keyed by MessageType with the DEFAULT
                // flag.
                assertEquals(i + 1, e.getValue().id);
                assertSame(DefaultFlag.DEFAULT, e.getValue().flag);
            }
            // handle must rethrow the very exception passed in and register nothing more.
            RuntimeException boom = new IllegalArgumentException();
            try {
                h.handle(boom, "ctx");
                fail();
            } catch (RuntimeException ex) {
                assertSame(boom, ex);
            }
            assertEquals(ids[c], reg.size() - before);
        }
    }

    @Test
    public void hashSwitchMapNumbersOneToFive() {
        HashAlgorithm[] order = {HashAlgorithm.SHA1, HashAlgorithm.SHA224, HashAlgorithm.SHA256,
            HashAlgorithm.SHA384, HashAlgorithm.SHA512};
        for (int i = 0; i < order.length; i++)
            assertEquals(i + 1, HashAlgorithmSwitchMap.CASE_BY_ORDINAL[order[i].ordinal()]);
    }
}
