/*
 * Immutable holder of web view settings with value equality: equals and hashCode delegate each of
 * the three fields to PigeonEquality.
 */
package unnamed;

import java.util.Map;

public final class WebViewOptions {
    public final boolean enableJavaScript;
    public final boolean enableDomStorage;
    /**
     * Stored as passed without copying, so later changes to the caller's map show through here.
     */
    public final Map headers;

    public WebViewOptions(boolean enableJavaScript, boolean enableDomStorage, Map headers) {
        this.enableJavaScript = enableJavaScript;
        this.enableDomStorage = enableDomStorage;
        this.headers = headers;
    }

    @Override
    public boolean equals(Object o) {
        // Requires exactly this class; null returns false before the identity check.
        if (o == null || !o.getClass().equals(WebViewOptions.class)) { return false; }
        if (this == o) { return true; }

        WebViewOptions other = (WebViewOptions) o;
        return
            PigeonEquality.deepEquals(enableJavaScript, other.enableJavaScript) &&
            PigeonEquality.deepEquals(enableDomStorage, other.enableDomStorage) &&
            PigeonEquality.deepEquals(headers, other.headers);
    }

    @Override
    public int hashCode() {
        // Seeds the hash with the class hash, then folds in each field with multiplier 31 in the
        // same order equals compares them.
        int result = WebViewOptions.class.hashCode();
        result = 31 * result + PigeonEquality.deepHash(enableJavaScript);
        result = 31 * result + PigeonEquality.deepHash(enableDomStorage);
        result = 31 * result + PigeonEquality.deepHash(headers);
        return result;
    }

    @Override
    public String toString() {
        return "WebViewOptions(enableJavaScript=" + enableJavaScript + ", enableDomStorage=" + enableDomStorage + ", headers=" + headers + ")";
    }
}
