/*
 * Bundles several unrelated small behaviours in one class whose only instance state is an integer
 * mode: a resumable UTF-8 validator, a byte-range copier, a clock reader, a package-signature
 * check, a JCA engine factory, a list-preference summary and a bulk type registration. The static
 * validateUtf8 scans a byte range and returns a packed int state, so a sequence split across
 * buffers can be checked in pieces by passing each result into the next call. isValidUtf8 is the
 * one-shot form that starts from state 0. hasGoogleSignature picks which candidate set applies,
 * and findMatchingSignature compares that set against the single signing certificate. The mode
 * fixed at construction picks the branch taken in getInstance and registerAll, and every other
 * method ignores it.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.google.crypto.tink.subtle.EngineWrapper;

import online.keensystems.water.R;

import java.security.MessageDigest;
import java.security.Provider;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/**
 * Each override below serves one of these interfaces. Beyond the final mode field, the class holds
 * no instance state.
 */
public final class ByteValidator implements ByteArrayCopier, Transformer, Clock, EngineWrapper<Object>,
    LifecycleEventObserver, Preference.SummaryProvider<Preference>, ki0, zi, tm1 {
    public static ByteValidator current;
    public static ByteValidator other;
    /**
     * Shared instances for modes 1 to 7. Of these, only MODE_5 changes a branch, because
     * registerAll tests for 5 and getInstance tests for 13.
     */
    public static final ByteValidator MODE_1 = new ByteValidator(1);
    public static final ByteValidator MODE_2 = new ByteValidator(2);
    public static final ByteValidator MODE_3 = new ByteValidator(3);
    public static final ByteValidator MODE_4 = new ByteValidator(4);
    public static final ByteValidator MODE_5 = new ByteValidator(5);
    public static final ByteValidator MODE_6 = new ByteValidator(6);
    public static final ByteValidator MODE_7 = new ByteValidator(7);


    /**
     * Read only by the switches in getInstance, where 13 selects KeyAgreement, and registerAll, where 5
     * selects the first table. Any other value takes the default branch of both.
     */
    public final int mode;

    public ByteValidator(int mode) {
        this.mode = mode;
    }

    /**
     * The argument is not read. The mode is fixed at 12, which takes the default branch in
     * getInstance and in registerAll.
     */
    public ByteValidator(nd2 settings) {
        mode = 12;
    }

    /**
     * The argument is not read. The mode is fixed at 16, which gets the same default branches as
     * mode 12.
     */
    public ByteValidator(j7 config) {
        mode = 16;
    }

    // Continues UTF-8 validation from a packed partial-sequence state.
    // Returns 0 when valid and complete, -1 when malformed, otherwise the state of a trailing incomplete sequence.
    public static int validateUtf8(int state, int index, int limit, byte[] buffer) {
        // State 0 means no sequence is pending, so this block is skipped and the scan starts at
        // index. Otherwise the low byte of state is a lead byte, and one or two already-seen
        // continuation bytes may be packed above it. This block finishes that sequence first.
        // limit is an exclusive end index.
        if (state != 0) {
            // With nothing new to read, the pending state is handed back unchanged for the next
            // call.
            if (index >= limit) {
                return state;
            }
            byte byte1 = (byte) state;
            int next;
            // Signed values below -32 (0xE0) cover the two-byte leads, so exactly one continuation
            // byte is missing.
            if (byte1 < -32) {
                // Values below -62 are stray continuation bytes or 0xC0 and 0xC1, none of which
                // may start a sequence. The main loop returns such a byte as state when it is the
                // last byte, so it is rejected here on resume instead.
                if (byte1 < -62) {
                    return -1;
                }
                next = index + 1;
                // Continuation bytes are 0x80 to 0xBF, which are -128 to -65 as signed Java bytes,
                // so any value above -65 breaks the sequence.
                if (buffer[index] > -65) {
                    return -1;
                }
            } else if (byte1 < -16) {
                // byte1 is sign-extended, so the bits above it are all ones. XOR-packing a second
                // byte at bit 8 flips them, and inverting after the shift recovers that byte. With
                // only a lead stored, for example state -30, state >> 8 is -1 and its inverse is
                // 0, which means the second byte must be read from the buffer.
                byte byte2 = (byte) ~(state >> 8);
                if (byte2 == 0) {
                    int pos = index + 1;
                    byte2 = buffer[index];
                    // Only the second byte was available, so Utf8State packs the two known bytes
                    // and that result is returned for the next call.
                    if (pos >= limit) {
                        return Utf8State.incompleteStateFor(byte1, byte2);
                    }
                    index = pos;
                }
                // Rejects a non-continuation second byte. Also rejects overlong forms (lead 0xE0
                // with a second byte below 0xA0) and surrogates (lead 0xED with a second byte of
                // 0xA0 or more).
                if (byte2 > -65 || byte1 == -32 && byte2 < -96 || byte1 == -19 && byte2 >= -96) {
                    return -1;
                }
                next = index + 1;
                if (buffer[index] > -65) {
                    return -1;
                }
            } else {
                int byte2 = (byte) ~(state >> 8);
                int byte3;
                if (byte2 == 0) {
                    int pos = index + 1;
                    byte2 = buffer[index];
                    if (pos >= limit) {
                        return Utf8State.incompleteStateFor(byte1, byte2);
                    }
                    index = pos;
                    byte3 = 0;
                } else {
                    // With two bytes stored, state >> 16 is 0 because both sign extensions cancel.
                    // With three stored, it yields the third byte exactly as the return below
                    // packed it.
                    byte3 = state >> 16;
                }
                if (byte3 == 0) {
                    int pos = index + 1;
                    byte read = buffer[index];
                    if (pos >= limit) {
                        // Three of four bytes arrived at the end of the buffer. A lead above -12
                        // (past 0xF4) or a non-continuation byte is rejected now. Otherwise the
                        // three bytes are packed as byte2 << 8 ^ byte1 ^ read << 16, so the next
                        // call can recover each one.
                        if (byte1 <= -12 && byte2 <= -65 && read <= -65) {
                            return byte2 << 8 ^ byte1 ^ read << 16;
                        }
                        return -1;
                    }
                    index = pos;
                    byte3 = read;
                }
                if (byte2 > -65) {
                    return -1;
                }
                // Combined range test on the lead and second byte. Adding 112 maps 0x90 (-112) to
                // 0 and the continuation range to -16..47, while byte1 << 28 keeps the lead's low
                // nibble at the top. Lead 0xF0 adds 0, so a second byte below 0x90 goes negative
                // (overlong). Lead 0xF4 adds 2^30, so a second byte of 0x90 or more reaches 2^30
                // (beyond U+10FFFF). Leads 0xF5 to 0xF7 already reach 2^30, and 0xF8 upward turn
                // negative. Every one of these makes the shift by 30 non-zero.
                byte2 += 112;
                if ((byte2 + (byte1 << 28)) >> 30 != 0 || byte3 > -65) {
                    return -1;
                }
                next = index + 1;
                if (buffer[index] > -65) {
                    return -1;
                }
            }
            // The pending sequence is now complete, and scanning resumes after its last byte.
            index = next;
        }
        // Fast path: ASCII bytes are non-negative as Java bytes and need no further checks.
        while (index < limit && buffer[index] >= 0) {
            index++ ;
        }
        if (index >= limit) {
            return 0;
        }
        // Each branch moves index past one whole sequence. It returns as soon as the input is
        // malformed or ends partway through a sequence.
        while (index < limit) {
            int n = index + 1;
            byte b1 = buffer[index];
            if (b1 < 0) {
                if (b1 < -32) {
                    // A lone two-byte lead at the end becomes the new state. Its value lies in
                    // -128..-33, so it can never be mistaken for 0 (complete) or -1 (malformed).
                    if (n >= limit) {
                        return b1;
                    }
                    if (b1 < -62) {
                        return -1;
                    }
                    index += 2;
                    if (buffer[n] > -65) {
                        return -1;
                    }
                } else if (b1 < -16) {
                    // Fewer than two bytes follow the three-byte lead, so the tail is handed to
                    // Utf8State and its result is returned as the state.
                    if (n >= limit - 1) {
                        return Utf8State.incompleteStateFor(buffer, n, limit);
                    }
                    int third = index + 2;
                    byte b2 = buffer[n];
                    if (b2 > -65 || b1 == -32 && b2 < -96 || b1 == -19 && b2 >= -96) {
                        return -1;
                    }
                    index += 3;
                    if (buffer[third] > -65) {
                        return -1;
                    }
                } else {
                    // Fewer than three bytes follow the four-byte lead, so the tail goes to
                    // Utf8State, as in the three-byte case.
                    if (n >= limit - 2) {
                        return Utf8State.incompleteStateFor(buffer, n, limit);
                    }
                    int third = index + 2;
                    int b2 = buffer[n];
                    if (b2 > -65) {
                        return -1;
                    }
                    b2 += 112;
                    // Same lead and second-byte range test as in the resume block, traced there.
                    if ((b2 + (b1 << 28)) >> 30 != 0) {
                        return -1;
                    }
                    int fourth = index + 3;
                    if (buffer[third] > -65) {
                        return -1;
                    }
                    index += 4;
                    if (buffer[fourth] > -65) {
                        return -1;
                    }
                }
            } else {
                // n already points one past the ASCII byte.
                index = n;
            }
        }
        // The loop ended exactly at limit, so no sequence is left pending.
        return 0;
    }

    /**
     * True only when the range is well-formed and ends on a sequence boundary. A truncated
     * trailing sequence leaves a non-zero state, so the result is false.
     */
    public static boolean isValidUtf8(byte[] b, int index, int limit) {
        return validateUtf8(0, index, limit, b) == 0;
    }

    /**
     * Copies n bytes starting at from. Arrays.copyOfRange pads with zeros when from + n runs past
     * the array, and throws when from is negative or beyond the length. It throws
     * IllegalArgumentException when n is negative or when from + n overflows to a negative end.
     */
    @Override
    public byte[] copyFrom(byte[] bytes, int from, int n) {
        return Arrays.copyOfRange(bytes, from, n + from);
    }

    /**
     * Only a cast: a non-array object throws ClassCastException, null passes through, and the same
     * array comes back rather than a copy.
     */
    @Override
    public Object apply(Object o) {
        return (byte[])o;
    }

    /**
     * Milliseconds since boot, including deep sleep, so the difference between two calls is
     * unaffected by wall-clock changes.
     */
    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Defaults to matching against the whole GoogleCertificates.CANDIDATES set. For the two named
     * packages, the whole set applies only when their ApplicationInfo has FLAG_SYSTEM or
     * FLAG_UPDATED_SYSTEM_APP set in flags. If applicationInfo is null or neither flag is set, only
     * the first candidate is accepted. Any other package
     * name keeps the full set. A null packageInfo or null signatures yield false before any
     * comparison.
     */
    public static final boolean hasGoogleSignature(PackageInfo packageInfo) {
        boolean wholeSet = true;
        if (packageInfo != null && ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName))) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo == null
                || (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) == 0) {
                wholeSet = false;
            }
        }
        return packageInfo != null && packageInfo.signatures != null && (wholeSet ? findMatchingSignature(packageInfo, GoogleCertificates.CANDIDATES) : findMatchingSignature(packageInfo, GoogleCertificates.CANDIDATES[0])) != null;
    }

    /**
     * Returns the first candidate whose equals accepts the CertificateBytes built from the signature,
     * so candidate order decides which one is reported when several match. Only a package with
     * exactly one signature is compared. Any other count logs the warning and returns null, and so
     * do null signatures and an empty candidate list.
     */
    public static final CertificateData findMatchingSignature(PackageInfo packageInfo, CertificateData... candidates) {
        if (packageInfo.signatures != null) {
            if (packageInfo.signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            } else {
                CertificateBytes certificate = new CertificateBytes(packageInfo.signatures[0].toByteArray());
                for (int i = 0; i < candidates.length; i++) {
                    if (candidates[i].equals(certificate)) {
                        return candidates[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * Mode 13 asks for a KeyAgreement and every other mode for a MessageDigest, both for algorithm
     * name algorithm. A null provider lets the JCA search the installed providers in preference order;
     * otherwise only the given provider is asked. A failure such as NoSuchAlgorithmException
     * escapes unchanged through sneakyThrow, although the method declares no checked exception.
     */
    @Override
    public Object getInstance(String algorithm, Provider provider) {
        try {
            switch(this.mode) {
                case 13:
                    if (provider == null) {
                        return KeyAgreement.getInstance(algorithm);
                    }
                    return KeyAgreement.getInstance(algorithm, provider);
                default:
                    if (provider == null) {
                        return MessageDigest.getInstance(algorithm);
                    }
                    return MessageDigest.getInstance(algorithm, provider);
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Ignores every source and event.
     */
    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }

    /**
     * Returns the list preference's chosen entry, or the not_set string resolved from its context
     * when none is chosen. The cast throws ClassCastException for any Preference that is not a
     * ListPreference.
     */
    @Override
    public CharSequence provideSummary(Preference preference) {
        ListPreference listPreference = (ListPreference)preference;
        CharSequence entry = listPreference.getEntry();
        return TextUtils.isEmpty(entry) ? listPreference.mContext.getString(R.string.not_set) : entry;
    }

    /**
     * Each call to typeRegistry.a pairs a class with the static a of a second class. Mode 5 fills
     * the first table and any other mode fills the second, and each case returns after its table.
     * What a repeated registration does is decided by the TypeRegistry.
     */
    public void registerAll(TypeRegistry typeRegistry) {
        switch(this.mode) {
            case 5:
                typeRegistry.a(w12.class, hn1.a);
                typeRegistry.a(s82.class, pu1.a);
                typeRegistry.a(y21.class, ln1.a);
                typeRegistry.a(m22.class, qn1.a);
                typeRegistry.a(z21.class, nn1.a);
                typeRegistry.a(i22.class, sn1.a);
                typeRegistry.a(py1.class, ck1.a);
                typeRegistry.a(vu0.class, yj1.a);
                typeRegistry.a(n02.class, lm1.a);
                typeRegistry.a(b82.class, rt1.a);
                typeRegistry.a(jy1.class, uj1.a);
                typeRegistry.a(gy1.class, rj1.a);
                typeRegistry.a(s32.class, cp1.a);
                typeRegistry.a(ua2.class, kl1.a);
                typeRegistry.a(d02.class, bm1.a);
                typeRegistry.a(tz1.class, hl1.a);
                typeRegistry.a(v32.class, fp1.a);
                typeRegistry.a(s72.class, gt1.a);
                typeRegistry.a(v72.class, kt1.a);
                typeRegistry.a(p72.class, ct1.a);
                typeRegistry.a(z22.class, jo1.a);
                typeRegistry.a(ra2.class, ci1.a);
                typeRegistry.a(d32.class, lo1.a);
                typeRegistry.a(u42.class, dq1.a);
                typeRegistry.a(f52.class, nq1.a);
                typeRegistry.a(b52.class, jq1.a);
                typeRegistry.a(y42.class, gq1.a);
                typeRegistry.a(m62.class, sr1.a);
                typeRegistry.a(p62.class, wr1.a);
                typeRegistry.a(u62.class, es1.a);
                typeRegistry.a(s62.class, bs1.a);
                typeRegistry.a(w22.class, fo1.a);
                typeRegistry.a(x62.class, hs1.a);
                typeRegistry.a(a72.class, ks1.a);
                typeRegistry.a(d72.class, os1.a);
                typeRegistry.a(g72.class, rs1.a);
                typeRegistry.a(m72.class, vs1.a);
                typeRegistry.a(j72.class, zs1.a);
                typeRegistry.a(j62.class, dr1.a);
                typeRegistry.a(i12.class, bn1.a);
                typeRegistry.a(d62.class, kr1.a);
                typeRegistry.a(z52.class, hr1.a);
                typeRegistry.a(g62.class, or1.a);
                typeRegistry.a(y72.class, ot1.a);
                typeRegistry.a(i92.class, lv1.a);
                typeRegistry.a(uw1.class, pi1.a);
                typeRegistry.a(ow1.class, li1.a);
                typeRegistry.a(kw1.class, ii1.a);
                typeRegistry.a(rw1.class, ni1.a);
                typeRegistry.a(bx1.class, ti1.a);
                typeRegistry.a(xw1.class, ri1.a);
                typeRegistry.a(fx1.class, wi1.a);
                typeRegistry.a(jx1.class, yi1.a);
                typeRegistry.a(nx1.class, aj1.a);
                typeRegistry.a(qx1.class, cj1.a);
                typeRegistry.a(tx1.class, ej1.a);
                typeRegistry.a(je1.class, qh1.a);
                typeRegistry.a(ne1.class, wh1.a);
                typeRegistry.a(le1.class, uh1.a);
                typeRegistry.a(b12.class, um1.a);
                typeRegistry.a(ty1.class, fk1.a);
                typeRegistry.a(rb1.class, re1.a);
                typeRegistry.a(nb1.class, te1.a);
                typeRegistry.a(mz1.class, xk1.a);
                typeRegistry.a(xb1.class, we1.a);
                typeRegistry.a(ub1.class, ye1.a);
                typeRegistry.a(nc1.class, sf1.a);
                typeRegistry.a(kc1.class, vf1.a);
                typeRegistry.a(cc1.class, bf1.a);
                typeRegistry.a(zb1.class, ef1.a);
                typeRegistry.a(jd1.class, hg1.a);
                typeRegistry.a(id1.class, kg1.a);
                typeRegistry.a(rd1.class, sg1.a);
                typeRegistry.a(od1.class, vg1.a);
                typeRegistry.a(ja.class, kh1.a);
                typeRegistry.a(ge1.class, nh1.a);
                typeRegistry.a(xd1.class, yg1.a);
                typeRegistry.a(p81.class, ah1.a);
                typeRegistry.a(ce1.class, dh1.a);
                typeRegistry.a(zd1.class, gh1.a);
                typeRegistry.a(ga2.class, bu1.a);
                typeRegistry.a(l92.class, ik1.a);
                typeRegistry.a(x92.class, co1.a);
                typeRegistry.a(u92.class, zn1.a);
                typeRegistry.a(o92.class, vl1.a);
                typeRegistry.a(da2.class, yt1.a);
                typeRegistry.a(aa2.class, ut1.a);
                typeRegistry.a(ha2.class, eu1.a);
                typeRegistry.a(r92.class, om1.a);
                typeRegistry.a(pa2.class, rv1.a);
                typeRegistry.a(na2.class, vv1.a);
                typeRegistry.a(ka2.class, ov1.a);
                typeRegistry.a(e82.class, hu1.a);
                typeRegistry.a(y02.class, rm1.a);
                typeRegistry.a(l12.class, en1.a);
                typeRegistry.a(gw1.class, fi1.a);
                typeRegistry.a(g02.class, fm1.a);
                typeRegistry.a(e12.class, ym1.a);
                typeRegistry.a(qz1.class, al1.a);
                typeRegistry.a(cz1.class, pk1.a);
                typeRegistry.a(gz1.class, sk1.a);
                typeRegistry.a(zy1.class, mk1.a);
                typeRegistry.a(jz1.class, vk1.a);
                typeRegistry.a(s22.class, wn1.a);
                typeRegistry.a(p22.class, un1.a);
                typeRegistry.a(kb1.class, oe1.a);
                typeRegistry.a(b92.class, zu1.a);
                typeRegistry.a(h92.class, gv1.a);
                typeRegistry.a(e92.class, cv1.a);
                typeRegistry.a(cw1.class, yh1.a);
                typeRegistry.a(kp0.class, nj1.a);
                typeRegistry.a(ay1.class, jj1.a);
                typeRegistry.a(wx1.class, hj1.a);
                typeRegistry.a(g32.class, to1.a);
                typeRegistry.a(o32.class, zo1.a);
                typeRegistry.a(k32.class, wo1.a);
                typeRegistry.a(hc1.class, mf1.a);
                typeRegistry.a(fc1.class, pf1.a);
                typeRegistry.a(z32.class, jp1.a);
                typeRegistry.a(ib1.class, sp1.a);
                typeRegistry.a(b42.class, mp1.a);
                typeRegistry.a(f42.class, op1.a);
                typeRegistry.a(bd1.class, xf1.a);
                typeRegistry.a(yc1.class, ag1.a);
                typeRegistry.a(k82.class, mu1.a);
                typeRegistry.a(h82.class, ku1.a);
                typeRegistry.a(v82.class, su1.a);
                typeRegistry.a(y82.class, vu1.a);
                typeRegistry.a(i52.class, rq1.a);
                typeRegistry.a(v52.class, ar1.a);
                typeRegistry.a(l52.class, vq1.a);
                typeRegistry.a(s52.class, yq1.a);
                typeRegistry.a(md1.class, mg1.a);
                typeRegistry.a(kd1.class, pg1.a);
                typeRegistry.a(k02.class, im1.a);
                typeRegistry.a(wz1.class, yl1.a);
                typeRegistry.a(l42.class, vp1.a);
                typeRegistry.a(r42.class, aq1.a);
                typeRegistry.a(o42.class, yp1.a);
                typeRegistry.a(gd1.class, cg1.a);
                typeRegistry.a(ed1.class, eg1.a);
                return;
            // Used for every mode except 5, including 12 and 16 from the single-argument
            // constructors.
            default:
                typeRegistry.a(vi2.class, o62.a);
                typeRegistry.a(em2.class, td2.a);
                typeRegistry.a(xi2.class, r62.a);
                typeRegistry.a(bj2.class, w62.a);
                typeRegistry.a(yi2.class, v62.a);
                typeRegistry.a(aj2.class, z62.a);
                typeRegistry.a(kg2.class, u22.a);
                typeRegistry.a(ig2.class, r22.a);
                typeRegistry.a(sh2.class, a52.a);
                typeRegistry.a(vl2.class, tc2.a);
                typeRegistry.a(gg2.class, o22.a);
                typeRegistry.a(eg2.class, k22.a);
                typeRegistry.a(ik2.class, j92.a);
                typeRegistry.a(cn2.class, d42.a);
                typeRegistry.a(ih2.class, n42.a);
                typeRegistry.a(ah2.class, a42.a);
                typeRegistry.a(jk2.class, k92.a);
                typeRegistry.a(sl2.class, mc2.a);
                typeRegistry.a(tl2.class, pc2.a);
                typeRegistry.a(rl2.class, kc2.a);
                typeRegistry.a(jj2.class, r72.a);
                typeRegistry.a(bn2.class, m02.a);
                typeRegistry.a(oj2.class, u72.a);
                typeRegistry.a(rk2.class, ia2.a);
                typeRegistry.a(yk2.class, oa2.a);
                typeRegistry.a(xk2.class, ma2.a);
                typeRegistry.a(wk2.class, ja2.a);
                typeRegistry.a(hl2.class, mb2.a);
                typeRegistry.a(il2.class, pb2.a);
                typeRegistry.a(kl2.class, sb2.a);
                typeRegistry.a(jl2.class, qb2.a);
                typeRegistry.a(fj2.class, o72.a);
                typeRegistry.a(ll2.class, ub2.a);
                typeRegistry.a(ml2.class, xb2.a);
                typeRegistry.a(nl2.class, zb2.a);
                typeRegistry.a(ol2.class, cc2.a);
                typeRegistry.a(ql2.class, fc2.a);
                typeRegistry.a(pl2.class, ic2.a);
                typeRegistry.a(gl2.class, ab2.a);
                typeRegistry.a(ei2.class, u52.a);
                typeRegistry.a(el2.class, eb2.a);
                typeRegistry.a(dl2.class, db2.a);
                typeRegistry.a(fl2.class, kb2.a);
                typeRegistry.a(ul2.class, rc2.a);
                typeRegistry.a(km2.class, me2.a);
                typeRegistry.a(ff2.class, a12.a);
                typeRegistry.a(bf2.class, u02.a);
                typeRegistry.a(ze2.class, r02.a);
                typeRegistry.a(df2.class, w02.a);
                typeRegistry.a(jf2.class, g12.a);
                typeRegistry.a(hf2.class, d12.a);
                typeRegistry.a(lf2.class, k12.a);
                typeRegistry.a(nf2.class, n12.a);
                typeRegistry.a(pf2.class, q12.a);
                typeRegistry.a(rf2.class, t12.a);
                typeRegistry.a(tf2.class, v12.a);
                typeRegistry.a(bv1.class, yz1.a);
                typeRegistry.a(jv1.class, f02.a);
                typeRegistry.a(ev1.class, b02.a);
                typeRegistry.a(ai2.class, k52.a);
                typeRegistry.a(mg2.class, y22.a);
                typeRegistry.a(lq1.class, qv1.a);
                typeRegistry.a(iq1.class, tv1.a);
                typeRegistry.a(yg2.class, u32.a);
                typeRegistry.a(tq1.class, xv1.a);
                typeRegistry.a(pq1.class, aw1.a);
                typeRegistry.a(xs1.class, px1.a);
                typeRegistry.a(ts1.class, sx1.a);
                typeRegistry.a(mr1.class, ew1.a);
                typeRegistry.a(fr1.class, iw1.a);
                typeRegistry.a(tt1.class, iy1.a);
                typeRegistry.a(cb0.class, ly1.a);
                typeRegistry.a(gu1.class, yy1.a);
                typeRegistry.a(du1.class, bz1.a);
                typeRegistry.a(xu1.class, sz1.a);
                typeRegistry.a(uu1.class, vz1.a);
                typeRegistry.a(if0.class, ez1.a);
                typeRegistry.a(ju1.class, iz1.a);
                typeRegistry.a(ru1.class, lz1.a);
                typeRegistry.a(ou1.class, oz1.a);
                typeRegistry.a(sm2.class, bd2.a);
                typeRegistry.a(lm2.class, b32.a);
                typeRegistry.a(pm2.class, l72.a);
                typeRegistry.a(om2.class, i72.a);
                typeRegistry.a(mm2.class, h42.a);
                typeRegistry.a(rm2.class, yc2.a);
                typeRegistry.a(qm2.class, wc2.a);
                typeRegistry.a(wm2.class, ed2.a);
                typeRegistry.a(nm2.class, d52.a);
                typeRegistry.a(zm2.class, qe2.a);
                typeRegistry.a(ym2.class, se2.a);
                typeRegistry.a(xm2.class, oe2.a);
                typeRegistry.a(zl2.class, hd2.a);
                typeRegistry.a(uh2.class, h52.a);
                typeRegistry.a(gi2.class, x52.a);
                typeRegistry.a(xe2.class, p02.a);
                typeRegistry.a(kh2.class, q42.a);
                typeRegistry.a(ci2.class, q52.a);
                typeRegistry.a(zg2.class, x32.a);
                typeRegistry.a(qg2.class, i32.a);
                typeRegistry.a(sg2.class, m32.a);
                typeRegistry.a(og2.class, f32.a);
                typeRegistry.a(ug2.class, q32.a);
                typeRegistry.a(ej2.class, f72.a);
                typeRegistry.a(dj2.class, c72.a);
                typeRegistry.a(fq1.class, nv1.a);
                typeRegistry.a(hm2.class, ge2.a);
                typeRegistry.a(jm2.class, ke2.a);
                typeRegistry.a(im2.class, ie2.a);
                typeRegistry.a(ve2.class, i02.a);
                typeRegistry.a(zf2.class, h22.a);
                typeRegistry.a(xf2.class, f22.a);
                typeRegistry.a(vf2.class, y12.a);
                typeRegistry.a(ek2.class, a92.a);
                typeRegistry.a(hk2.class, g92.a);
                typeRegistry.a(gk2.class, d92.a);
                typeRegistry.a(qs1.class, hx1.a);
                typeRegistry.a(ms1.class, lx1.a);
                typeRegistry.a(kk2.class, n92.a);
                typeRegistry.a(nk2.class, w92.a);
                typeRegistry.a(lk2.class, q92.a);
                typeRegistry.a(mk2.class, t92.a);
                typeRegistry.a(et1.class, vx1.a);
                typeRegistry.a(bt1.class, yx1.a);
                typeRegistry.a(dm2.class, rd2.a);
                typeRegistry.a(cm2.class, pd2.a);
                typeRegistry.a(fm2.class, ce2.a);
                typeRegistry.a(gm2.class, ee2.a);
                typeRegistry.a(zk2.class, sa2.a);
                typeRegistry.a(cl2.class, ya2.a);
                typeRegistry.a(al2.class, ta2.a);
                typeRegistry.a(bl2.class, wa2.a);
                typeRegistry.a(oh2.class, w42.a);
                typeRegistry.a(au1.class, oy1.a);
                typeRegistry.a(wt1.class, ry1.a);
                typeRegistry.a(mh2.class, t42.a);
                typeRegistry.a(ch2.class, j42.a);
                typeRegistry.a(ok2.class, z92.a);
                typeRegistry.a(qk2.class, fa2.a);
                typeRegistry.a(pk2.class, ca2.a);
                typeRegistry.a(mt1.class, cy1.a);
                typeRegistry.a(it1.class, ey1.a);
                typeRegistry.a(tj2.class, g82.a);
                typeRegistry.a(uj2.class, j82.a);
                typeRegistry.a(wj2.class, m82.a);
                typeRegistry.a(ds1.class, tw1.a);
                typeRegistry.a(zr1.class, ww1.a);
                typeRegistry.a(qj2.class, x72.a);
                typeRegistry.a(rj2.class, a82.a);
                typeRegistry.a(sj2.class, d82.a);
                typeRegistry.a(ur1.class, mw1.a);
                typeRegistry.a(qr1.class, qw1.a);
                typeRegistry.a(xj2.class, p82.a);
                typeRegistry.a(yj2.class, t82.a);
                typeRegistry.a(ak2.class, u82.a);
                typeRegistry.a(ck2.class, x82.a);
                typeRegistry.a(js1.class, zw1.a);
                typeRegistry.a(gs1.class, dx1.a);
                typeRegistry.a(bm2.class, jd2.a);
                typeRegistry.a(am2.class, md2.a);
                typeRegistry.a(ii2.class, b62.a);
                typeRegistry.a(mi2.class, i62.a);
                typeRegistry.a(ki2.class, f62.a);
                typeRegistry.a(oi2.class, l62.a);
                return;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause. Erasure removes the cast, so the original throwable is thrown unchanged.
        // Returning RuntimeException lets a caller write throw sneakyThrow(ex), which tells the
        // compiler that path ends there.
        throw (T) th;
    }

}
