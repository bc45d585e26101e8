/*
 * The roots of a file provider, read from its android.support.FILE_PROVIDER_PATHS meta-data: each
 * root's name and canonical folder.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ProviderPaths {
    public final String authority;
    /**
     * Root name to canonical folder; a later tag with the same name replaces the earlier one.
     */
    public final Map<String, File> roots = new HashMap<>();

    private ProviderPaths(String authority) {
        this.authority = authority;
    }

    /**
     * Throws IllegalArgumentException when no provider resolves for the authority, when it has no
     * paths meta-data, or when the XML cannot be read or a folder cannot be made canonical.
     */
    public static ProviderPaths forAuthority(Context context, String authority) {
        var paths = new ProviderPaths(authority);
        var info = context.getPackageManager()
            .resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) throw new IllegalArgumentException("No file provider for " + authority);
        try (XmlResourceParser parser =
                 info.loadXmlMetaData(context.getPackageManager(), "android.support.FILE_PROVIDER_PATHS")) {
            if (parser == null) throw new IllegalArgumentException("No FILE_PROVIDER_PATHS for " + authority);
            // Walks every parser event up to the document end and acts only on start tags.
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG) continue;
                // Only root-path, files-path and cache-path are read; any other tag is skipped
                // without adding a root.
                File base = switch (parser.getName()) {
                    case "root-path" -> new File("/");
                    case "files-path" -> context.getFilesDir();
                    case "cache-path" -> context.getCacheDir();
                    default -> null;
                };
                if (base == null) continue;
                var path = parser.getAttributeValue(null, "path");
                // With no path attribute the base folder itself is the root; cache-path with path
                // "updates/" becomes the cache folder's updates child, canonicalised so ".." and
                // symlinks are resolved.
                var root = path == null ? base : new File(base, path);
                paths.roots.put(parser.getAttributeValue(null, "name"), root.getCanonicalFile());
            }
        } catch (IOException | XmlPullParserException error) {
            throw new IllegalArgumentException("Failed to parse FILE_PROVIDER_PATHS meta-data", error);
        }
        return paths;
    }

    /**
     * A lone "/" stays intact and only one slash is removed: "/a/" becomes "/a", "/a//" becomes
     * "/a/".
     */
    public static String trimTrailingSlash(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }
}
