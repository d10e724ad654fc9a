/*
 * Draws one frame of a horizontal sprite strip and, while animating, steps to the next frame,
 * wrapping after frameCount frames.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite {
  int frame = 0;
  int frameCount = 1;
  int offset;
  boolean looping = true;
  boolean animating = true;

  public AnimatedSprite() {
  }

  public void setFrameCount(int fC) {
    frameCount = fC;
  }

  public void stop() {
    animating = false;
  }

  public void start() {
    animating = true;
  }

  // the destination y is passed before x
  public void drawFrame(Graphics g, int y, int x, int width, int height,
                        Image image, int transform) {
    // Frame n starts at x = n * width in row 0, so frame 2 of 16-pixel frames starts at x 32.
    g.drawRegion(image, frame * width, 0, width, height,
                 transform, x, y, Graphics.TOP | Graphics.LEFT);
    if (animating) {
      frame++;
      // With frameCount 3, frames cycle 0, 1, 2, 0.
      frame %= frameCount;
    }
  }
}
