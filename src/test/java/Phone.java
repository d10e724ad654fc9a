import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/**
 * Starts GameMidlet once per test JVM (each test class has its own) inside MicroEmulator's
 * headless host (a 240x320 device, RMS in memory, the JAD's app properties) and drives it the
 * way a user does: key presses and touches on the canvas, then waiting for the game thread's
 * ticks.
 */
class Phone {
  static GameMidlet midlet;

  static synchronized GameCanvas start() throws Exception {
    if (midlet == null) {
      System.setProperty("java.awt.headless", "true");
      final String[] args = {"--resizableDevice", "240", "320", "--rms", "memory",
          "--appclassloader", "system", "--propertiesjad", "src/main/resources/game.jad", "GameMidlet"};
      new Thread(new Runnable() {
        public void run() {
          org.microemu.app.Headless.main(args);
        }
      }).start();
      long end = System.currentTimeMillis() + 20000;
      while ((GameMidlet.instance == null || !(current() instanceof GameCanvas))
          && System.currentTimeMillis() < end) {
        Thread.sleep(20);
      }
      midlet = GameMidlet.instance;
    }
    return canvas();
  }

  static Displayable current() {
    return GameMidlet.instance == null ? null : Display.getDisplay(GameMidlet.instance).getCurrent();
  }

  static GameCanvas canvas() {
    return (GameCanvas) Display.getDisplay(midlet).getCurrent();
  }

  interface Condition {
    boolean holds();
  }

  /** Polls until the condition holds; fails the test after ten seconds or the given time. */
  static void waitFor(String what, Condition c) throws Exception {
    waitFor(what, 10000, c);
  }

  static void waitFor(String what, long millis, Condition c) throws Exception {
    long end = System.currentTimeMillis() + millis;
    while (!c.holds()) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
      Thread.sleep(10);
    }
  }

  /** One press and release, each taken by a tick of the game thread. */
  static void press(final int key) throws Exception {
    final GameCanvas c = canvas();
    waitFor("key free", new Condition() {
      public boolean holds() { return !c.keyPending && !c.releasePending && (c.currentState != 100 || c.titleState == 0); }
    });
    c.keyPressed(key);
    waitFor("key taken", new Condition() { public boolean holds() { return !c.keyPending; } });
    c.keyReleased(key);
    waitFor("release taken", new Condition() { public boolean holds() { return !c.releasePending; } });
  }

  /** Waits until the canvas has entered the state (currentState is 0 while switching). */
  static void waitState(final int state) throws Exception {
    final GameCanvas c = canvas();
    waitFor("state " + state, new Condition() { public boolean holds() { return c.currentState == state; } });
  }

  /** Sleeps for about n ticks of the game thread (70 ms each). */
  static void ticks(int n) throws Exception {
    Thread.sleep(70L * n + 50);
  }
}
