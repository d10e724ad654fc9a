/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Background, the colour
 * (ARGB, default 0x00000000) and optional RGB or RGBA image that Graphics3D.render(World) clears to.
 */
package javax.microedition.m3g;

public class Background extends Object3D {
  int color = 0x00000000;
  private Image2D image;

  public Background() {
  }

  public void setColor(int ARGB) {
    color = ARGB;
  }

  public void setImage(Image2D image) {
    if (image != null && image.format != Image2D.RGB && image.format != Image2D.RGBA) {
      throw new IllegalArgumentException("a Background image must be RGB or RGBA");
    }
    this.image = image;
  }

  public Image2D getImage() {
    return image;
  }
}
