/*
 * Stand-in for the activity lifecycle reference that Flutter's embedding hands to ActivityBinding.
 */
package unnamed;

public final class HostLifecycle {
}
