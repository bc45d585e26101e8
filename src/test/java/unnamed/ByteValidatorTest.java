/*
 * Exercises ByteValidator's static helpers and one shared instance under Robolectric. It covers
 * incremental UTF-8 validation, Google signature matching on PackageInfo objects built by pkg, and
 * provider-aware creation of KeyAgreement and MessageDigest objects. It also checks the
 * ListPreference summary, a mode-dependent registration table and several small utilities. Each
 * test stands alone; the only shared state is the V instance and the static BAD table, which two
 * tests read.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.SystemClock;
import androidx.lifecycle.Lifecycle;
import androidx.preference.ListPreference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import javax.crypto.KeyAgreement;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ByteValidatorTest {
    /**
     * Shared instance for tests that don't depend on a mode; tests that do depend on one construct
     * their own ByteValidator with an explicit number.
     */
    static final ByteValidator V = ByteValidator.MODE_1;

    /**
     * Narrows each int to a byte, so a value such as 0xC3 keeps its bit pattern and becomes a
     * negative byte; this lets byte arrays be written in hex without casts.
     */
    static byte[] b(int... v) {
        byte[] r = new byte[v.length];
        for (int i = 0; i < v.length; i++) r[i] = (byte) v[i];
        return r;
    }

    /**
     * A negative flags value leaves applicationInfo null, which the store-package test uses for
     * its no-ApplicationInfo case; each certificate's raw bytes become one Signature, in the order
     * given.
     */
    static PackageInfo pkg(String name, int flags, CertificateData... certs) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        if (flags >= 0) {
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.flags = flags;
        }
        p.signatures = new Signature[certs.length];
        for (int i = 0; i < certs.length; i++) p.signatures[i] = new Signature(certs[i].bytes);
        return p;
    }

    @Test
    public void validatesUtf8() {
        // The four characters take 1, 2, 3 and 4 bytes, so the whole encoding is exactly 10 bytes
        // and the range 0..10 covers it.
        assertTrue(ByteValidator.isValidUtf8("aé€😀".getBytes(UTF_8), 0, 10));
        assertFalse(ByteValidator.isValidUtf8(b(0xC3, 0x28), 0, 2));
    }

    /**
     * Inputs that isValidUtf8 must reject; the split test reuses them, so any entry added here
     * must also fail when fed in pieces.
     */
    static final byte[][] BAD = {b(0x80), b(0xBF, 0x41), b(0xC0, 0x80), b(0xE0, 0x80, 0x80),
        b(0xED, 0xA0, 0x80), b(0xE2, 0x28, 0xA1), b(0xE2, 0x82, 0x28), b(0xF0, 0x8F, 0xBF, 0xBF),
        b(0xF4, 0x90, 0x80, 0x80), b(0xF5, 0x80, 0x80, 0x80), b(0xF0, 0x28, 0x98, 0x80),
        b(0xF0, 0x9F, 0x28, 0x80), b(0xF0, 0x9F, 0x98, 0x41), b(0xC3), b(0xE2, 0x82),
        b(0xF0, 0x9F, 0x98), b(0x41, 0xC3, 0x41)};

    @Test
    public void utf8RejectsMalformedOverlongSurrogateAndPastMax() {
        for (byte[] x : BAD) assertFalse(ByteValidator.isValidUtf8(x, 0, x.length));
        // A state of -1 comes back as soon as a prefix is already invalid, here for every
        // non-empty prefix of entry 9, so a caller can stop early.
        for (int k = 1; k <= 3; k++) assertEquals(-1, ByteValidator.validateUtf8(0, 0, k, BAD[9]));
        // Entry 5 is already rejected after its first two bytes.
        assertEquals(-1, ByteValidator.validateUtf8(0, 0, 2, BAD[5]));
        assertTrue(ByteValidator.isValidUtf8(b(0xF4, 0x8F, 0xBF, 0xBF, 0xED, 0x9F, 0xBF), 0, 7));
        // Only bytes from the start index up to the end index are checked, so the leading byte
        // outside that range has no effect.
        assertTrue(ByteValidator.isValidUtf8(b(0xFF, 0x41, 0x42), 1, 3));
    }

    @Test
    public void utf8SplitAnywhereGivesWholeVerdict() {
        // Five valid strings come first and the BAD entries after, so index c below 5 means the
        // full input must validate.
        List<byte[]> all = new ArrayList<>();
        for (String s : new String[] {"plain ascii", "aé ß", "x€y中", "😀a𝄞", "é€😀"})
            all.add(s.getBytes(UTF_8));
        all.addAll(List.of(BAD));
        for (int c = 0; c < all.size(); c++) {
            byte[] x = all.get(c);
            int n = x.length;
            for (int i = 0; i <= n; i++) {
                // Starting from state 0, the state after any prefix of a valid string is never -1.
                int s = ByteValidator.validateUtf8(0, 0, i, x);
                if (c < 5) assertNotEquals(-1, s);
                for (int j = i; j <= n; j++) {
                    // The state returned by one call is fed into the next, so splitting at any i
                    // and j must give the same verdict: 0 after the last byte for the valid inputs
                    // only.
                    int t = ByteValidator.validateUtf8(s, i, j, x);
                    assertEquals(c < 5, ByteValidator.validateUtf8(t, j, n, x) == 0);
                }
            }
        }
    }

    @Test
    public void checksGoogleSignature() {
        assertTrue(ByteValidator.hasGoogleSignature(pkg("x", 0, GoogleCertificates.CANDIDATES[1])));
        assertFalse(ByteValidator.hasGoogleSignature(pkg("x", 0, new CertificateBytes(b(1, 2)))));
        assertSame(GoogleCertificates.CANDIDATES[1], ByteValidator.findMatchingSignature(pkg("x", 0, GoogleCertificates.CANDIDATES[1]), GoogleCertificates.CANDIDATES));
        assertFalse(ByteValidator.hasGoogleSignature(null));
    }

    @Test
    public void twoSignaturesLogAndMatchNone() {
        // Two signatures, even identical ones, match no candidate and leave a log entry under the
        // GoogleSignatureVerifier tag.
        PackageInfo p = pkg("x", 0, GoogleCertificates.CANDIDATES[0], GoogleCertificates.CANDIDATES[0]);
        assertNull(ByteValidator.findMatchingSignature(p, GoogleCertificates.CANDIDATES));
        assertFalse(ByteValidator.hasGoogleSignature(p));
        assertFalse(ShadowLog.getLogsForTag("GoogleSignatureVerifier").isEmpty());
    }

    @Test
    public void storePackagesNeedFlagForWholeTable() {
        // For these two package names the first candidate passes with no flags, but the second
        // passes only when flags hold 1 or 128 (FLAG_SYSTEM, FLAG_UPDATED_SYSTEM_APP); no
        // ApplicationInfo, or 2 alone, rejects it.
        for (String n : new String[] {"com.android.vending", "com.google.android.gms"}) {
            assertTrue(ByteValidator.hasGoogleSignature(pkg(n, 0, GoogleCertificates.CANDIDATES[0])));
            assertFalse(ByteValidator.hasGoogleSignature(pkg(n, -1, GoogleCertificates.CANDIDATES[1])));
            assertFalse(ByteValidator.hasGoogleSignature(pkg(n, 2, GoogleCertificates.CANDIDATES[1])));
            assertTrue(ByteValidator.hasGoogleSignature(pkg(n, 1, GoogleCertificates.CANDIDATES[1])));
            assertTrue(ByteValidator.hasGoogleSignature(pkg(n, 128, GoogleCertificates.CANDIDATES[1])));
        }
    }

    @Test
    public void makesKeyAgreementOrDigest() throws Exception {
        // The constructor number picks the factory: 13 yields KeyAgreement objects, while V yields
        // MessageDigest objects. A null provider uses the default lookup; a given provider is the
        // one used, so SHA-256 from SunJCE throws NoSuchAlgorithmException, as does an unknown
        // name.
        ByteValidator ka = new ByteValidator(13);
        Provider sun = Security.getProvider("SUN"), jce = Security.getProvider("SunJCE");
        assertTrue(ka.getInstance("DH", null) instanceof KeyAgreement);
        assertSame(jce, ((KeyAgreement) ka.getInstance("DH", jce)).getProvider());
        assertTrue(V.getInstance("SHA-256", null) instanceof MessageDigest);
        assertSame(sun, ((MessageDigest) V.getInstance("SHA-256", sun)).getProvider());
        assertThrows(NoSuchAlgorithmException.class, () -> V.getInstance("SHA-256", jce));
        assertThrows(NoSuchAlgorithmException.class, () -> V.getInstance("NO-SUCH", null));
    }

    @Test
    public void summaryShowsChosenEntryElseNotSet() {
        var app = RuntimeEnvironment.getApplication();
        ListPreference list = new ListPreference(app);
        // With no value chosen, getEntry is null and the summary falls back to the not_set string;
        // after value "w" it shows the entry at the same index, "Weekly".
        assertEquals(app.getString(online.keensystems.water.R.string.not_set), V.provideSummary(list).toString());
        list.setEntries(new CharSequence[] {"Daily", "Weekly"});
        list.setEntryValues(new CharSequence[] {"d", "w"});
        list.setValue("w");
        assertEquals("Weekly", V.provideSummary(list).toString());
    }

    @Test
    public void registersTableByMode() throws Exception {
        for (int mode : new int[] {5, 1}) {
            List<Object[]> got = new ArrayList<>();
            new ByteValidator(mode).registerAll((t, e) -> got.add(new Object[] {t, e}));
            // Mode 5 registers 141 pairs starting with w12 and hn1.a, and mode 1 registers 164
            // starting with vi2 and o62.a; each pair's second element must be the static field a
            // of its own class.
            assertEquals(mode == 5 ? 141 : 164, got.size());
            assertSame(mode == 5 ? w12.class : vi2.class, got.get(0)[0]);
            assertSame(mode == 5 ? hn1.a : o62.a, got.get(0)[1]);
            for (Object[] p : got) assertSame(p[1], p[1].getClass().getDeclaredField("a").get(null));
        }
    }

    @Test
    public void copiesRangeZeroPadded() {
        // Copies three bytes starting at index 1; only two exist there, so the result is 2, 3 and
        // a zero pad.
        assertArrayEquals(b(2, 3, 0), V.copyFrom(b(1, 2, 3), 1, 3));
    }

    @Test
    public void readsElapsedClock() {
        long t = V.getTime();
        assertEquals(SystemClock.elapsedRealtime(), t);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // getTime follows the elapsed-realtime clock, so advancing the shadow clock by 5 seconds
        // adds 5000 milliseconds.
        assertEquals(t + 5000, V.getTime());
    }

    @Test
    public void applyCastsAndLifecycleEventsAreIgnored() {
        byte[] x = b(1);
        // apply only casts: a byte array comes back as the same object and any other type throws
        // ClassCastException; onStateChanged accepts a null owner without throwing.
        assertSame(x, V.apply(x));
        assertThrows(ClassCastException.class, () -> V.apply("s"));
        V.onStateChanged(null, Lifecycle.Event.ON_START);
    }
}
