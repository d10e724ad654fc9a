/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Group, a node holding
 * child nodes. As in JSR-184 a node can have only one parent, and duplicate() copies the subtree.
 */
package javax.microedition.m3g;

import java.util.Vector;

public class Group extends Node {
  private Vector children = new Vector();

  public Group() {
  }

  public void addChild(Node child) {
    if (child == null) {
      throw new NullPointerException("child is null");
    }
    if (child instanceof World) {
      throw new IllegalArgumentException("a World cannot be a child");
    }
    if (child.parent != null) {
      throw new IllegalArgumentException("child already has a parent");
    }
    for (Node n = this; n != null; n = n.parent) {
      if (n == child) {
        throw new IllegalArgumentException("child is this Group or one of its ancestors");
      }
    }
    children.addElement(child);
    child.parent = this;
  }

  /** A null node or one that is not a child of this Group is ignored. */
  public void removeChild(Node child) {
    if (child != null && child.parent == this) {
      children.removeElement(child);
      child.parent = null;
    }
  }

  /** Searches this Group, then each child subtree in turn. */
  public Object3D find(int userID) {
    Object3D found = super.find(userID);
    for (int i = 0; found == null && i < children.size(); i++) {
      found = ((Object3D) children.elementAt(i)).find(userID);
    }
    return found;
  }

  /** The copy gets a duplicate of every child. */
  void copied() {
    super.copied();
    Vector originals = children;
    children = new Vector();
    for (int i = 0; i < originals.size(); i++) {
      addChild((Node) ((Node) originals.elementAt(i)).duplicate());
    }
  }
}
