/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Transformable, holding
 * the translation T, orientation R (a unit quaternion), scale S and generic matrix M whose product
 * T R S M is a node's transform in JSR-184. Nothing here renders, so the product is never formed.
 */
package javax.microedition.m3g;

public abstract class Transformable extends Object3D {
  private float tx, ty, tz;
  private float qx, qy, qz, qw = 1.0f;
  private float sx = 1.0f, sy = 1.0f, sz = 1.0f;
  private Transform matrix = new Transform();

  Transformable() {
  }

  public void setTranslation(float tx, float ty, float tz) {
    this.tx = tx;
    this.ty = ty;
    this.tz = tz;
  }

  public void translate(float tx, float ty, float tz) {
    this.tx += tx;
    this.ty += ty;
    this.tz += tz;
  }

  public void getTranslation(float[] xyz) {
    if (xyz.length < 3) {
      throw new IllegalArgumentException("xyz needs 3 elements");
    }
    xyz[0] = tx;
    xyz[1] = ty;
    xyz[2] = tz;
  }

  public void setOrientation(float angle, float ax, float ay, float az) {
    float[] q = quaternion(angle, ax, ay, az);
    qx = q[0];
    qy = q[1];
    qz = q[2];
    qw = q[3];
  }

  /** R' = R * rotation(angle, axis). */
  public void postRotate(float angle, float ax, float ay, float az) {
    float[] r = quaternion(angle, ax, ay, az);
    float w = qw * r[3] - qx * r[0] - qy * r[1] - qz * r[2];
    float x = qw * r[0] + qx * r[3] + qy * r[2] - qz * r[1];
    float y = qw * r[1] - qx * r[2] + qy * r[3] + qz * r[0];
    float z = qw * r[2] + qx * r[1] - qy * r[0] + qz * r[3];
    float len = (float) Math.sqrt(x * x + y * y + z * z + w * w);
    qx = x / len;
    qy = y / len;
    qz = z / len;
    qw = w / len;
  }

  /** Writes angle (degrees, 0 to 180) and unit axis; a zero rotation gives angle 0, axis 0. */
  public void getOrientation(float[] angleAxis) {
    if (angleAxis.length < 4) {
      throw new IllegalArgumentException("angleAxis needs 4 elements");
    }
    float sign = qw < 0 ? -1.0f : 1.0f;
    double w = Math.min(1.0, sign * qw);
    double s = Math.sqrt(1.0 - w * w);
    if (s < 1e-6) {
      angleAxis[0] = angleAxis[1] = angleAxis[2] = angleAxis[3] = 0.0f;
      return;
    }
    angleAxis[0] = (float) Math.toDegrees(2.0 * Math.acos(w));
    angleAxis[1] = (float) (sign * qx / s);
    angleAxis[2] = (float) (sign * qy / s);
    angleAxis[3] = (float) (sign * qz / s);
  }

  public void setScale(float sx, float sy, float sz) {
    this.sx = sx;
    this.sy = sy;
    this.sz = sz;
  }

  /** Sets the generic matrix M; null means identity. */
  public void setTransform(Transform transform) {
    if (transform == null) {
      matrix.setIdentity();
    }
    else {
      matrix.set(transform);
    }
  }

  /** Copies the generic matrix M (not T, R or S) into transform. */
  public void getTransform(Transform transform) {
    transform.set(matrix);
  }

  void copied() {
    super.copied();
    Transform m = new Transform();
    m.set(matrix);
    matrix = m;
  }

  private static float[] quaternion(float angle, float ax, float ay, float az) {
    if (angle == 0.0f) {
      return new float[] {0, 0, 0, 1};
    }
    double len = Math.sqrt(ax * ax + ay * ay + az * az);
    if (len == 0.0) {
      throw new IllegalArgumentException("rotation axis is zero and angle is not");
    }
    double half = Math.toRadians(angle) / 2.0;
    double s = Math.sin(half) / len;
    return new float[] {(float) (ax * s), (float) (ay * s), (float) (az * s), (float) Math.cos(half)};
  }
}
