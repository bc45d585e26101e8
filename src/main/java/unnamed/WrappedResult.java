/*
 * Tags an untyped payload with an int kind. The ArrayList constructor fixes kind at 0, and the
 * no-argument one fixes kind at 1 with a one-element list holding null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/** Pairs an int kind with a payload object. */
public final class WrappedResult {
  public final int kind;
  public final Object payload;

  public WrappedResult(int kind, Argument[] arguments) {
    this.payload = arguments;
    this.kind = kind;
  }

  public WrappedResult(ResultPayload payload, int kind) {
    this.payload = payload;
    this.kind = kind;
  }

  public WrappedResult(Message message, int kind) {
    // This constructor alone rejects a null payload, before any field is set.
    Checks.checkNotNull(message);
    this.payload = message;
    this.kind = kind;
  }

  public WrappedResult(ArrayList list) {
    kind = 0;
    payload = list;
  }

  public WrappedResult() {
    kind = 1;
    payload = Collections.singletonList(null);
  }
}
