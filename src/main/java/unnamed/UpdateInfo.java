/*
 * The published details of one app update.
 */
package unnamed;

/**
 * Set once by the constructor; the tests build it from version name, version code, byte length and
 * lower-case SHA-256 hex.
 */
public final class UpdateInfo {
    public final String version;
    public final long build;
    public final long size;
    public final String sha256;

    public UpdateInfo(String version, long build, long size, String sha256) {
        this.version = version;
        this.build = build;
        this.size = size;
        this.sha256 = sha256;
    }
}
