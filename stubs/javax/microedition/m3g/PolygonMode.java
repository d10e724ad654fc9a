/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: PolygonMode, which only
 * keeps the culling, shading and perspective correction settings it is given.
 */
package javax.microedition.m3g;

public class PolygonMode extends Object3D {
  public static final int CULL_NONE = 162;
  public static final int SHADE_SMOOTH = 165;

  private int culling;
  private int shading;
  private boolean perspectiveCorrection;

  public PolygonMode() {
  }

  public void setCulling(int mode) {
    culling = mode;
  }

  public void setShading(int mode) {
    shading = mode;
  }

  public void setPerspectiveCorrectionEnable(boolean enable) {
    perspectiveCorrection = enable;
  }
}
