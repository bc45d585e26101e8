/*
 * A handler of one message and its context.
 */
package unnamed;

public interface ChannelHandler {
    void handle(Object message, Object context);
}
