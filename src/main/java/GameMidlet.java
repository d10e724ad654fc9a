/*
 * Runs the game as a MIDlet. The first startApp builds the GameCanvas and its CommandHandler,
 * shows the canvas, and starts a thread in run that ticks the canvas about once per frameDelay
 * milliseconds. pauseApp and startApp pause and resume the game only in canvas state 103.
 * destroyApp and quit stop the loop by clearing gameThread, which run checks on every pass.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMidlet extends MIDlet implements Runnable {
  public GameMidlet() {
    instance = this;
  }

  static final boolean verbose = false;
  static final boolean tracing = false;
  /**
   * Target frame period in milliseconds; after each tick, run waits only for whatever is left of
   * it.
   */
  static int frameDelay = 70;
  static GameMidlet instance;
  static int stateChangeCount = 0;
  private long startTime = 0;
  private int tickCount = 0;
  private long lastFrameTime = 0;
  private GameCanvas gameCanvas = null;
  public Thread gameThread;
  public static boolean paused = false;

  public static CommandHandler commandHandler = null;

  /**
   * While true, run keeps looping but skips the tick.
   */
  boolean suspended = false;
  boolean stopped = false;
  int retryCount = 0;
  boolean exited = false;

  protected void pauseApp() {
    gameCanvas.saveSettings();
    if (gameCanvas.currentState == 103)
      gameCanvas.pauseGame();
    gameCanvas.setFullScreenMode(true);
  }

  protected void startApp() throws MIDletStateChangeException {
    // Only the first call creates objects; a later startApp after pauseApp only resumes.
    if (gameCanvas == null) {
      this.gameCanvas = new GameCanvas(this);
      commandHandler = new CommandHandler(this.gameCanvas);
      this.gameCanvas.init();
      Display.getDisplay(this).setCurrent(this.gameCanvas);
      this.gameThread = new Thread(this);
      this.gameThread.start();
    }
    if (this.gameCanvas.currentState == 103)
      this.gameCanvas.resumeGame();
    this.gameCanvas.setFullScreenMode(true);
  }

  protected void destroyApp(boolean b) throws MIDletStateChangeException {
    this.gameThread = null;
    GameCanvas.instance = null;
  }

  public void run() {
    try {
      this.lastFrameTime = System.currentTimeMillis();
      while (this.gameThread == Thread.currentThread()) {
        lastFrameTime = System.currentTimeMillis();
        if (gameCanvas != null && gameCanvas.isShown() && !suspended)
          gameCanvas.tick();
        else {
          System.out.println("empty run");
        }
        // With frameDelay 70 and a 25 ms tick, the thread waits 45 ms. A tick of 70 ms or more
        // yields instead of waiting.
        long delta = System.currentTimeMillis() - lastFrameTime;
        if (delta < frameDelay) {
          // wait needs this object's monitor, so it must run inside synchronized (this).
          synchronized (this) {
            wait(this.frameDelay - delta);
          }
        }
        else {
          Thread.yield();
        }
      }
      // Reached once gameThread no longer refers to this thread.
      notifyDestroyed();
    }
    catch (InterruptedException ex) {
      ex.printStackTrace();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void quit() {
    this.gameThread = null;
    GameCanvas.instance = null;
    // Needs startApp to have created gameCanvas first.
    this.gameCanvas.cleanup();
    exited = true;
  }
}
