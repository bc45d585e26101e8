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

  public WrappedResult(int i, Argument[] strings) {
    this.payload = strings;
    this.kind = i;
  }

  public WrappedResult(ResultPayload obj, int i) {
    this.payload = obj;
    this.kind = i;
  }

  public WrappedResult(Message e, int i) {
    // This constructor alone rejects a null payload, before any field is set.
    Checks.checkNotNull(e);
    this.payload = e;
    this.kind = i;
  }

  public WrappedResult(ArrayList s) {
    kind = 0;
    payload = s;
  }

  public WrappedResult() {
    kind = 1;
    payload = Collections.singletonList(null);
  }
}
