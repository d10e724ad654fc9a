/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Transform, a 4x4 float
 * matrix stored row-major as in JSR-184 and applied to column vectors (v' = M v).
 */
package javax.microedition.m3g;

public class Transform {
  private final float[] m = new float[16];

  public Transform() {
    setIdentity();
  }

  public void setIdentity() {
    for (int i = 0; i < 16; i++) {
      m[i] = (i % 5 == 0) ? 1.0f : 0.0f;
    }
  }

  public void set(Transform transform) {
    System.arraycopy(transform.m, 0, m, 0, 16);
  }

  /**
   * M' = M R, where R rotates by angle degrees about the (normalised) axis, counter-clockwise when
   * looking from the axis tip toward the origin.
   */
  public void postRotate(float angle, float ax, float ay, float az) {
    if (angle == 0.0f) {
      return;
    }
    double len = Math.sqrt(ax * ax + ay * ay + az * az);
    if (len == 0.0) {
      throw new IllegalArgumentException("rotation axis is zero and angle is not");
    }
    double x = ax / len, y = ay / len, z = az / len;
    double rad = Math.toRadians(angle);
    double c = Math.cos(rad), s = Math.sin(rad), t = 1.0 - c;
    float[] r = new float[] {
        (float) (x * x * t + c), (float) (x * y * t - z * s), (float) (x * z * t + y * s), 0,
        (float) (y * x * t + z * s), (float) (y * y * t + c), (float) (y * z * t - x * s), 0,
        (float) (z * x * t - y * s), (float) (z * y * t + x * s), (float) (z * z * t + c), 0,
        0, 0, 0, 1
    };
    float[] p = new float[16];
    for (int row = 0; row < 4; row++) {
      for (int col = 0; col < 4; col++) {
        float sum = 0;
        for (int k = 0; k < 4; k++) {
          sum += m[row * 4 + k] * r[k * 4 + col];
        }
        p[row * 4 + col] = sum;
      }
    }
    System.arraycopy(p, 0, m, 0, 16);
  }

  /** Multiplies each 4-element vector (x, y, z, w) of the array by this matrix, in place. */
  public void transform(float[] vectorArray) {
    if (vectorArray.length % 4 != 0) {
      throw new IllegalArgumentException("length is not a multiple of 4");
    }
    float[] v = new float[4];
    for (int base = 0; base < vectorArray.length; base += 4) {
      for (int row = 0; row < 4; row++) {
        v[row] = m[row * 4] * vectorArray[base] + m[row * 4 + 1] * vectorArray[base + 1]
            + m[row * 4 + 2] * vectorArray[base + 2] + m[row * 4 + 3] * vectorArray[base + 3];
      }
      System.arraycopy(v, 0, vectorArray, base, 4);
    }
  }
}
