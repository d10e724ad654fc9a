/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: TriangleStripArray with
 * explicit indices, which only keeps copies of its indices and strip lengths.
 */
package javax.microedition.m3g;

public class TriangleStripArray extends IndexBuffer {
  private final int[] indices;
  private final int[] stripLengths;

  public TriangleStripArray(int[] indices, int[] stripLengths) {
    int total = 0;
    for (int i = 0; i < stripLengths.length; i++) {
      if (stripLengths[i] < 3) {
        throw new IllegalArgumentException("a strip needs at least 3 indices");
      }
      total += stripLengths[i];
    }
    if (stripLengths.length == 0 || indices.length < total) {
      throw new IllegalArgumentException("no strips, or too few indices");
    }
    this.indices = (int[]) indices.clone();
    this.stripLengths = (int[]) stripLengths.clone();
  }
}
