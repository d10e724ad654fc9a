/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Texture2D, which only
 * keeps its Image2D and the filtering and wrapping settings it is given.
 */
package javax.microedition.m3g;

public class Texture2D extends Transformable {
  public static final int FILTER_NEAREST = 210;
  public static final int WRAP_REPEAT = 241;

  private Image2D image;
  private int levelFilter, imageFilter, wrapS, wrapT;

  public Texture2D(Image2D image) {
    if (image == null) {
      throw new NullPointerException("image is null");
    }
    this.image = image;
  }

  public void setFiltering(int levelFilter, int imageFilter) {
    this.levelFilter = levelFilter;
    this.imageFilter = imageFilter;
  }

  public void setWrapping(int wrapS, int wrapT) {
    this.wrapS = wrapS;
    this.wrapT = wrapT;
  }
}
