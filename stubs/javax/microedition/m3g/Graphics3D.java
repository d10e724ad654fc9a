/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Graphics3D, the
 * singleton 3D context. It draws no geometry: render(World) only clears the viewport of the bound
 * MIDP Graphics to the World's Background colour and draws its Background image, if any.
 */
package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

public class Graphics3D {
  private static Graphics3D instance;

  private Graphics target;
  private int viewportX, viewportY, viewportWidth, viewportHeight;

  private Graphics3D() {
  }

  public static synchronized Graphics3D getInstance() {
    if (instance == null) {
      instance = new Graphics3D();
    }
    return instance;
  }

  /** Only a javax.microedition.lcdui.Graphics target is taken; the viewport becomes its clip area. */
  public void bindTarget(Object target) {
    if (target == null) {
      throw new NullPointerException("target is null");
    }
    if (this.target != null) {
      throw new IllegalStateException("a target is already bound");
    }
    if (!(target instanceof Graphics)) {
      throw new IllegalArgumentException("target is not a javax.microedition.lcdui.Graphics");
    }
    this.target = (Graphics) target;
    viewportX = this.target.getClipX();
    viewportY = this.target.getClipY();
    viewportWidth = this.target.getClipWidth();
    viewportHeight = this.target.getClipHeight();
  }

  public void releaseTarget() {
    target = null;
  }

  public void setViewport(int x, int y, int width, int height) {
    if (width <= 0 || height <= 0) {
      throw new IllegalArgumentException("viewport width and height must be positive");
    }
    viewportX = x;
    viewportY = y;
    viewportWidth = width;
    viewportHeight = height;
  }

  /**
   * Fills the viewport with the Background colour (black with no Background, as JSR-184's default
   * Background) and draws the Background image at the viewport's top left corner, unscaled.
   */
  public void render(World world) {
    if (world == null) {
      throw new NullPointerException("world is null");
    }
    if (target == null) {
      throw new IllegalStateException("no target is bound");
    }
    Background background = world.getBackground();
    int clipX = target.getClipX(), clipY = target.getClipY();
    int clipWidth = target.getClipWidth(), clipHeight = target.getClipHeight();
    int oldColor = target.getColor();
    target.clipRect(viewportX, viewportY, viewportWidth, viewportHeight);
    target.setColor(background == null ? 0 : background.color & 0xFFFFFF);
    target.fillRect(viewportX, viewportY, viewportWidth, viewportHeight);
    if (background != null && background.getImage() != null) {
      target.drawImage(background.getImage().lcduiImage, viewportX, viewportY,
                       Graphics.TOP | Graphics.LEFT);
    }
    target.setColor(oldColor);
    target.setClip(clipX, clipY, clipWidth, clipHeight);
  }
}
