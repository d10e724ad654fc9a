/**
 * Mutable integer x, y pair; setPosition replaces both coordinates together.
 */
class IntPoint {
  int x;
  int y;

  IntPoint(int x, int y) {
    this.x = x;
    this.y = y;
  }

  void setPosition(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
