/*
 * The payload types of WrappedResult, and the null check of its Message constructor.
 */
package unnamed;

final class Argument {
}

final class ResultPayload {
}

final class Message {
}

final class Checks {
    static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }
}

/** The reply callback of KeyEventHandler. */
interface KeyReplyCallback {
}
