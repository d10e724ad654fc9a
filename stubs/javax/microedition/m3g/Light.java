/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Light. It only keeps
 * its mode, colour and intensity, since nothing is lit here.
 */
package javax.microedition.m3g;

public class Light extends Node {
  public static final int AMBIENT = 128;
  public static final int DIRECTIONAL = 129;
  public static final int OMNI = 130;
  public static final int SPOT = 131;

  private int mode = DIRECTIONAL;
  private int color = 0x00FFFFFF;
  private float intensity = 1.0f;

  public Light() {
  }

  public void setMode(int mode) {
    if (mode < AMBIENT || mode > SPOT) {
      throw new IllegalArgumentException("unknown light mode " + mode);
    }
    this.mode = mode;
  }

  public void setColor(int RGB) {
    color = RGB;
  }

  public void setIntensity(float intensity) {
    this.intensity = intensity;
  }
}
