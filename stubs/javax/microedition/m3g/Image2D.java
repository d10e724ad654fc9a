/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Image2D, kept as an
 * immutable pixel copy of the MIDP (lcdui) Image it is built from, so later drawing into a mutable
 * source does not change it. Formats without alpha drop the source's alpha; colours are not
 * converted to luminance.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

public class Image2D extends Object3D {
  public static final int ALPHA = 96;
  public static final int LUMINANCE = 97;
  public static final int LUMINANCE_ALPHA = 98;
  public static final int RGB = 99;
  public static final int RGBA = 100;

  final int format;
  final Image lcduiImage;

  /** image must be a javax.microedition.lcdui.Image. */
  public Image2D(int format, Object image) {
    if (image == null) {
      throw new NullPointerException("image is null");
    }
    if (format < ALPHA || format > RGBA) {
      throw new IllegalArgumentException("unknown format " + format);
    }
    if (!(image instanceof Image)) {
      throw new IllegalArgumentException("image is not a javax.microedition.lcdui.Image");
    }
    this.format = format;
    Image source = (Image) image;
    int width = source.getWidth(), height = source.getHeight();
    int[] argb = new int[width * height];
    source.getRGB(argb, 0, width, 0, 0, width, height);
    this.lcduiImage = Image.createRGBImage(argb, width, height, format != RGB && format != LUMINANCE);
  }

  public int getWidth() {
    return lcduiImage.getWidth();
  }

  public int getHeight() {
    return lcduiImage.getHeight();
  }
}
