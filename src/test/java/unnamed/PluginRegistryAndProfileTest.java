/*
 * Tests the engine's plugin registry, an AppUpdateManager, through attach, reattach and detach of
 * an activity, including how it configures the platform-view and surface controllers. It then uses
 * the same class as a profile holder that opens assets and posts results. The test class serves as
 * the holder's diagnostics, and its queued list acts as the executor, so posted work runs only
 * when a test drains it.
 */
package unnamed;

import static org.junit.Assert.*;

import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import com.currentxautomation.voro.MainActivity;
import java.io.*;
import java.util.*;
import java.util.zip.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PluginRegistryAndProfileTest implements ProfileDiagnostics {
    /**
     * Records each lifecycle call by name and keeps the last bindings, so tests can assert both
     * the order of calls and which binding was delivered.
     */
    static class Rec implements EnginePlugin, ActivityAwarePlugin {
        final List<String> calls = new ArrayList<>();
        EnginePluginBinding engine; ActivityBinding binding;
        public void onAttachedToEngine(EnginePluginBinding b) { engine = b; calls.add("engine"); }
        public void onAttachedToActivity(ActivityBinding b) { binding = b; calls.add("attach"); }
        public void onReattachedToActivityForConfigChanges(ActivityBinding b) { binding = b; calls.add("reattach"); }
        public void onDetachedFromActivity() { calls.add("detach"); }
    }

    /**
     * A distinct class, so the registry, which keeps one plugin per class, accepts it alongside a
     * Rec.
     */
    static class Other extends Rec {}

    /**
     * The tests below drive attach and detach through the registry by hand rather than through the
     * activity's own lifecycle.
     */
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).get(); // not created
    final Engine engine = new Engine(activity);
    final AppUpdateManager registry = engine.plugins;

    void attach() { registry.attachToActivity(activity, new HostLifecycle()); }

    /**
     * Counts messages under the registry's log tag that contain the given text.
     */
    static long logs(String text) {
        return ShadowLog.getLogsForTag("FlutterEngineCxnRegstry").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void registryFollowsMainActivityLifecycle() {
        // A plugin added after setup gets engine and then attach at once; destroying the activity
        // detaches it and clears both controllers' contexts.
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        Engine e = c.get().engine;
        Rec p = new Rec();
        e.plugins.add(p);
        assertSame(e, p.engine.engine);
        assertSame(c.get(), p.binding.activity);
        c.destroy();
        assertEquals(List.of("engine", "attach", "detach"), p.calls);
        assertFalse(e.plugins.isAttachedToActivity());
        assertNull(e.platformViews.context);
        assertNull(e.surfaceViews.context);
    }

    @Test
    public void addKeepsOnePluginPerClassAndBindsActivityOnceAttached() {
        // A second instance of the same class is ignored and logged once; plugins added after
        // attach are bound immediately and share the registry's single binding.
        Rec p = new Rec(), twin = new Rec(), other = new Other();
        registry.add(p);
        registry.add(twin);
        assertSame(registry.progressChannel, p.engine);
        assertEquals(List.of("engine"), p.calls);
        assertTrue(twin.calls.isEmpty());
        assertEquals(1L, logs("already registered"));
        attach();
        assertEquals(List.of("engine", "attach"), p.calls);
        assertSame(activity, p.binding.activity);
        registry.add(other);
        assertEquals(List.of("engine", "attach"), other.calls);
        assertSame(p.binding, other.binding);
    }

    @Test
    public void attachReattachesWhilePendingBindsControllersAndRefusesSecondAttach() {
        Rec p = new Rec();
        registry.add(p);
        // With reattachPending set, attach delivers reattach instead of attach and clears the
        // flag; the loader's softwareRendering is copied onto the platform-view controller.
        registry.reattachPending = true;
        ((EngineLoader) registry.channel).softwareRendering = true;
        attach();
        assertEquals(List.of("engine", "reattach"), p.calls);
        assertFalse(registry.reattachPending);
        assertTrue(engine.platformViews.usesSoftwareRendering);
        assertSame(activity, engine.platformViews.context);
        assertSame(engine.viewsDelegator, engine.platformViews.platformViewsChannel.handler);
        assertSame(activity, engine.surfaceViews.context);
        assertSame(engine.surfaceViews.channelHandler, engine.surfaceViews.channel.handler);
        // A second attach fails while either controller still holds a context.
        AssertionError e = assertThrows(AssertionError.class, this::attach);
        assertTrue(e.getMessage().contains("already attached"));
        engine.platformViews.context = null; // the surface controller has the same rule
        assertThrows(AssertionError.class, this::attach);
    }

    @Test
    public void detachReleasesControllersAndActsOnlyWhenAttached() {
        Rec p = new Rec();
        registry.add(p);
        // With no activity attached, the two calls together log the message once and reach no
        // plugin.
        registry.detachFromActivity();
        registry.detachIfAttached();
        assertEquals(1L, logs("no Activity was attached"));
        assertEquals(List.of("engine"), p.calls);

        attach();
        // Captured before detach because detach nulls these fields; the handlers are then checked
        // on the captured channels.
        ViewsChannel views = engine.platformViews.platformViewsChannel, surfaces = engine.surfaceViews.channel;
        Surface overlay = new Surface(new SurfaceTexture(0));
        engine.surfaceViews.overlaySurface = overlay;
        engine.surfaceViews.surfaceSource = new Object();
        // Detach calls the plugin, clears the channel handlers and controller fields, and releases
        // the overlay surface so it is no longer valid.
        registry.detachFromActivity();
        assertEquals(List.of("engine", "attach", "detach"), p.calls);
        assertFalse(registry.isAttachedToActivity());
        assertNull(views.handler);
        assertNull(surfaces.handler);
        assertNull(engine.platformViews.platformViewsChannel);
        assertNull(engine.surfaceViews.channel);
        assertNull(engine.surfaceViews.overlaySurface);
        assertNull(engine.surfaceViews.surfaceSource);
        assertFalse(overlay.isValid());

        attach();
        // After a fresh attach, detachIfAttached does detach and the plugin sees a second detach.
        registry.detachIfAttached();
        assertEquals(List.of("engine", "attach", "detach", "attach", "detach"), p.calls);
        assertFalse(registry.isAttachedToActivity());
    }

    // Profile holder: this test is its diagnostics, queued its executor.
    int compressed;
    /**
     * Result codes and data, appended in pairs as onResultReceived runs.
     */
    final List<Object> results = new ArrayList<>();
    final List<Runnable> queued = new ArrayList<>();
    public void onCompressedAsset() { compressed++; }
    public void onResultReceived(int code, Serializable data) { results.add(code); results.add(data); }

    /**
     * With queued::add as the executor, posted work waits until a test runs the list.
     */
    AppUpdateManager holder() { return new AppUpdateManager(null, queued::add, this, "p", new File("p")); }

    /** An asset package: "hello" stored (stored.txt) and deflated (packed.txt). */
    static AssetManager assets() throws IOException {
        // addAssetPath needs the zip as a real file; it is removed when the JVM exits.
        File f = File.createTempFile("assets", ".zip");
        f.deleteOnExit();
        byte[] b = "hello".getBytes();
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(f))) {
            // A STORED entry needs its size and CRC set before putNextEntry; packed.txt keeps the
            // default method, deflated.
            ZipEntry e = new ZipEntry("assets/stored.txt");
            CRC32 crc = new CRC32();
            crc.update(b);
            e.setMethod(ZipEntry.STORED);
            e.setSize(b.length);
            e.setCrc(crc.getValue());
            z.putNextEntry(e);
            z.write(b);
            z.putNextEntry(new ZipEntry("assets/packed.txt"));
            z.write(b);
        }
        AssetManager assets = new AssetManager();
        assets.addAssetPath(f.getPath());
        return assets;
    }

    @Test
    public void profileHolderOpensStoredAssetAndPostsResultOnExecutor() throws IOException {
        AppUpdateManager h = holder();
        // Left open: Robolectric's close needs java.io opened on Java 17.
        assertEquals("hello", new String(h.openAsset(assets(), "stored.txt").readNBytes(5)));
        // postResult only queues a task; results stay empty until the queued task runs.
        h.postResult(7, "done");
        assertTrue(results.isEmpty());
        queued.forEach(Runnable::run);
        assertEquals(List.of(7, "done"), results);
    }

    @Test
    public void openAssetGivesNullForMissingAndReportsCompressed() throws IOException {
        AppUpdateManager h = holder();
        AssetManager assets = assets();
        // A missing asset gives null without a diagnostic; a deflated one also gives null but
        // reports onCompressedAsset once.
        assertNull(h.openAsset(assets, "missing.txt"));
        assertEquals(0, compressed);
        assertNull(h.openAsset(assets, "packed.txt"));
        assertEquals(1, compressed);
    }

    @Test
    public void profileFormatFollowsApiLevel() {
        // The format is picked from SDK_INT when the holder is built: 28 gives forApi28, while 23
        // and the default level give null. SDK_INT is restored in the finally block because it is
        // static and later tests read it.
        int sdk = Build.VERSION.SDK_INT;
        assertNull(holder().channel); // API 35: no format
        try {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            assertSame(ProfileVersions.forApi28, holder().channel);
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
            assertNull(holder().channel);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }
}
