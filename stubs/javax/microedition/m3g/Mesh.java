/*
 * Plain stand-in for the JSR-184 (M3G) renderer, which no registry serves: Mesh, a node that only
 * keeps its vertex buffer, index buffer and appearance (shared by duplicates, as in JSR-184).
 */
package javax.microedition.m3g;

public class Mesh extends Node {
  private VertexBuffer vertices;
  private IndexBuffer submesh;
  private Appearance appearance;

  public Mesh(VertexBuffer vertices, IndexBuffer submesh, Appearance appearance) {
    if (vertices == null || submesh == null) {
      throw new NullPointerException("vertices or submesh is null");
    }
    this.vertices = vertices;
    this.submesh = submesh;
    this.appearance = appearance;
  }
}
