/*
 * Stand-in for the Play services certificate table, whose data this build lacks: candidate
 * certificates made from stand-in bytes, which tests sign packages with.
 */
package unnamed;

final class jb2 {
    static final e22[] a = {
        new p52("stand-in release certificate".getBytes()),
        new p52("stand-in debug certificate".getBytes()),
    };
}
