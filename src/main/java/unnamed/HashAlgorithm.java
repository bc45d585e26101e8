package unnamed;

/** The SHA hash algorithms. */
public enum HashAlgorithm {
    SHA1, SHA224, SHA256, SHA384, SHA512
}
