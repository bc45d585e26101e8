/*
 * What the WebChromeClient handlers share: the API holder.
 */
package unnamed;

public final class ApiSetupContext {
    public final ApiHolder apiHolder;

    public ApiSetupContext(ApiHolder apiHolder) {
        this.apiHolder = apiHolder;
    }
}
