/*
 * Single-method contract mapping one untyped value to another.
 */
package unnamed;

public interface Transformer {
    Object apply(Object input);
}
