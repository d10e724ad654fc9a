/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Node, a scene graph
 * node with at most one parent Group.
 */
package javax.microedition.m3g;

public abstract class Node extends Transformable {
  /** Set and cleared only by Group.addChild and Group.removeChild. */
  Group parent;

  Node() {
  }

  /** A duplicate starts without a parent. */
  void copied() {
    super.copied();
    parent = null;
  }
}
