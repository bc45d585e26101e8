package unnamed;

/** The flag of a codec entry. */
public enum DefaultFlag {
    DEFAULT
}
