/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: World, the root Group
 * with an active Camera and an optional Background.
 */
package javax.microedition.m3g;

public class World extends Group {
  private Camera activeCamera;
  private Background background;

  public World() {
  }

  public void setActiveCamera(Camera camera) {
    if (camera == null) {
      throw new NullPointerException("camera is null");
    }
    activeCamera = camera;
  }

  public Camera getActiveCamera() {
    return activeCamera;
  }

  public void setBackground(Background background) {
    this.background = background;
  }

  public Background getBackground() {
    return background;
  }
}
