/**
 * Rectangle kept as four corner points set from x, y, width and height; QuadRect(10, 20, 30, 40)
 * puts topLeft at (10, 20) and bottomRight at (40, 60). copyFrom copies coordinates into this
 * object's own points. getWidth and getHeight then read back 30 and 40.
 */
class QuadRect {
  IntPoint bottomRight = new IntPoint(0, 0);
  IntPoint topLeft = new IntPoint(0, 0);
  IntPoint topRight = new IntPoint(0, 0);
  IntPoint bottomLeft = new IntPoint(0, 0);

  QuadRect(int x, int y, int width, int height) {
    topLeft.x = x;
    topLeft.y = y;

    bottomRight.x = x + width;
    bottomRight.y = y + height;

    topRight.x = x + width;
    topRight.y = y;

    bottomLeft.x = x;
    bottomLeft.y = y + height;
  }

  void copyFrom(QuadRect q) {
    bottomRight.x = q.bottomRight.x;
    bottomRight.y = q.bottomRight.y;
    topLeft.x = q.topLeft.x;
    topLeft.y = q.topLeft.y;
    topRight.x = q.topRight.x;
    topRight.y = q.topRight.y;
    bottomLeft.x = q.bottomLeft.x;
    bottomLeft.y = q.bottomLeft.y;
  }

  int getWidth() {
    return topRight.x - topLeft.x;
  }

  int getHeight() {
    return bottomLeft.y - topLeft.y;
  }

}
