package unnamed;

/** The message type that codec entries are registered for. */
public final class MessageType {
}
