/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Object3D, the base of
 * every M3G object. It keeps only a user ID; find, duplicate and animate cover what the game calls.
 */
package javax.microedition.m3g;

public abstract class Object3D implements Cloneable {
  private int userID;

  Object3D() {
  }

  public void setUserID(int userID) {
    this.userID = userID;
  }

  public int getUserID() {
    return userID;
  }

  /** Returns this object if it has the ID; Group overrides this to search its children too. */
  public Object3D find(int userID) {
    return this.userID == userID ? this : null;
  }

  /** There is no animation system here: nothing changes and 0 is returned. */
  public int animate(int worldTime) {
    return 0;
  }

  /** Copy with the same properties; subclasses fix up what must not be shared in copied(). */
  public Object3D duplicate() {
    Object3D copy;
    try {
      copy = (Object3D) clone();
    }
    catch (CloneNotSupportedException e) {
      throw new RuntimeException(e.toString());
    }
    copy.copied();
    return copy;
  }

  /** Called on a fresh shallow copy made by duplicate(). */
  void copied() {
  }
}
