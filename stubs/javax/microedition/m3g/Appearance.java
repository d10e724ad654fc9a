/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Appearance, keeping a
 * PolygonMode and the textures of two texturing units.
 */
package javax.microedition.m3g;

public class Appearance extends Object3D {
  private PolygonMode polygonMode;
  private Texture2D[] textures = new Texture2D[2];

  public Appearance() {
  }

  public void setPolygonMode(PolygonMode polygonMode) {
    this.polygonMode = polygonMode;
  }

  public void setTexture(int index, Texture2D texture) {
    if (index < 0 || index >= textures.length) {
      throw new IndexOutOfBoundsException("texture unit " + index);
    }
    textures[index] = texture;
  }

  void copied() {
    super.copied();
    textures = (Texture2D[]) textures.clone();
  }
}
