/*
 * Stand-in for Flutter's FlutterRenderer; nothing is drawn here.
 */
package io.flutter.embedding.engine.renderer;

public final class FlutterRenderer {
}
