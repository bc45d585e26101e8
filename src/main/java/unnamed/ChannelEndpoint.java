/*
 * One name for two things, chosen by constructor: the messenger that MainActivity hands to the
 * update flow, which reaches the engine's executor; and, as new ChannelEndpoint(manager), the
 * update progress stream's handler, which keeps the listener's sink where the progress posts reach
 * it and drops it on cancel.
 */
package unnamed;

public final class ChannelEndpoint implements ChannelMessenger, StreamChannel.StreamHandler {
    private final ChannelMessenger executor;
    private final AppUpdateManager manager;

    public ChannelEndpoint(EngineExecutor executor) {
        this.executor = executor;
        this.manager = null;
    }

    public ChannelEndpoint(AppUpdateManager manager) {
        this.executor = null;
        this.manager = manager;
    }

    @Override
    public void send(String channel, Object message, Reply reply) {
        executor.send(channel, message, reply);
    }

    @Override
    public void setMessageHandler(String channel, MessageHandler handler) {
        executor.setMessageHandler(channel, handler);
    }

    @Override
    public void onListen(Object arguments, ProgressSink events) {
        manager.progressSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        manager.progressSink = null;
    }
}
