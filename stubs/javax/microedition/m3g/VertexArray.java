/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: VertexArray, an array
 * of vertices of 2 to 4 components each; only the 16-bit (short) setter is here.
 */
package javax.microedition.m3g;

public class VertexArray extends Object3D {
  private final int numComponents;
  private final int componentSize;
  private short[] data;

  public VertexArray(int numVertices, int numComponents, int componentSize) {
    if (numVertices < 1 || numVertices > 65535 || numComponents < 2 || numComponents > 4
        || componentSize < 1 || componentSize > 2) {
      throw new IllegalArgumentException("bad VertexArray size");
    }
    this.numComponents = numComponents;
    this.componentSize = componentSize;
    this.data = new short[numVertices * numComponents];
  }

  public void set(int firstVertex, int numVertices, short[] values) {
    if (componentSize != 2) {
      throw new IllegalStateException("this array does not hold 16-bit components");
    }
    if (values.length < numVertices * numComponents) {
      throw new IllegalArgumentException("values is too short");
    }
    if (firstVertex < 0 || numVertices < 0 || (firstVertex + numVertices) * numComponents > data.length) {
      throw new IndexOutOfBoundsException("vertices out of range");
    }
    System.arraycopy(values, 0, data, firstVertex * numComponents, numVertices * numComponents);
  }

  void copied() {
    super.copied();
    data = (short[]) data.clone();
  }
}
