import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest {
  @Test
  public void startShowsTheCanvasAndEntersTheLanguageMenu() throws Exception {
    GameCanvas c = Phone.start();
    assertNotNull(c);
    Phone.waitState(106);
    assertTrue(Phone.midlet.gameThread.isAlive());
  }
}
