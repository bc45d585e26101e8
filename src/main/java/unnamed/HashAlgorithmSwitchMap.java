/*
 * Turns HashAlgorithm constants into small case numbers for switch statements, indexing an array
 * by ordinal: SHA1 maps to 1 and SHA512 to 5.
 */
package unnamed;

/** Maps HashAlgorithm ordinals to switch case indices. */
public abstract class HashAlgorithmSwitchMap {
  /**
   * The array is sized to the enum's runtime constants, so any constant not set below keeps the
   * value 0.
   */
  public static final int[] CASE_BY_ORDINAL = new int[HashAlgorithm.values().length];

  static {
    try {
      CASE_BY_ORDINAL[HashAlgorithm.SHA1.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_BY_ORDINAL[HashAlgorithm.SHA224.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_BY_ORDINAL[HashAlgorithm.SHA256.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_BY_ORDINAL[HashAlgorithm.SHA384.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      CASE_BY_ORDINAL[HashAlgorithm.SHA512.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
  }
}
