/*
 * Builds a scene Group holding one textured square in the y = 0 plane, with the texture loaded
 * through the M3G Loader. The constructor loads the image, fills the position and
 * texture-coordinate arrays, and joins the four corners with a single triangle strip. It then sets
 * up an Appearance, wraps everything in a Mesh and adds it to root, which getRoot returns for the
 * caller to place.
 */
import javax.microedition.m3g.Appearance;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.IndexBuffer;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.Mesh;
import javax.microedition.m3g.PolygonMode;
import javax.microedition.m3g.Texture2D;
import javax.microedition.m3g.TriangleStripArray;
import javax.microedition.m3g.VertexArray;
import javax.microedition.m3g.VertexBuffer;

public class BackgroundSprite {
  Texture2D texture;
  String texturePath = "/bg256.png";

  Image2D image;
  Appearance appearance;
  Mesh mesh;

  Group root = new Group();
  VertexBuffer vertexBuffer;
  IndexBuffer indexBuffer;

  public BackgroundSprite(String imagePath) {
    image = loadImage(imagePath);
    //vertices
    short[] vertices = new short[] {
        -4, 0,
        4,
        4, 0, 4, 4, 0,
        -4,
        -4, 0, -4
    };
    //full texture
    short[] texCoords = new short[] {
        0, 1,
        1, 1,
        1, 0,
        0, 0,
    };
    // Twelve shorts at three per vertex give four corners, from (-4, 0, 4) around to (-4, 0, -4).
    // Component size 2 selects 16-bit storage.
    VertexArray vertexArray = new VertexArray(vertices.length / 3, 3, 2);
    vertexArray.set(0, vertices.length / 3, vertices); //offset = 0, length = 4

    VertexArray texCoordArray = new VertexArray(texCoords.length / 2, 2, 2);
    texCoordArray.set(0, texCoords.length / 2, texCoords);

    vertexBuffer = new VertexBuffer();
    vertexBuffer.setPositions(vertexArray, 1.0f, null);
    vertexBuffer.setTexCoords(0, texCoordArray, 1.0f, null);

    int[] stripLengths = new int[] {
        4
    };
    // Strip 1, 2, 0, 3 forms triangles (1, 2, 0) and (2, 0, 3). They share the 2-0 diagonal and
    // together cover the square.
    int[] indices = new int[] {
        1, 2, 0, 3};
    indexBuffer = new TriangleStripArray(indices, stripLengths);

    appearance = new Appearance();

    texture = new Texture2D(image);
    texture.setFiltering(Texture2D.FILTER_NEAREST, Texture2D.FILTER_NEAREST);
    texture.setWrapping(Texture2D.WRAP_REPEAT, Texture2D.WRAP_REPEAT);

    PolygonMode poly = new PolygonMode();
    // With no culling, the square shows from both sides.
    poly.setCulling(PolygonMode.CULL_NONE);
    poly.setPerspectiveCorrectionEnable(true);
    poly.setShading(PolygonMode.SHADE_SMOOTH);
    appearance.setPolygonMode(poly);

    appearance.setTexture(0, texture);
    mesh = new Mesh(vertexBuffer, indexBuffer, appearance);

    root.addChild(mesh);
  }

  public Image2D loadImage(String path) {
    Image2D img = null;
    try {
      // Returns the first loaded object cast to Image2D. Any load or cast failure prints the stack
      // trace and returns null.
      img = (Image2D) Loader.load(path)[0];
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return img;
  }

  public void setTexturePath(String path) {
    texturePath = path;
  }

  public Group getRoot() {
    return root;
  }
}
