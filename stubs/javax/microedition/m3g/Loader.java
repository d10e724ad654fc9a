/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Loader. It reads a
 * resource of the application; a PNG comes back as one Image2D (RGBA if the PNG has an alpha
 * channel or transparency, else RGB). It cannot read M3G files: those, like anything else that is
 * not a PNG, end in an IOException.
 */
package javax.microedition.m3g;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

public class Loader {
  private static final byte[] PNG_SIGNATURE = {
      (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'
  };

  private Loader() {
  }

  public static Object3D[] load(String name) throws IOException {
    if (name == null) {
      throw new NullPointerException("name is null");
    }
    InputStream in = Loader.class.getResourceAsStream(name);
    if (in == null) {
      throw new IOException("resource not found: " + name);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try {
      byte[] buffer = new byte[4096];
      for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
        out.write(buffer, 0, n);
      }
    }
    finally {
      in.close();
    }
    byte[] data = out.toByteArray();
    if (!isPng(data)) {
      throw new IOException("this M3G stand-in reads PNG images only, not " + name);
    }
    Image image = Image.createImage(new ByteArrayInputStream(data));
    int format = hasAlpha(data) ? Image2D.RGBA : Image2D.RGB;
    return new Object3D[] {new Image2D(format, image)};
  }

  private static boolean isPng(byte[] data) {
    if (data.length < 33) {
      return false;
    }
    for (int i = 0; i < PNG_SIGNATURE.length; i++) {
      if (data[i] != PNG_SIGNATURE[i]) {
        return false;
      }
    }
    return true;
  }

  /** Colour types 4 and 6 carry alpha; any type with a tRNS chunk before the image data has transparency. */
  private static boolean hasAlpha(byte[] data) {
    if ((data[25] & 4) != 0) {
      return true;
    }
    int offset = 8;
    while (offset + 8 <= data.length) {
      int length = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
          | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
      String type = new String(data, offset + 4, 4);
      if (type.equals("tRNS")) {
        return true;
      }
      if (type.equals("IDAT") || length < 0) {
        return false;
      }
      offset += 12 + length;
    }
    return false;
  }
}
