/*
 * Stand-in for the Play services certificate table, whose data this build lacks: candidate
 * certificates made from stand-in bytes, which tests sign packages with.
 */
package unnamed;

final class GoogleCertificates {
    static final CertificateData[] CANDIDATES = {
        new CertificateBytes("stand-in release certificate".getBytes()),
        new CertificateBytes("stand-in debug certificate".getBytes()),
    };
}
