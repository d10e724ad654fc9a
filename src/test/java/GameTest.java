import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Drives the MIDlet as a user does, one job after another in one emulator run; the last test
 * exits the MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

  static GameCanvas c;

  static void title() throws Exception {
    c = Phone.start();
    while (c.currentState != 100) {
      Phone.waitFor("a state", new Phone.Condition() { public boolean holds() { return c.currentState != 0; } });
      if (c.currentState == 100) break;
      Phone.press(c.currentState == 106 ? FIRE : SOFT_RIGHT);
      Thread.sleep(200);
    }
  }

  /** Moves the title pointer to entry n (1..5) and opens it. */
  static void open(int n, int state) throws Exception {
    title();
    while (c.menuIndex2 != n) Phone.press(RIGHT);
    Phone.press(FIRE);
    Phone.waitState(state);
  }

  static void play() throws Exception {
    open(1, 103);
    Phone.waitFor("play", new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 0; } });
  }

  @Test
  public void a1_startShowsTheLanguageMenuFirst() throws Exception {
    c = Phone.start();
    Phone.waitState(106);
    assertTrue(Phone.midlet.gameThread.isAlive());
    // Nothing saved yet: quick start (row 3) is preselected.
    Phone.waitFor("cursor on quick start", new Phone.Condition() { public boolean holds() { return c.entryTimer == 3; } });
  }

  @Test
  public void a2_languagePickIsSavedAndOpensTheTitle() throws Exception {
    Phone.press(DOWN);
    assertEquals("the cursor wraps from 3 to 0", 0, c.entryTimer);
    Phone.press(UP);
    Phone.press(DOWN);
    Phone.press(FIRE);
    Phone.waitState(100);
    assertEquals("Pause", c.textContinue);
    RecordStore rs = RecordStore.openRecordStore("DozenOptions", false);
    byte[] saved = rs.getRecord(1);
    rs.closeRecordStore();
    assertEquals(3, saved.length);
    assertEquals(0, saved[1]);
    GameCanvas next = new GameCanvas(Phone.midlet);
    assertEquals(0, next.scrollY);
    assertFalse(next.scrolling);
  }

  @Test
  public void a3_quickStartIsSavedAsMarkerThree() throws Exception {
    c.changeState(106);
    Phone.waitState(106);
    assertEquals("the saved language is preselected", 0, c.entryTimer);
    Phone.press(UP);
    Phone.press(FIRE);
    Phone.waitState(100);
    RecordStore rs = RecordStore.openRecordStore("DozenOptions", false);
    assertEquals(3, rs.getRecord(1)[1]);
    rs.closeRecordStore();
    assertEquals("quick start uses the JAD's language", 1, c.scrollY);
    assertTrue(new GameCanvas(Phone.midlet).scrolling);
  }

  @Test
  public void b1_titlePointerWrapsBothWays() throws Exception {
    title();
    assertEquals(1, c.menuIndex2);
    Phone.press(LEFT);
    assertEquals(5, c.menuIndex2);
    Phone.press(RIGHT);
    assertEquals(1, c.menuIndex2);
    assertEquals("Ver 1.0", c.versionText);
  }

  @Test
  public void b2_touchingAColumnOpensItsEntry() throws Exception {
    title();
    c.pointerReleased(150, 100);
    Phone.waitState(102);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void c1_helpHasEightPagesThatWrap() throws Exception {
    open(3, 102);
    assertEquals(1, c.difficulty);
    Phone.press(RIGHT);
    assertEquals(2, c.difficulty);
    Phone.press(LEFT);
    Phone.press(LEFT);
    assertEquals(8, c.difficulty);
    Phone.press(RIGHT);
    assertEquals(1, c.difficulty);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void c2_aboutHasTwoPagesAndItsOwnArt() throws Exception {
    open(4, 107);
    int[] shown = new int[1];
    int[] about = new int[1];
    c.helpHeaderSource.getRGB(shown, 0, 1, 0, 0, 1, 1);
    Image.createImage("/about2.png").getRGB(about, 0, 1, 0, 0, 1, 1);
    assertEquals(about[0], shown[0]);
    Phone.press(RIGHT);
    assertEquals(2, c.difficulty);
    Phone.press(RIGHT);
    assertEquals(1, c.difficulty);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d1_playTurnsThePillAndPauses() throws Exception {
    play();
    assertEquals(c.textContinue, c.leftCommand.getLabel());
    assertEquals(c.textHelp, c.rightCommand.getLabel());
    // UP turns about the vertical axis: the right face goes to -Y, the plate axis to +X.
    Phone.press(UP);
    Phone.waitFor("turn", new Phone.Condition() { public boolean holds() { return c.soundOn && c.flagRight; } });
    assertArrayEquals(new float[] {0, 0, 1, 0}, c.dirVector, 0f);
    assertArrayEquals(new float[] {0, -1, 0, 0}, c.rightVector, 0f);
    assertArrayEquals(new float[] {1, 0, 0, 0}, c.plateTranslation, 0f);
    // LEFT turns about the horizontal axis.
    Phone.press(LEFT);
    Phone.waitFor("turn", new Phone.Condition() { public boolean holds() { return c.soundOn && c.flagRight; } });
    assertArrayEquals(new float[] {0, 1, 0, 0}, c.dirVector, 0f);
    assertArrayEquals(new float[] {0, 0, 1, 0}, c.rightVector, 0f);
    Phone.press(SOFT_LEFT);
    assertEquals(4, GameCanvas.stateSubCode);
    int left = c.countdown;
    Phone.ticks(60);
    assertEquals("nothing moves while paused", left, c.countdown);
    Phone.press(SOFT_LEFT);
    assertEquals(0, GameCanvas.stateSubCode);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d2_aGermNotMetCostsAHeartAndGermsCountDown() throws Exception {
    play();
    Phone.waitFor("a heart lost", 60000, new Phone.Condition() { public boolean holds() { return c.comboLimit < 10; } });
    assertTrue(c.countdown < 15);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d3_gameOverThenNameEntryPutsTheScoreInTheRanking() throws Exception {
    play();
    Phone.waitFor("game over", 120000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 6; } });
    final int score = c.turnCount;
    c.turnCount = Math.max(score, 7);
    Phone.press(SOFT_LEFT);
    Phone.waitState(101);
    assertEquals(1, c.mode);
    for (int i = 0; i < 5; i++) Phone.press(FIRE);
    assertEquals(0, c.mode);
    assertEquals(c.turnCount, c.scoreValues[0]);
    assertEquals(0, c.recordData[0][0]);
    GameCanvas next = new GameCanvas(Phone.midlet);
    assertEquals(c.turnCount, next.scoreValues[0]);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void e1_rankingPlacesShiftsAndRejectsATieWithTheFifth() throws Exception {
    open(2, 101);
    assertEquals("from the title the list shows", 0, c.mode);
    for (int i = 0; i < 5; i++) c.scoreValues[i] = 50 - 10 * i;
    c.checkScore(10);
    assertEquals("a tie with the fifth does not enter", 0, c.mode);
    c.checkScore(35);
    assertEquals(1, c.mode);
    c.insertScore(c.entryX, new byte[] {1, 2, 3, 4});
    assertArrayEquals(new int[] {50, 40, 35, 30, 20}, c.scoreValues);
    assertEquals(3, c.recordData[2][2]);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void e2_deleteAndAbandonOnTheKeyGrid() throws Exception {
    open(2, 101);
    c.checkScore(99);
    assertEquals(1, c.mode);
    for (int i = 0; i < 4; i++) Phone.press(FIRE);
    assertTrue(c.rowFull);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
    c.gotoScreen(99);
    Phone.waitState(101);
    assertEquals(1, c.mode);
    Phone.press(FIRE);
    assertEquals("the first pick after abandoning does not submit", 1, c.mode);
    // Delete: column 3, index 13.
    c.entryHeight = 3;
    c.entryWidth = 13;
    Phone.press(FIRE);
    assertEquals('+', c.saveBytes[1]);
    assertEquals(0, c.entryY);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void f1_phonePauseAndResumeKeepTheGame() throws Exception {
    play();
    Phone.midlet.pauseApp();
    assertEquals(4, GameCanvas.stateSubCode);
    assertEquals(c.textExit, c.leftCommand.getLabel());
    Phone.midlet.startApp();
    assertEquals(0, GameCanvas.stateSubCode);
    assertEquals(c.textContinue, c.leftCommand.getLabel());
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
    Phone.midlet.pauseApp();
    Phone.midlet.startApp();
    assertEquals("a pause on the title leaves its soft keys", "", c.leftCommand.getLabel());
  }

  @Test
  public void f2_cursorMovesWithMusicOnAndOffKeepTheThread() throws Exception {
    for (int on = 0; on < 2; on++) {
      GameCanvas.supports3D = on == 1;
      c.changeState(106);
      Phone.waitState(106);
      Phone.press(DOWN);
      Phone.press(UP);
      Phone.press(SOFT_RIGHT);
      Phone.waitState(100);
    }
    assertTrue(Phone.midlet.gameThread.isAlive());
  }

  static void shown(final Object screen) throws Exception {
    Phone.waitFor("screen " + screen, new Phone.Condition() {
      public boolean holds() { return Phone.current() == screen && screen instanceof GameCanvas != Phone.midlet.suspended; }
    });
  }

  @Test
  public void g1_scoreServiceCallbacksAndErrorScreens() throws Exception {
    title();
    CommandHandler h = GameMidlet.commandHandler;
    NetworkErrorCanvas e = CommandHandler.errorCanvas;
    h.handleCommand(1, false);
    shown(e);
    assertEquals(1, e.state);
    e.commandAction(e.cancelCommand, null);
    shown(c);
    Phone.waitState(100);
    h.handleCommand(1, false);
    shown(e);
    // With no server the retry comes straight back to the title.
    e.commandAction(e.okCommand, null);
    shown(c);
    h.handleCommand(2, false);
    shown(e);
    assertEquals(2, e.state);
    e.commandAction(e.okCommand, null);
    shown(c);
    Phone.waitState(100);
    assertTrue(Phone.midlet.gameThread.isAlive());
  }

  @Test
  public void z1_exitFromTheTitleStopsThePlayersAndEndsTheMidlet() throws Exception {
    title();
    while (c.menuIndex2 != 5) Phone.press(LEFT);
    Phone.ticks(5);
    final Thread game = Phone.midlet.gameThread;
    c.keyPressed(FIRE);
    Phone.waitFor("thread end", new Phone.Condition() { public boolean holds() { return !game.isAlive(); } });
    assertNull(c.soundPlayers[0]);
    assertNull(c.titlePlayer);
  }

  @Test
  public void d4_levelNineClearedWrapsToLevelOne() throws Exception {
    play();
    c.dialog = 9;
    c.countdown = 0;
    Phone.waitFor("transition", 30000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 11; } });
    Phone.waitFor("next level", 30000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 0; } });
    assertEquals(1, c.dialog);
    assertEquals(15, c.countdown);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }
}
