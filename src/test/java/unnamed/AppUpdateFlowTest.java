/*
 * Drives the update flow as the Dart side does: calls go through the engine executor's Dart-side
 * send, and the test spins the main looper until an answer arrives. A local HTTPS server, built
 * once with a freshly generated key, serves the archive in two halves and, through static volatile
 * fields, can answer an error status, serve other bytes, stall mid-body or run a hook. Each test
 * resets those fields, builds a fresh activity and marks the installed package as version code 5
 * signed by "release"; the shadow package manager supplies archive info, signatures and the
 * install permission.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.provider.Settings;

import com.currentxautomation.voro.MainActivity;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;

/** The update flow driven as the Dart side drives it, against an HTTPS server on 127.0.0.1:443. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS serves the download here
public class AppUpdateFlowTest {
    static final String CALLS = "online.keensystems.water/app_updates";
    static final String PROGRESS = "online.keensystems.water/app_update_progress";
    /**
     * The installed package that archives are compared against; archives naming another package
     * are expected to be refused.
     */
    static final String PACKAGE = "online.keensystems.water";
    static HttpsServer server;
    /**
     * Read on the server's handler thread, hence volatile; 200 sends the body, any other status
     * sends headers only with length -1.
     */
    static volatile int status;
    /**
     * The bytes the handler serves, swapped per test for a short or altered copy.
     */
    static volatile byte[] served;
    /**
     * When set, the handler waits up to ten seconds between the two halves so a test can cancel
     * while the download runs.
     */
    static volatile CountDownLatch stall;
    /**
     * Runs inside the handler before the response, once the app has made its pending file.
     */
    static volatile Runnable onRequest;
    /**
     * Lets tests prove no request reached the server, or wait until the first one has.
     */
    static final AtomicInteger requests = new AtomicInteger();

    MainActivity activity;
    EngineExecutor dart;
    ShadowPackageManager packages;
    /**
     * Filled in start with a byte pattern; its hash is the one the download is published with.
     */
    byte[] apk = new byte[300_000];
    String sha256;

    @BeforeClass
    public static void startServer() throws Exception {
        // Generates a new RSA key pair into a temporary PKCS12 store with the JDK's keytool; a
        // nonzero exit fails the whole class.
        var dir = Files.createTempDirectory("tls");
        var store = dir.resolve("server.p12").toString();
        var keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
            "-keyalg", "RSA", "-keystore", store, "-storepass", "secret", "-alias", "server",
            "-dname", "CN=fieldapp.example", "-ext", "san=dns:fieldapp.example", "-validity", "2")
            .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        var keys = KeyStore.getInstance("PKCS12");
        try (var in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        // The same store is both the key source and the trust anchor, so the self-signed
        // certificate is trusted by its own trust managers.
        var keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, "secret".toCharArray());
        var trust = TrustManagerFactory.getInstance("PKIX");
        trust.init(keys);
        var tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        // Replacing the default socket factory makes HttpsURLConnection clients in this JVM use
        // that trust.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        // The standard HTTPS port, so a URL with no explicit port reaches this server.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/downloads/fieldapp.apk", exchange -> {
            requests.incrementAndGet();
            if (onRequest != null) onRequest.run();
            var body = served;
            // For 200 the declared length is that of served, so a body one byte short is a
            // well-formed response that only a size check can reject.
            exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
            if (status == 200) {
                try (var out = exchange.getResponseBody()) {
                    // The first half is flushed before any stall, so the client has read data and
                    // the request counter has moved before cancel is sent.
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    if (stall != null) stall.await(10, TimeUnit.SECONDS);
                    out.write(body, body.length / 2, body.length - body.length / 2);
                } catch (InterruptedException | java.io.IOException ignored) {
                    // The client went away, as a cancelled download does.
                }
            }
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }

    @Before
    public void start() throws Exception {
        // Builds the archive bytes as i*31 cut to a byte, then its lower-case SHA-256 hex.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31);
        sha256 = hex(apk);
        served = apk;
        // Every static knob is reset because the server and these fields outlive each test.
        status = 200;
        stall = null;
        onRequest = null;
        requests.set(0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = activity.engine.executor;
        packages = shadowOf(activity.getPackageManager());
        // The installed app is version code 5 signed by "release"; the tests expect updates to be
        // newer and share that signer.
        var installed = packages.getInternalMutablePackageInfo(PACKAGE);
        installed.setLongVersionCode(5);
        installed.signingInfo = signedBy("release");
    }

    static SigningInfo signedBy(String signer) {
        // Robolectric creates the instance and its shadow sets one signature from the signer
        // name's bytes, so two names give differing signatures.
        SigningInfo signing = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signing).setSignatures(new Signature[] {new Signature(signer.getBytes())});
        return signing;
    }

    /**
     * Lower-case, zero-padded hex of the SHA-256 digest, 64 characters; a byte 0x0a becomes "0a".
     */
    static String hex(byte[] bytes) throws Exception {
        var text = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) text.append(String.format("%02x", b));
        return text.toString();
    }

    /**
     * Archive info as the package manager would report it for a file; each field is one the
     * verification tests vary.
     */
    PackageInfo archive(String packageName, long build, String version, String signer) {
        var info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(build);
        info.versionName = version;
        info.signingInfo = signedBy(signer);
        return info;
    }

    /** When the request arrives, registers the update archive for the pending download file. */
    void registerArchive(PackageInfo info) {
        // The pending download file exists only once the request is made, so the hook attaches the
        // archive info to every file then in the folder.
        var folder = new File(activity.getCacheDir(), "app-updates");
        onRequest = () -> {
            for (var file : folder.listFiles()) packages.setPackageArchiveInfo(file.getAbsolutePath(), info);
        };
    }

    /**
     * The four keys of the download call; build and size go in as Longs.
     */
    Map<String, Object> details(String version, long build, long size, String hash) {
        var details = new HashMap<String, Object>();
        details.put("version", version);
        details.put("build", build);
        details.put("size", size);
        details.put("sha256", hash);
        return details;
    }

    /** Sends a call as the Dart side does and waits for its answer: [value] or [code, message, details]. */
    List<?> call(String method, Map<String, Object> arguments) {
        // A one-element array lets the lambda store the reply; null means no answer yet.
        var answer = new Object[1];
        dart.dartSend(CALLS, new CallArguments(method, arguments), reply -> answer[0] = reply);
        // Spins the main looper, where answers are posted, until a reply arrives or 20 seconds
        // pass; on timeout it returns null.
        long deadline = System.currentTimeMillis() + 20_000;
        while (answer[0] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return (List<?>) answer[0];
    }

    List<?> download() {
        return call("download", details("1.0.1", 6, apk.length, sha256));
    }

    /**
     * Error answers carry three items, code, message and details; this returns the message.
     */
    static Object error(List<?> answer) {
        assertEquals(3, answer.size());
        return answer.get(1);
    }

    @Test
    public void downloadReportsProgressThenInstallOpensTheInstaller() {
        var progress = new ArrayList<Object>();
        // Listening and then sending listen lets the stream handler keep the sink that progress
        // posts go to.
        dart.listen(PROGRESS, (event, reply) -> progress.add(((List<?>) event).get(0)));
        dart.dartSend(PROGRESS, new CallArguments("listen", null), null);
        registerArchive(archive(PACKAGE, 6, "1.0.1", "release"));

        // A one-item answer is success.
        assertEquals(1, download().size());
        // The cached file is named from build and hash, for build 6: fieldapp-6-<hash>.apk.
        var name = "fieldapp-6-" + sha256 + ".apk";
        assertTrue(new File(activity.getCacheDir(), "app-updates/" + name).isFile());
        assertEquals(100, progress.get(progress.size() - 1));
        // Progress must rise strictly and end at 100.
        for (int i = 1; i < progress.size(); i++) assertTrue((int) progress.get(i) > (int) progress.get(i - 1));

        packages.setCanRequestPackageInstalls(true);
        // With the permission granted the answer is installer, and a view intent for a content URI
        // under the updates authority opens with read permission granted.
        assertEquals("installer", call("install", null).get(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://" + PACKAGE + ".updates/updates/" + name, intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void invalidDetailsAreRefused() {
        var invalid = "The app update details are invalid.";
        // Each case breaks one rule: a two-part version, build 0, a size one byte over 128 MiB,
        // and a 63-character hash.
        assertEquals(invalid, error(call("download", details("1.0", 6, 10, sha256))));
        assertEquals(invalid, error(call("download", details("1.0.1", 0, 10, sha256))));
        assertEquals(invalid, error(call("download", details("1.0.1", 6, 128 * 1024 * 1024 + 1, sha256))));
        assertEquals(invalid, error(call("download", details("1.0.1", 6, 10, sha256.substring(1)))));
        // All are refused before any request reaches the server.
        assertEquals(0, requests.get());
    }

    @Test
    public void serverAnswersAndDownloadsThatDoNotMatchFail() {
        // Build 5 equals the installed version code.
        assertEquals("You already have this version or a newer one.",
            error(call("download", details("1.0.0", 5, apk.length, sha256))));
        // A 404 answers headers only, with no body.
        status = 404;
        assertEquals("The app update is unavailable. Try again later.", error(download()));
        status = 200;
        // One byte short of the published size.
        served = new byte[apk.length - 1];
        assertEquals("The download does not match the published update.", error(download()));
        // Same length with the first byte changed, so only the hash can catch it; the clone keeps
        // apk itself intact.
        served = apk.clone();
        served[0]++;
        assertEquals("The download did not pass its integrity check.", error(download()));
        // Every failure leaves the update folder empty.
        assertEquals(0, new File(activity.getCacheDir(), "app-updates").list().length);
    }

    @Test
    public void archivesThatDoNotMatchTheInstalledAppAreRefused() throws Exception {
        // A second manager on the same executor, used only to call its checks directly.
        var manager = new AppUpdateManager(activity, new ChannelEndpoint(dart));
        var current = manager.getPackageInfo(true);
        var file = new File(activity.getCacheDir(), "update.apk");
        var update = new UpdateInfo("1.0.1", 6, 1, sha256);
        String[] refusals = {
            "The downloaded file is not an Android app update.",
            "The app or version does not match this update.",
            "The app or version does not match this update.",
            "The app or version does not match this update.",
            "The update signature does not match the installed app.",
        };
        // Paired by index with refusals: no archive info, another package, another build, another
        // version name, another signer.
        PackageInfo[] archives = {
            null,
            archive("other.app", 6, "1.0.1", "release"),
            archive(PACKAGE, 7, "1.0.1", "release"),
            archive(PACKAGE, 6, "1.0.2", "release"),
            archive(PACKAGE, 6, "1.0.1", "debug"),
        };
        for (int i = 0; i < archives.length; i++) {
            packages.setPackageArchiveInfo(file.getAbsolutePath(), archives[i]);
            try {
                manager.verifyPackage(file, current, update);
                fail(refusals[i]);
            } catch (UpdateException refused) {
                assertEquals(refusals[i], refused.getMessage());
            }
        }
        // With no signing info on the installed app, a matching archive is still refused on
        // signature.
        current.signingInfo = null;
        packages.setPackageArchiveInfo(file.getAbsolutePath(), archive(PACKAGE, 6, "1.0.1", "release"));
        try {
            manager.verifyPackage(file, current, update);
            fail();
        } catch (UpdateException refused) {
            assertEquals(refusals[4], refused.getMessage());
        }
    }

    @Test
    public void cancelStopsTheRunningDownload() throws Exception {
        // Holds the server between halves so the download is still running when the second
        // download and the cancel arrive.
        stall = new CountDownLatch(1);
        var answer = new Object[1];
        dart.dartSend(CALLS, new CallArguments("download", details("1.0.1", 6, apk.length, sha256)),
            reply -> answer[0] = reply);
        while (requests.get() == 0) Thread.sleep(5);
        // Only one download may run at a time.
        assertEquals("An app update is already downloading.", error(download()));
        call("cancel", null);
        // Releasing the stalled server lets the worker finish and answer; the cancelled download
        // leaves nothing to install.
        stall.countDown();
        while (answer[0] == null) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Download cancelled.", error((List<?>) answer[0]));
        assertEquals("Download and verify the update first.", error(call("install", null)));
    }

    @Test
    public void aVerifiedCachedUpdateIsReusedAndOldFilesArePruned() throws Exception {
        var folder = new File(activity.getCacheDir(), "app-updates");
        folder.mkdirs();
        // A cached build-6 file with the right bytes, which the download should verify and reuse.
        var cached = new File(folder, "fieldapp-6-" + sha256 + ".apk");
        Files.write(cached.toPath(), apk);
        // A file for the installed build 5 and two pending files, which pruning should sort out.
        var installedBuild = new File(folder, "fieldapp-5-" + sha256 + ".apk");
        var stale = new File(folder, ".pending-6-1.apk");
        var recent = new File(folder, ".pending-6-2.apk");
        for (var file : new File[] {installedBuild, stale, recent}) file.createNewFile();
        // 25 hours old, while recent keeps its fresh time; the test expects only the old one
        // removed.
        stale.setLastModified(System.currentTimeMillis() - 25L * 60 * 60 * 1000);
        packages.setPackageArchiveInfo(cached.getAbsolutePath(), archive(PACKAGE, 6, "1.0.1", "release"));

        // Success with no request at all: the cached file is reused.
        assertEquals(1, download().size());
        assertEquals(0, requests.get());
        assertTrue(cached.isFile() && recent.isFile());
        // The file for installed build 5 and the 25-hour-old pending file are gone.
        assertFalse(installedBuild.exists() || stale.exists());

        // Without the permission the answer is settings, and the unknown-sources screen opens for
        // this package.
        packages.setCanRequestPackageInstalls(false);
        assertEquals("settings", call("install", null).get(0));
        var intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.getAction());
        assertEquals("package:" + PACKAGE, intent.getData().toString());
    }

    @Test
    public void installNeedsTheUpdateUnderAProviderRoot() throws Exception {
        var manager = new AppUpdateManager(activity, new ChannelEndpoint(dart));
        // Directly in the cache folder rather than app-updates, so no provider root is expected to
        // cover it.
        var outside = new File(activity.getCacheDir(), "fieldapp-6.apk");
        Files.write(outside.toPath(), apk);
        manager.activeUpdate = new ValuePair(new UpdateInfo("1.0.1", 6, apk.length, sha256), outside);
        packages.setCanRequestPackageInstalls(true);
        // Install answers null and starts no activity.
        assertNull(manager.installUpdate());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
