import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

public class StartTest {
  @Test
  public void startShowsTheCanvasAndEntersTheLanguageMenu() throws Exception {
    GameCanvas c = Phone.start();
    assertNotNull(c);
    Phone.waitState(106);
    assertTrue(Phone.midlet.gameThread.isAlive());
    // Quick start opens the title; a repaint covers the whole 240x320 screen, so its far
    // corner shows the title's background.
    Phone.press(-5);
    Phone.waitState(100);
    final int cover = ImageIO.read(StartTest.class.getResource("/cover_2.png")).getRGB(0, 0);
    final BufferedImage screen = (BufferedImage) ((J2SEMutableImage)
        DeviceFactory.getDevice().getDeviceDisplay().getDisplayImage()).getImage();
    Phone.waitFor("the title painted at (200, 300)", new Phone.Condition() {
      public boolean holds() { return screen.getRGB(200, 300) == cover; }
    });
  }
}
