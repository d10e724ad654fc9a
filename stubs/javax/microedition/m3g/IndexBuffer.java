/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: IndexBuffer, the
 * abstract base of TriangleStripArray.
 */
package javax.microedition.m3g;

public abstract class IndexBuffer extends Object3D {
  IndexBuffer() {
  }
}
