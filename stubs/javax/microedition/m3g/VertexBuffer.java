/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: VertexBuffer, which
 * only keeps the position array and the texture coordinate arrays of two units (scale and bias
 * are not kept, nothing being drawn).
 */
package javax.microedition.m3g;

public class VertexBuffer extends Object3D {
  private VertexArray positions;
  private VertexArray[] texCoords = new VertexArray[2];

  public VertexBuffer() {
  }

  public void setPositions(VertexArray positions, float scale, float[] bias) {
    this.positions = positions;
  }

  public void setTexCoords(int index, VertexArray texCoords, float scale, float[] bias) {
    if (index < 0 || index >= this.texCoords.length) {
      throw new IndexOutOfBoundsException("texture unit " + index);
    }
    this.texCoords[index] = texCoords;
  }

  void copied() {
    super.copied();
    texCoords = (VertexArray[]) texCoords.clone();
  }
}
