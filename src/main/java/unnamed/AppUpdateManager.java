/*
 * Backs three roles, chosen by constructor: a self-update flow that downloads, verifies and
 * launches installation of a newer APK; a registry that attaches engine plugins and gives them an
 * activity binding; and a holder of a platform-specific profile format with an asset opener. The
 * public Object fields hold different types in each role, so every method casts them and throws
 * ClassCastException on an instance built by another constructor. In the update flow,
 * startDownload queues a DownloadTask on the single-thread worker, prepareUpdateFile reuses a
 * verified cached APK or calls downloadApk then verifyPackage, and installUpdate reads
 * activeUpdate as an UpdateInfo and File pair.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.Settings;
import android.util.Log;
import android.view.Surface;

import com.currentxautomation.voro.MainActivity;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.platform.PlatformViewsController;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

// Serves the app update flow, the plugin registry and the profile writer; what each field holds depends on the constructor used.
public final class AppUpdateManager {
    /**
     * Method channel name the second constructor registers UpdateCallHandler on; download progress
     * goes over a separate stream channel name.
     */
    private static final String CHANNEL = "online.keensystems.water/app_updates";
    /**
     * downloadApk appends "?v=" and the build number, so each build gets its own request URL.
     */
    private static final String DOWNLOAD_URL = "https://fieldapp.example/downloads/fieldapp.apk";
    /**
     * Limits each connection attempt; the download as a whole is bounded separately by
     * DOWNLOAD_TIMEOUT_MS.
     */
    private static final int CONNECT_TIMEOUT_MS = 15_000;
    /**
     * Limits a single blocking read, not the whole transfer.
     */
    private static final int READ_TIMEOUT_MS = 15_000;
    /**
     * Largest size parseUpdateInfo accepts: 128 MiB, or 134,217,728 bytes.
     */
    private static final int MAX_APK_BYTES = 128 * 1024 * 1024;
    /**
     * Headroom required beyond the APK itself; a 100 MiB update needs at least 108 MiB usable in
     * the cache directory.
     */
    private static final long MIN_FREE_BYTES = 8 * 1024 * 1024;
    /**
     * Wall-clock cap of 15 minutes, measured against elapsedRealtime so changes to the device
     * clock do not affect it.
     */
    private static final long DOWNLOAD_TIMEOUT_MS = 15L * 60L * 1000L;
    /**
     * Age of 24 hours after which a leftover ".pending-" file counts as a failed download and is
     * deleted.
     */
    private static final long STALE_FAILED_DOWNLOAD_MS = 24L * 60L * 60L * 1000L;
    /**
     * Three dot-separated groups of 1 to 6 digits: "2.10.3" passes, while "2.10" and "2.10.3-beta"
     * fail.
     */
    private static final String VERSION_PATTERN = "[0-9]{1,6}\\.[0-9]{1,6}\\.[0-9]{1,6}";
    /**
     * Matches finished downloads named by prepareUpdateFile; group 1 is the build number that
     * pruning compares with the installed build.
     */
    private static final Pattern CACHED_APK_PATTERN =
        Pattern.compile("fieldapp-([0-9]+)-[a-f0-9]{64}\\.apk");

    /**
     * In the update flow this is the cancel flag of the running download, and non-null means a
     * download is active. In the plugin registry it is the attached activity: attachToActivity
     * sets it, isAttachedToActivity reads it, and detachFromActivityInternal clears it.
     */
    public Object downloadCancelled;
    /**
     * Update flow: cleared by startDownload and read by installUpdate as a ValuePair of UpdateInfo
     * and File. Plugin registry: the current ActivityBinding.
     */
    public Object activeUpdate;
    /**
     * An Executor, the MainActivity, or the plugin map keyed by class, depending on the
     * constructor.
     */
    public final Object host;
    /**
     * The profile name, or a map from plugin class to ActivityAwarePlugin for plugins that want
     * activity callbacks.
     */
    public Object activityPlugins;
    /**
     * When true, attachToActivity sends reattach-for-config-change callbacks instead of
     * first-attach ones; it is reset after every attach.
     */
    public boolean reattachPending;
    /**
     * ProfileDiagnostics, the single-thread download executor, or the Engine.
     */
    public final Object worker;
    /**
     * The profile format bytes, the update ChannelBridge, or the EngineLoader.
     */
    public final Object channel;
    /**
     * The profile File, the progress StreamChannel, or the shared EnginePluginBinding.
     */
    public final Object progressChannel;
    /**
     * Update flow: the progress stream listener's sink, kept while the Dart side listens.
     */
    public ProgressSink progressSink;

    /**
     * Profile role: stores the inputs and picks the profile format bytes for the running API
     * level. The assets argument is not kept.
     */
    public AppUpdateManager(
        AssetManager assets,
        Executor executor,
        ProfileDiagnostics diagnostics,
        String profileName,
        File profileFile
    ) {
        reattachPending = false;
        host = executor;
        worker = diagnostics;
        activityPlugins = profileName;
        progressChannel = profileFile;
        int sdk = Build.VERSION.SDK_INT;
        byte[] version = null;
        // Pick the profile format for this platform version
        if (sdk <= 34) {
            // API 24 and 25 share one format, as do 28 to 30 and 31 to 34; any level below 24
            // reaches default and leaves version null.
            switch (sdk) {
                case 24, 25 -> version = ProfileVersions.forApi24;
                case 26 -> version = ProfileVersions.forApi26;
                case 27 -> version = ProfileVersions.forApi27;
                case 28, 29, 30 -> version = ProfileVersions.forApi28;
                case 31, 32, 33, 34 -> version = ProfileVersions.forApi31;
                default -> {
                }
            }
        }
        // Null when no format applies; API 35, for example, skips the switch entirely.
        channel = version;
    }

    /**
     * Update role: wires the call channel and progress stream to this instance.
     */
    public AppUpdateManager(
        MainActivity activity,
        ChannelEndpoint messenger
    ) {
        host = activity;
        // A single thread means queued DownloadTasks run one after another, never at the same
        // time.
        worker = Executors.newSingleThreadExecutor();
        channel = new ChannelBridge(messenger, CHANNEL);
        progressChannel = new StreamChannel(
            messenger,
            "online.keensystems.water/app_update_progress"
        );
        ((ChannelBridge) channel).setCallHandler(new UpdateCallHandler(this));
        ((StreamChannel) progressChannel).setStreamHandler(new ChannelEndpoint(this));
    }

    /**
     * Plugin-registry role: host and activityPlugins become the two plugin maps.
     */
    public AppUpdateManager(Context context, Engine engine, EngineLoader loader) {
        host = new HashMap<>();
        activityPlugins = new HashMap<>();
        reattachPending = false;
        worker = engine;
        channel = loader;
        // Built once and handed to every plugin's onAttachedToEngine in add.
        progressChannel = new EnginePluginBinding(
            context,
            engine,
            engine.executor,
            engine.renderer,
            engine.platformViews.registry,
            new LoaderAssets(loader)
        );
    }

    /**
     * On API 28 and up this returns getLongVersionCode, which carries the major version in its
     * upper 32 bits; older platforms only expose the int versionCode, widened to long.
     */
    public static long getVersionCode(PackageInfo info) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return info.getLongVersionCode();
        @SuppressWarnings("deprecation")
        var version = info.versionCode;
        return version;
    }

    /**
     * Missing fields default to "" or 0, so they fail validation with UpdateException instead of a
     * NullPointerException. Build 0, size 134,217,729 and a 63-character hash are all rejected.
     */
    public static UpdateInfo parseUpdateInfo(CallArguments data) throws UpdateException {
        var version = (String) data.argument("version");
        if (version == null) version = "";
        var buildNumber = (Number) data.argument("build");
        long build = buildNumber != null ? buildNumber.longValue() : 0L;
        var sizeNumber = (Number) data.argument("size");
        long size = sizeNumber != null ? sizeNumber.longValue() : 0L;
        var sha256 = (String) data.argument("sha256");
        if (sha256 == null) sha256 = "";

        var validVersion = Pattern.compile(VERSION_PATTERN).matcher(version).matches();
        // Build is capped at Integer.MAX_VALUE so it also fits the int versionCode of older
        // platforms.
        if (!validVersion || build < 1 || build > Integer.MAX_VALUE
            || size < 1 || size > MAX_APK_BYTES
            || !Pattern.compile("[a-f0-9]{64}").matcher(sha256).matches()) {
            throw new UpdateException("The app update details are invalid.");
        }
        return new UpdateInfo(version, build, size, sha256);
    }

    /**
     * Returns the signing certificates as a set so that signer order does not affect comparison.
     */
    public static Set getSigners(PackageInfo info) {
        Signature[] archiveSigners;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signing = info.signingInfo;
            archiveSigners = signing == null ? null : signing.getApkContentsSigners();
        } else {
            @SuppressWarnings("deprecation")
            var legacySigners = info.signatures;
            archiveSigners = legacySigners;
        }
        // A package without signing data yields an empty set, and verifyPackage rejects an empty
        // set for the installed app.
        if (archiveSigners == null) return EmptySetHolder.INSTANCE;
        return ArrayHelpers.toSet(archiveSigners);
    }

    /**
     * Registers at most one plugin per class: a second instance of the same class is logged and
     * ignored. A new plugin is stored, attached to the shared engine binding and, if
     * activity-aware, recorded for later activity callbacks.
     */
    public void add(EnginePlugin plugin) {
        HashMap plugins = (HashMap) host;
        TraceSection.begin("FlutterEngineConnectionRegistry#add ".concat(plugin.getClass().getSimpleName()));
        try {
            if (plugins.containsKey(plugin.getClass())) {
                Log.w("FlutterEngineCxnRegstry",
                    "Attempted to register plugin (" + plugin
                        + ") but it was already registered with this FlutterEngine (" + worker + ").");
            } else {
                plugins.put(plugin.getClass(), plugin);
                plugin.onAttachedToEngine((EnginePluginBinding) progressChannel);
                if (plugin instanceof ActivityAwarePlugin) {
                    ActivityAwarePlugin aware = (ActivityAwarePlugin) plugin;
                    ((HashMap) activityPlugins).put(plugin.getClass(), aware);
                    // The binding is handed over at once only while isAttachedToActivity reports
                    // true; otherwise the plugin waits for attachToActivity.
                    if (isAttachedToActivity()) {
                        aware.onAttachedToActivity((ActivityBinding) activeUpdate);
                    }
                }
            }
        } catch (Throwable error) {
            // Ends the trace section before rethrowing, adding any error from ending it as
            // suppressed so the original failure stays primary.
            try {
                Trace.endSection();
            } catch (Throwable closeError) {
                error.addSuppressed(closeError);
            }
            throw error;
        }
        Trace.endSection();
    }

    /**
     * Builds the ActivityBinding, sets software rendering from the loader flag, attaches the
     * engine's view controllers to this activity and then notifies every recorded activity-aware
     * plugin. Calling it twice without detaching throws AssertionError.
     */
    public void attachToActivity(HostActivity activity, HostLifecycle lifecycle) {
        downloadCancelled = activity;
        activeUpdate = new ActivityBinding(activity, lifecycle);
        Engine engine = (Engine) worker;
        engine.platformViews.usesSoftwareRendering = ((EngineLoader) channel).softwareRendering;
        ChannelBridge delegator = engine.viewsDelegator;
        FlutterRenderer renderer = engine.renderer;
        EngineExecutor executor = engine.executor;
        PlatformViewsController views = (PlatformViewsController) delegator.platformViews;
        // detachFromActivityInternal nulls this same field, so attach and detach must alternate.
        if (views.context != null) {
            throw new AssertionError("A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
        }
        views.context = activity;
        views.textureRegistry = renderer;
        views.platformViewsChannel = new ViewsChannel(executor, 7);
        SurfaceViewsController surfaceViews = (SurfaceViewsController) delegator.surfaceViews;
        // The second controller has the same single-attachment rule, with context cleared on
        // detach.
        if (surfaceViews.context != null) {
            throw new AssertionError("A PlatformViewsController can only be attached to a single output target.\nattach was called while the PlatformViewsController was already attached.");
        }
        surfaceViews.context = activity;
        surfaceViews.channel = new ViewsChannel(executor, 6);
        surfaceViews.channel.handler = surfaceViews.channelHandler;
        views.platformViewsChannel.handler = delegator;
        for (Object item : ((HashMap) activityPlugins).values()) {
            ActivityAwarePlugin aware = (ActivityAwarePlugin) item;
            ActivityBinding binding = (ActivityBinding) activeUpdate;
            if (reattachPending) {
                aware.onReattachedToActivityForConfigChanges(binding);
                continue;
            }
            aware.onAttachedToActivity(binding);
        }
        // Cleared so a later attach counts as a first attach unless the flag is raised again.
        reattachPending = false;
    }

    /**
     * Plugins get onDetachedFromActivity before the controllers are torn down. With nothing
     * attached, it only logs an error.
     */
    public void detachFromActivity() {
        if (isAttachedToActivity()) {
            TraceSection.begin("FlutterEngineConnectionRegistry#detachFromActivity");
            try {
                for (Object item : ((HashMap) activityPlugins).values()) {
                    ((ActivityAwarePlugin) item).onDetachedFromActivity();
                }
                detachFromActivityInternal();
            } catch (Throwable error) {
                try {
                    Trace.endSection();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
            Trace.endSection();
            return;
        }
        Log.e("FlutterEngineCxnRegstry", "Attempted to detach plugins from an Activity when no Activity was attached.");
    }

    /**
     * Unhooks each channel handler before dropping the channel, releases the overlay Surface if
     * one exists, and finally nulls downloadCancelled and activeUpdate, which makes
     * isAttachedToActivity report false.
     */
    public void detachFromActivityInternal() {
        Engine engine = (Engine) worker;
        PlatformViewsController views = engine.platformViews;
        ViewsChannel viewsChannel = views.platformViewsChannel;
        if (viewsChannel != null) {
            viewsChannel.handler = null;
        }
        views.destroyOverlaySurfaces();
        views.platformViewsChannel = null;
        views.context = null;
        views.textureRegistry = null;
        SurfaceViewsController surfaceViews = engine.surfaceViews;
        ViewsChannel surfaceChannel = surfaceViews.channel;
        if (surfaceChannel != null) {
            surfaceChannel.handler = null;
        }
        Surface surface = surfaceViews.overlaySurface;
        if (surface != null) {
            surface.release();
            surfaceViews.overlaySurface = null;
            surfaceViews.surfaceSource = null;
        }
        surfaceViews.channel = null;
        surfaceViews.context = null;
        downloadCancelled = null;
        activeUpdate = null;
    }

    /**
     * Avoids the error log detachFromActivity writes when nothing is attached.
     */
    public void detachIfAttached() {
        if (isAttachedToActivity()) {
            detachFromActivity();
        }
    }

    /**
     * Only one download at a time: a non-null cancel flag rejects a second request. activeUpdate
     * is cleared first so installUpdate cannot use an older file while the new one is prepared.
     */
    public void startDownload(UpdateInfo update, ProgressSink events) throws UpdateException {
        if (downloadCancelled != null) throw new UpdateException("An app update is already downloading.");
        activeUpdate = null;
        // A fresh flag per download; the task and its progress posts share it, so setting it stops
        // that download only.
        AtomicBoolean cancelled = new AtomicBoolean(false);
        downloadCancelled = cancelled;
        ((ExecutorService) worker).execute(new DownloadTask(this, update, cancelled, events));
    }

    /**
     * Asks for signing data only when withSignatures is true: prepareUpdateFile needs signers for
     * verifyPackage, while installUpdate needs only the version code.
     */
    public PackageInfo getPackageInfo(boolean withSignatures)
        throws PackageManager.NameNotFoundException {
        Activity activity = (Activity) host;
        PackageInfo result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var flags = PackageManager.GET_SIGNING_CERTIFICATES;
            result = activity
                .getPackageManager()
                .getPackageInfo(activity.getPackageName(), withSignatures ? flags : 0);
        } else {
            @SuppressWarnings("deprecation")
            var flag = PackageManager.GET_SIGNATURES;
            result = activity
                .getPackageManager()
                .getPackageInfo(activity.getPackageName(), withSignatures ? flag : 0);
        }
        return result;
    }

    /**
     * True exactly when downloadCancelled is non-null.
     */
    public boolean isAttachedToActivity() {
        return downloadCancelled != null;
    }

    /**
     * Returns "settings" after opening the unknown-sources screen on API 26 and up when install
     * permission is missing, so the caller retries later. Returns "installer" after launching the
     * package installer, or null when no content URI can be built for the file.
     */
    public String installUpdate() throws PackageManager.NameNotFoundException, UpdateException {
        Activity activity = (Activity) host;
        var update = (ValuePair) activeUpdate;
        if (update == null) throw new UpdateException("Download and verify the update first.");
        var info = (UpdateInfo) update.first;
        var apk = (File) update.second;
        // Checked again because the cache file can vanish or an equal or newer build can be
        // installed after verification.
        if (!apk.isFile()
            || apk.length() != info.size
            || info.build <= getVersionCode(getPackageInfo(false))) {
            throw new UpdateException("This update is no longer ready. Check for updates again.");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var packageUri = Uri.parse("package:" + activity.getPackageName());
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                activity.startActivity(
                    new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri)
                );
                return "settings";
            }
        }
        // The file provider authority is the package name plus ".updates".
        var provider = ProviderPaths.forAuthority(
            activity,
            activity.getPackageName() + ".updates"
        );
        String canonicalApk;
        try {
            canonicalApk = apk.getCanonicalPath();
        } catch (IOException error) {
            PathFailures.report(apk, "Failed to resolve canonical path for ");
            return null;
        }
        // Chooses the longest configured root that contains the APK. For roots ".../cache" and
        // ".../cache/app-updates", a file in app-updates matches both and the longer root wins.
        Map.Entry bestRoot = null;
        for (Object item : provider.roots.entrySet()) {
            Map.Entry root = (Map.Entry) item;
            var rootPath = ((File) root.getValue()).getPath();
            // The added "/" stops ".../cache" from matching ".../cache2/x".
            if (ProviderPaths.trimTrailingSlash(
                    canonicalApk
                )
                .startsWith(ProviderPaths.trimTrailingSlash(rootPath) + "/")) {
                if (bestRoot == null
                    || rootPath.length() > ((File) bestRoot.getValue()).getPath().length()) {
                    bestRoot = root;
                }
            }
        }
        if (bestRoot == null) {
            Failures.report(Messages.join("Failed to find configured root that contains ", canonicalApk));
            return null;
        }
        var rootPath = ((File) bestRoot.getValue()).getPath();
        // Drops the root prefix and its separator, leaving the path relative to that root.
        var suffix = rootPath.endsWith("/")
            ? canonicalApk.substring(rootPath.length())
            : canonicalApk.substring(rootPath.length() + 1);
        // With root key "updates" and suffix "fieldapp-5-<hash>.apk", the path becomes
        // "updates/fieldapp-5-<hash>.apk", with slashes kept and other characters encoded.
        suffix = Uri.encode((String) bestRoot.getKey()) + "/" + Uri.encode(suffix, "/");
        var uri = new Uri.Builder()
            .scheme("content")
            .authority(provider.authority)
            .encodedPath(suffix)
            .build();
        var intent = new Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Also places the URI in the clip data so the read grant covers it there too.
        intent.setClipData(ClipData.newRawUri("Field App update", uri));
        activity.startActivity(intent);
        return "installer";
    }

    /**
     * Returns null when the asset is missing or cannot be opened as a descriptor. A message
     * containing "compressed" is reported to diagnostics, since openFd cannot open assets stored
     * compressed.
     */
    public FileInputStream openAsset(AssetManager assets, String path) throws IOException {
        try {
            return assets.openFd(path).createInputStream();
        } catch (FileNotFoundException error) {
            String message = error.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileDiagnostics) worker).onCompressedAsset();
            }
            return null;
        }
    }

    /**
     * Rejects a build not newer than the installed one, prunes the cache, then reuses a cached APK
     * whose size, hash and package checks pass, or downloads into a temporary file, verifies it
     * and renames it to the final name. Cancellation is checked throughout and surfaces as
     * UpdateException.
     */
    public File prepareUpdateFile(UpdateInfo update, AtomicBoolean cancelled)
        throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException,
        UpdateException {
        var current = getPackageInfo(true);
        var build = update.build;
        var size = update.size;
        var sha256 = update.sha256;
        if (build <= getVersionCode(current)) {
            throw new UpdateException("You already have this version or a newer one.");
        }
        var directory = new File(((Activity) host).getCacheDir(), "app-updates");
        if (!directory.isDirectory() && !directory.mkdirs())
            throw new UpdateException("The phone could not reserve storage for the update.");

        // Drop cached updates not newer than the installed build and old partial downloads
        var installedBuild = getVersionCode(current);
        var obsoleteBefore = System.currentTimeMillis() - STALE_FAILED_DOWNLOAD_MS;
        var files = directory.listFiles();
        if (files != null) {
            for (var file : files) {
                if (!file.isFile()) continue;
                var name = file.getName();
                Matcher matcher = CACHED_APK_PATTERN.matcher(name);
                Long cachedBuild = matcher.matches() ? NumberParsing.toLongOrNull(matcher.group(1)) : null;
                var staleFailedDownload = name.startsWith(".pending-")
                    && name.endsWith(".apk")
                    && file.lastModified() < obsoleteBefore;
                if ((cachedBuild != null && cachedBuild <= installedBuild) || staleFailedDownload) {
                    file.delete();
                }
            }
        }

        // The name embeds both build and hash, so a different hash for the same build never reuses
        // this file.
        var target = new File(directory, "fieldapp-" + build + "-" + sha256 + ".apk");
        // The size is compared first, so a full hash is computed only for plausible files;
        // cancellation is checked before every 64 KiB read.
        if (target.isFile() && target.length() == size) {
            boolean matches;
            try (var input = new BufferedInputStream(new FileInputStream(target), 8192)) {
                var digest = MessageDigest.getInstance("SHA-256");
                var buffer = new byte[64 * 1024];
                while (true) {
                    if (cancelled.get()) throw new UpdateException("Download cancelled.");
                    var read = input.read(buffer);
                    if (read < 0) break;
                    digest.update(buffer, 0, read);
                }
                // The formatted digest must equal the expected sha256 string exactly.
                matches = ArrayHelpers.joinToString(digest.digest(), "", new ByteFormatter())
                    .equals(sha256);
            }
            if (matches) {
                // Verified again even when cached, because the installed app may have changed
                // since the file was saved.
                verifyPackage(target, current, update);
                return target;
            }
        }
        // Removes a mismatched or corrupt cached file before downloading again.
        target.delete();
        if (directory.getUsableSpace() < size + MIN_FREE_BYTES) {
            throw new UpdateException("Free some storage on this phone, then try again.");
        }

        // The ".pending-" prefix and ".apk" suffix are what pruning treats as a stale failed
        // download after 24 hours.
        var temporary = File.createTempFile(".pending-" + build + "-", ".apk", directory);
        try {
            downloadApk(update, temporary, cancelled);
            // Checked again because cancel may be set after the last read finished.
            if (cancelled.get()) throw new UpdateException("Download cancelled.");
            verifyPackage(temporary, current, update);
            if (!temporary.renameTo(target)) throw new UpdateException("Could not save the verified update.");
        } finally {
            // After a successful rename this path no longer exists; on any failure it removes the
            // partial file.
            temporary.delete();
        }
        return target;
    }

    /**
     * Runs a PostedTask carrying the code and data on the host Executor from the profile
     * constructor.
     */
    public void postResult(int code, Serializable data) {
        ((Executor) host).execute(new PostedTask(this, code, data));
    }

    /**
     * Streams the APK into the destination while hashing it, and fails unless the byte count and
     * SHA-256 both equal the published values. Progress is posted to the UI thread only when the
     * whole percentage changes.
     */
    public void downloadApk(UpdateInfo update, File destination, AtomicBoolean cancelled)
        throws IOException, NoSuchAlgorithmException,
        UpdateException {
        var build = update.build;
        var size = update.size;
        var url = URI.create(DOWNLOAD_URL + "?v=" + build).toURL();
        var connection = (HttpsURLConnection) url.openConnection();
        try {
            // A redirect response is not 200, so it fails the check below instead of being
            // followed.
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            // Asks for no content encoding, so the reported length and the bytes read are those of
            // the APK itself.
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Cache-Control", "no-cache");
            if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                throw new UpdateException("The app update is unavailable. Try again later.");
            }
            var reported = connection.getContentLengthLong();
            // An unknown length is reported as -1 and skips this check; any other length must
            // equal the published size.
            if (reported >= 0 && reported != size) {
                throw new UpdateException("The download does not match the published update.");
            }

            var deadline = SystemClock.elapsedRealtime() + DOWNLOAD_TIMEOUT_MS;
            var digest = MessageDigest.getInstance("SHA-256");
            InputStream stream = connection.getInputStream();
            var total = 0L;
            try (
                var input = stream instanceof BufferedInputStream
                    ? (BufferedInputStream) stream
                    : new BufferedInputStream(stream, 8192);
                var output = new BufferedOutputStream(new FileOutputStream(destination), 8192)
            ) {
                var buffer = new byte[64 * 1024];
                var lastPercent = -1;
                while (true) {
                    if (cancelled.get()) throw new UpdateException("Download cancelled.");
                    if (SystemClock.elapsedRealtime() >= deadline) {
                        throw new UpdateException("The download timed out.");
                    }
                    var read = input.read(buffer);
                    if (read < 0) break;
                    total += read;
                    // Aborts as soon as more bytes arrive than published, instead of writing an
                    // oversized file.
                    if (total > size) throw new UpdateException("The download exceeds its published size.");
                    output.write(buffer, 0, read);
                    digest.update(buffer, 0, read);
                    // Long arithmetic keeps total times 100 in range; with size 1,000,000 and
                    // total 250,000 this gives 25, so at most 101 progress posts are made.
                    var percentage = (int) ((total * 100) / size);
                    if (percentage != lastPercent) {
                        ((Activity) host).runOnUiThread(
                            new PostedTask(percentage, this, cancelled)
                        );
                        lastPercent = percentage;
                    }
                }
            }
            // A transfer that ends early fails here even when no size header was sent.
            if (total != size
                || !ArrayHelpers.joinToString(digest.digest(), "", new ByteFormatter())
                    .equals(update.sha256)) {
                throw new UpdateException("The download did not pass its integrity check.");
            }
        } finally {
            // Releases the connection on success and on every failure.
            connection.disconnect();
        }
    }

    /**
     * Parses the archive with signing data and requires the same package name, a version code
     * equal to the expected build and above the installed one, the expected versionName, and a
     * non-empty signer set identical to the installed app's.
     */
    public void verifyPackage(File apk, PackageInfo current, UpdateInfo expected) throws UpdateException {
        Activity activity = (Activity) host;
        PackageInfo archive;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            var flags = PackageManager.GET_SIGNING_CERTIFICATES;
            archive = activity
                .getPackageManager()
                .getPackageArchiveInfo(apk.getAbsolutePath(), flags);
        } else {
            @SuppressWarnings("deprecation")
            var flag = PackageManager.GET_SIGNATURES;
            archive = activity
                .getPackageManager()
                .getPackageArchiveInfo(apk.getAbsolutePath(), flag);
        }
        // getPackageArchiveInfo gives null when the file cannot be parsed as a package.
        if (archive == null) throw new UpdateException("The downloaded file is not an Android app update.");
        if (!Equality.areEqual(
            archive.packageName,
            activity.getPackageName()
        )
            || getVersionCode(archive) != expected.build
            || getVersionCode(archive) <= getVersionCode(current)
            || !Equality.areEqual(archive.versionName, expected.version)) {
            throw new UpdateException("The app or version does not match this update.");
        }
        Set signers = getSigners(current);
        if (signers.isEmpty() || !signers.equals(getSigners(archive))) {
            throw new UpdateException("The update signature does not match the installed app.");
        }
    }
}
