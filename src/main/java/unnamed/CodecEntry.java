/*
 * A codec entry: its id and flag.
 */
package unnamed;

public final class CodecEntry {
    public final int id;
    public final DefaultFlag flag;

    public CodecEntry(int id, DefaultFlag flag) {
        this.id = id;
        this.flag = flag;
    }
}
