/*
 * Stand-in for Flutter's FlutterLoader: only the software rendering switch is read.
 */
package unnamed;

public final class EngineLoader {
    public boolean softwareRendering;
}
