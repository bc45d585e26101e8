/*
 * Told by the profile holder of a compressed asset and of each posted result.
 */
package unnamed;

import java.io.Serializable;

public interface ProfileDiagnostics {
    void onCompressedAsset();

    void onResultReceived(int code, Serializable data);
}
