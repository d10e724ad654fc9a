/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Camera. It only keeps
 * its perspective parameters, since nothing is projected here.
 */
package javax.microedition.m3g;

public class Camera extends Node {
  private float fovy, aspectRatio, near, far;

  public Camera() {
  }

  public void setPerspective(float fovy, float aspectRatio, float near, float far) {
    if (fovy <= 0 || fovy >= 180 || aspectRatio <= 0 || near <= 0 || far <= 0) {
      throw new IllegalArgumentException("bad perspective parameters");
    }
    this.fovy = fovy;
    this.aspectRatio = aspectRatio;
    this.near = near;
    this.far = far;
  }
}
