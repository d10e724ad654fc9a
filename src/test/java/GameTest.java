/*
 * JUnit tests that drive one running copy of the game through its screens the way a player would,
 * using the helper class Phone for key presses, touches and waits. All tests share the static
 * canvas c and the state the earlier tests leave behind, such as saved options, the ranking and
 * the music flag. For this reason they run in name order, and z1 runs last and ends the MIDlet.
 * The helpers title, open and play bring the game to a known screen. The helpers walking, pathEnd
 * and turnCopy compute the outcome of a germ's path on a copied pose without waiting for the real
 * game.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Group;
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
  /**
   * Negative key codes that go to the canvas's keyPressed and keyReleased through Phone.press.
   */
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

  /**
   * Set again by each test that calls title() or Phone.start(), so it always refers to the canvas
   * now on display.
   */
  static GameCanvas c;

  /**
   * Brings the game back to the title (state 100) from whatever screen the last test left it on.
   */
  static void title() throws Exception {
    c = Phone.start();
    while (c.currentState != 100) {
      // A state of 0 means a switch is still in progress, so the loop waits for it to finish
      // before reading which screen is up.
      Phone.waitFor("a state", new Phone.Condition() { public boolean holds() { return c.currentState != 0; } });
      if (c.currentState == 100) break;
      // State 106 is the language menu, and FIRE confirms the preselected row. Every other screen
      // is left with SOFT_RIGHT.
      Phone.press(c.currentState == 106 ? FIRE : SOFT_RIGHT);
      // Gives the state change time to start before the loop checks currentState again.
      Thread.sleep(200);
    }
  }

  /** Moves the title pointer to entry n (1..5) and opens it. */
  static void open(int n, int state) throws Exception {
    title();
    while (c.titleCursor != n) Phone.press(RIGHT);
    Phone.press(FIRE);
    Phone.waitState(state);
  }

  static void play() throws Exception {
    // Opens entry 1, which is state 103.
    open(1, 103);
    // Input is only sent once the sub-state is 0. Elsewhere 4 means paused, 6 game over and 11 the
    // level transition.
    Phone.waitFor("play", new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 0; } });
  }

  @Test
  public void a1_startShowsTheLanguageMenuFirst() throws Exception {
    c = Phone.start();
    Phone.waitState(106);
    // The game thread has to be running, because every press is taken by one of its ticks.
    assertTrue(Phone.midlet.gameThread.isAlive());
    // Nothing saved yet: quick start (row 3) is preselected.
    Phone.waitFor("cursor on quick start", new Phone.Condition() { public boolean holds() { return c.menuCursor == 3; } });
  }

  @Test
  public void a2_languagePickIsSavedAndOpensTheTitle() throws Exception {
    // DOWN moves the cursor from the preselected row 3 to row 0.
    Phone.press(DOWN);
    assertEquals("the cursor wraps from 3 to 0", 0, c.menuCursor);
    Phone.press(UP);
    // UP then DOWN lands back on row 0, so FIRE picks language 0.
    Phone.press(DOWN);
    Phone.press(FIRE);
    Phone.waitState(100);
    assertEquals("Pause", c.textPause);
    RecordStore rs = RecordStore.openRecordStore("DozenOptions", false);
    byte[] saved = rs.getRecord(1);
    rs.closeRecordStore();
    // The options record is three bytes long, and byte 1 holds the menu choice.
    assertEquals(3, saved.length);
    assertEquals(0, saved[1]);
    // A new canvas reads the saved record, which shows the choice persisted beyond the canvas that
    // made it.
    GameCanvas next = new GameCanvas(Phone.midlet);
    assertEquals(0, next.language);
    assertFalse(next.quickStart);
  }

  @Test
  public void a3_quickStartIsSavedAsMarkerThree() throws Exception {
    // Goes back to the language menu directly instead of through the title.
    c.changeState(106);
    Phone.waitState(106);
    assertEquals("the saved language is preselected", 0, c.menuCursor);
    // UP from row 0 wraps to row 3, the quick-start row.
    Phone.press(UP);
    Phone.press(FIRE);
    Phone.waitState(100);
    RecordStore rs = RecordStore.openRecordStore("DozenOptions", false);
    assertEquals(3, rs.getRecord(1)[1]);
    rs.closeRecordStore();
    // With quick start saved as 3, the language is set to 1 rather than taken from the record.
    assertEquals("quick start uses the JAD's language", 1, c.language);
    assertTrue(new GameCanvas(Phone.midlet).quickStart);
  }

  @Test
  public void b1_titlePointerWrapsBothWays() throws Exception {
    title();
    assertEquals(1, c.titleCursor);
    // LEFT from the first entry wraps around to the fifth.
    Phone.press(LEFT);
    assertEquals(5, c.titleCursor);
    Phone.press(RIGHT);
    assertEquals(1, c.titleCursor);
    assertEquals("Ver 1.0", c.versionText);
  }

  @Test
  public void b2_touchingAColumnOpensItsEntry() throws Exception {
    title();
    // A touch at (150, 100) opens state 102, the same help screen that entry 3 opens.
    c.pointerReleased(150, 100);
    Phone.waitState(102);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void c1_helpHasEightPagesThatWrap() throws Exception {
    open(3, 102);
    assertEquals(1, c.page);
    Phone.press(RIGHT);
    assertEquals(2, c.page);
    // From page 2, two LEFT presses go to 1 and then wrap to 8.
    Phone.press(LEFT);
    Phone.press(LEFT);
    assertEquals(8, c.page);
    Phone.press(RIGHT);
    assertEquals(1, c.page);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void c2_aboutHasTwoPagesAndItsOwnArt() throws Exception {
    open(4, 107);
    int[] shown = new int[1];
    int[] about = new int[1];
    // Reads only the top-left pixel: the array offset is 0, scanlength 1 and the area is 1x1 at
    // (0, 0).
    c.helpHeaderSource.getRGB(shown, 0, 1, 0, 0, 1, 1);
    Image.createImage("/about2.png").getRGB(about, 0, 1, 0, 0, 1, 1);
    // The header matching about2.png shows that the about screen loaded its own art into
    // helpHeaderSource.
    assertEquals(about[0], shown[0]);
    Phone.press(RIGHT);
    assertEquals(2, c.page);
    Phone.press(RIGHT);
    assertEquals(1, c.page);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d1_playTurnsThePillAndPauses() throws Exception {
    play();
    assertEquals(c.textPause, c.leftCommand.getLabel());
    assertEquals(c.textExit, c.rightCommand.getLabel());
    // UP turns about the vertical axis: the right axis goes to -Y, the up axis to +X.
    turn(UP);
    assertArrayEquals(new float[] {0, 0, 1, 0}, c.frontAxis, 0f);
    assertArrayEquals(new float[] {0, -1, 0, 0}, c.rightAxis, 0f);
    assertArrayEquals(new float[] {1, 0, 0, 0}, c.upAxis, 0f);
    // LEFT turns about the horizontal axis.
    turn(LEFT);
    assertArrayEquals(new float[] {0, 1, 0, 0}, c.frontAxis, 0f);
    assertArrayEquals(new float[] {0, 0, 1, 0}, c.rightAxis, 0f);
    // RIGHT and DOWN undo them, back to the start pose.
    turn(RIGHT);
    assertArrayEquals(new float[] {0, -1, 0, 0}, c.rightAxis, 0f);
    assertArrayEquals(new float[] {1, 0, 0, 0}, c.upAxis, 0f);
    turn(DOWN);
    assertArrayEquals(new float[] {0, 0, 1, 0}, c.frontAxis, 0f);
    assertArrayEquals(new float[] {1, 0, 0, 0}, c.rightAxis, 0f);
    assertArrayEquals(new float[] {0, 1, 0, 0}, c.upAxis, 0f);
    // SOFT_LEFT, labelled Pause, switches the sub-state to 4.
    Phone.press(SOFT_LEFT);
    assertEquals(4, GameCanvas.stateSubCode);
    int left = c.germsLeft;
    // About 60 ticks of 70 ms each, roughly 4.25 s, with no change to the number of germs left.
    Phone.ticks(60);
    assertEquals("nothing moves while paused", left, c.germsLeft);
    Phone.press(SOFT_LEFT);
    assertEquals(0, GameCanvas.stateSubCode);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  /** Presses an arrow key and waits until the pill has finished that turn. */
  static void turn(int key) throws Exception {
    Phone.press(key);
    // Both flags set means the turn animation has ended and the next arrow key will be accepted.
    Phone.waitFor("turn", new Phone.Condition() { public boolean holds() { return c.canMoveLeft && c.canMoveDown; } });
  }

  /** The germ set walking in this game that has not reached its path end, or null. */
  static PlayerController walking() {
    for (int i = 0; i < 4; i++) {
      // Of the four germ slots, picks a germ that has been set up and has made no moves yet.
      if (!c.germs[i].needsSetup && c.germs[i].moves == 0) return c.germs[i];
    }
    return null;
  }

  /** Phase of a germ with this face after the level's wait at the end of this path. */
  static int pathEnd(GameCanvas owner, int direction, int face) {
    // A germ that is not part of any running game. It uses owner only for its pose and level
    // settings.
    PlayerController p = new PlayerController(null, owner);
    p.direction = direction;
    p.faceIndex = face;
    // Directions 0 and 1 start at +1000 and directions 2 and 3 at -1000. Running moveLimit moves
    // from there then reports the phase at the end of the path.
    p.offsetX = p.offsetY = direction < 2 ? 1000 : -1000;
    for (int i = 0; i < owner.moveLimit; i++) p.move();
    return p.phase;
  }

  /** Turns a copy of the pill as the game does for each key. */
  static void turnCopy(GameCanvas copy, int key) {
    // Syncs the axes before and after the turn. A key of 0 matches neither branch, so it only
    // syncs and leaves the pose as it is.
    copy.syncAxes();
    if (key == UP || key == DOWN) copy.turnHorizontal(key == DOWN ? 90 : -90);
    if (key == LEFT || key == RIGHT) copy.turnVertical(key == LEFT ? 90 : -90);
    copy.syncAxes();
  }

  @Test
  public void d1a_aGermMetByTheTurnedFaceScores() throws Exception {
    play();
    try {
      // The Group stub rejects a child that already has a parent, so this throwing shows the
      // running game's overlayGroup is attached to a scene.
      new Group().addChild(c.overlayGroup);
      fail("a second game's world holds the pill and the plate");
    } catch (IllegalArgumentException inTheWorld) {
    }
    final int score = c.score;
    GameCanvas copy = new GameCanvas(Phone.midlet);
    // Gives the copy its own scene root, separate from the running game's world.
    copy.sceneRoot = new Group();
    Phone.waitFor("a germ", new Phone.Condition() { public boolean holds() { return walking() != null; } });
    PlayerController germ = walking();
    int[] keys = {0, UP, DOWN, LEFT, RIGHT};
    int found = -1;
    // Tries each pair of turns from keys: i / 5 gives the first key and i % 5 the second, with 0
    // meaning no turn. For example, i = 7 means UP then DOWN. The copy's pose is reset from the
    // game's on every pass.
    for (int i = 0; i < 25 && found < 0; i++) {
      copy.diceTransform.set(c.diceTransform);
      turnCopy(copy, keys[i / 5]);
      turnCopy(copy, keys[i % 5]);
      if (pathEnd(copy, germ.direction, germ.faceIndex) == PlayerController.STATE_MATCHED) found = i;
    }
    assertTrue("two turns bring any face to any path end", found >= 0);
    // Replays the pair found on the real game, skipping a key of 0.
    if (found >= 5) turn(keys[found / 5]);
    if (found % 5 > 0) turn(keys[found % 5]);
    Phone.waitFor("the score", new Phone.Condition() { public boolean holds() { return c.score > score; } });
    assertEquals(score + 1, c.score);
    // A single kill leaves the combo at 1.
    assertEquals(1, c.combo);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d1b_eachPathEndMeetsOneFaceAndMissesTheOthers() throws Exception {
    GameCanvas owner = new GameCanvas(Phone.midlet);
    owner.syncAxes();
    // Start pose: the pill's axis (faces 4/5) on z, its right side (faces 0/2) on x.
    int[] met = {4, 0, 2, 5};
    for (int d = 0; d < 4; d++) {
      for (int face = 0; face < 6; face++) {
        assertEquals("path " + d + " face " + face, face == met[d] ? PlayerController.STATE_MATCHED
            : PlayerController.STATE_ATTACK, pathEnd(owner, d, face));
      }
    }
  }

  @Test
  public void d1d_theLevelSetsTheGermsPace() throws Exception {
    GameCanvas owner = new GameCanvas(Phone.midlet);
    // Pairs of level and step: level 9 moves a walker 7 per move, level 1 moves it 4. The loop
    // reads the pairs at i = 0 and i = 2.
    int[] pace = {9, 7, 1, 4};
    for (int i = 0; i < 4; i += 2) {
      owner.setLevel(pace[i]);
      PlayerController walker = new PlayerController(null, owner);
      walker.offsetY = 39;
      walker.move();
      // At level 9 the single move takes offsetY from 39 to 46.
      assertEquals("level " + pace[i], 39 + pace[i + 1], walker.offsetY);
    }
  }

  @Test
  public void d1c_theTenthKillInARowBringsAHeartBack() throws Exception {
    play();
    final int score = c.score;
    // Nine hearts and a combo of 9, so one more matched kill makes the tenth in a row.
    c.hearts = 9;
    c.combo = 9;
    PlayerController kill = new PlayerController(null, c);
    kill.phase = PlayerController.STATE_MATCHED;
    // Runs the kill through a germ built on the live canvas instead of waiting for a real germ to
    // arrive.
    kill.update();
    Phone.waitFor("a heart", new Phone.Condition() { public boolean holds() { return c.hearts == 10; } });
    assertEquals(score + 1, c.score);
    assertEquals(0, c.combo);
    // With all ten hearts the ninth kill already wraps the count and brings nothing.
    c.combo = 8;
    kill.phase = PlayerController.STATE_MATCHED;
    kill.update();
    Phone.waitFor("the score", new Phone.Condition() { public boolean holds() { return c.score == score + 2; } });
    assertEquals(0, c.combo);
    assertFalse(c.slideInReady);
    assertEquals(10, c.hearts);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d2_aGermNotMetCostsAHeartAndGermsCountDown() throws Exception {
    play();
    // With no input, germs reach their path ends unmet. A new level starts with 15 germs, as d4
    // checks.
    Phone.waitFor("a heart lost", 60000, new Phone.Condition() { public boolean holds() { return c.hearts < 10; } });
    assertTrue(c.germsLeft < 15);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void d3_gameOverThenNameEntryPutsTheScoreInTheRanking() throws Exception {
    play();
    // Up to two minutes with no input, until the germs have taken every heart.
    Phone.waitFor("game over", 120000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 6; } });
    assertEquals("game over comes with the last heart", 0, c.hearts);
    assertEquals(c.textOk, c.leftCommand.getLabel());
    final int score = c.score;
    // Raises the score to at least 7 so that this run qualifies for the ranking.
    c.score = Math.max(score, 7);
    Phone.press(SOFT_LEFT);
    Phone.waitState(101);
    assertEquals(1, c.rankMode);
    // Four presses pick the characters of the name, which e2 shows completes it, and the fifth
    // press submits.
    for (int i = 0; i < 5; i++) Phone.press(FIRE);
    assertEquals(0, c.rankMode);
    assertEquals(c.score, c.rankScores[0]);
    // The first character of the name is index 0, where the pointer started.
    assertEquals(0, c.rankEntries[0][0]);
    // A new canvas reads the saved ranking, which shows the entry was stored.
    GameCanvas next = new GameCanvas(Phone.midlet);
    assertEquals(c.score, next.rankScores[0]);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void e1_rankingPlacesShiftsAndRejectsATieWithTheFifth() throws Exception {
    open(2, 101);
    assertEquals("from the title the list shows", 0, c.rankMode);
    // Sets the ranking to 50, 40, 30, 20 and 10.
    for (int i = 0; i < 5; i++) c.rankScores[i] = 50 - 10 * i;
    c.checkScore(10);
    assertEquals("a tie with the fifth does not enter", 0, c.rankMode);
    c.checkScore(35);
    assertEquals(1, c.rankMode);
    // 35 goes in third place, 30 and 20 shift down one, and 10 is dropped.
    c.insertScore(c.newScore, new byte[] {1, 2, 3, 4});
    assertArrayEquals(new int[] {50, 40, 35, 30, 20}, c.rankScores);
    // The third entry stores the given bytes, so its index 2 holds 3.
    assertEquals(3, c.rankEntries[2][2]);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void e2_deleteAndAbandonOnTheKeyGrid() throws Exception {
    open(2, 101);
    c.checkScore(99);
    assertEquals(1, c.rankMode);
    for (int i = 0; i < 4; i++) Phone.press(FIRE);
    assertTrue(c.nameComplete);
    // Leaving with a complete name returns to the title without submitting it.
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
    // Reopens name entry for the same score.
    c.openRanking(99);
    Phone.waitState(101);
    assertEquals(1, c.rankMode);
    Phone.press(FIRE);
    assertEquals("the first pick after abandoning does not submit", 1, c.rankMode);
    // Delete: column 3, index 13.
    c.columnIndex = 3;
    c.digitIndex = 13;
    Phone.press(FIRE);
    assertEquals('+', c.entryDigits[1]);
    // Delete empties the last picked slot, marked '+', and puts the pointer back at 0.
    assertEquals(0, c.cursorIndex);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }

  @Test
  public void f1_phonePauseAndResumeKeepTheGame() throws Exception {
    play();
    // A pause from the phone during play uses the same sub-state 4 as the player's own pause, and
    // the left key then reads Resume.
    Phone.midlet.pauseApp();
    assertEquals(4, GameCanvas.stateSubCode);
    assertEquals(c.textResume, c.leftCommand.getLabel());
    Phone.midlet.startApp();
    assertEquals(0, GameCanvas.stateSubCode);
    assertEquals(c.textPause, c.leftCommand.getLabel());
    // A phone pause over the player's own pause still resumes into play.
    Phone.press(SOFT_LEFT);
    Phone.midlet.pauseApp();
    Phone.midlet.startApp();
    assertEquals(0, GameCanvas.stateSubCode);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
    Phone.midlet.pauseApp();
    Phone.midlet.startApp();
    assertEquals("a pause on the title leaves its soft keys", "", c.leftCommand.getLabel());
  }

  @Test
  public void f2_cursorMovesWithMusicOnAndOffKeepTheThread() throws Exception {
    for (int on = 0; on < 2; on++) {
      // The first pass runs with music off, the second with it on, and the flag stays on for the
      // tests after this one.
      GameCanvas.musicEnabled = on == 1;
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
      // With instanceof binding tighter than !=, the canvas counts as shown only while the MIDlet
      // is not suspended, and any other screen only while it is suspended.
      public boolean holds() { return Phone.current() == screen && screen instanceof GameCanvas != Phone.midlet.suspended; }
    });
  }

  @Test
  public void g1_scoreServiceCallbacksAndErrorScreens() throws Exception {
    title();
    CommandHandler h = GameMidlet.commandHandler;
    NetworkErrorCanvas e = CommandHandler.errorCanvas;
    // Command 1 ends on the error canvas with its state set to 1.
    h.handleCommand(1, false);
    shown(e);
    assertEquals(1, e.state);
    // Cancel returns to the canvas and then to the title.
    e.commandAction(e.cancelCommand, null);
    shown(c);
    Phone.waitState(100);
    h.handleCommand(1, false);
    shown(e);
    // With no server the retry comes straight back to the title.
    e.commandAction(e.okCommand, null);
    shown(c);
    // Command 2 shows the same error canvas with state 2.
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
    while (c.titleCursor != 5) Phone.press(LEFT);
    // Lets a few ticks pass so the pointer's last move is taken before the exit.
    Phone.ticks(5);
    // Takes the thread reference before the exit so the wait below checks that same thread.
    final Thread game = Phone.midlet.gameThread;
    // Calls keyPressed directly, because Phone.press waits for the release to be taken by a tick
    // of the game thread, which ends here.
    c.keyPressed(FIRE);
    Phone.waitFor("thread end", new Phone.Condition() { public boolean holds() { return !game.isAlive(); } });
    // On exit the sound players are set to null.
    assertNull(c.soundPlayers[0]);
    assertNull(c.gameOverPlayer);
  }

  @Test
  public void d4_levelNineClearedWrapsToLevelOne() throws Exception {
    play();
    // Level 9 with no germs left counts as cleared on the next tick.
    c.level = 9;
    c.germsLeft = 0;
    // Sub-state 11 is the transition between levels.
    Phone.waitFor("transition", 30000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 11; } });
    // setLevel runs just after the sub-state returns to play.
    Phone.waitFor("next level", 30000, new Phone.Condition() { public boolean holds() { return GameCanvas.stateSubCode == 0 && c.germsLeft > 0; } });
    assertEquals(1, c.level);
    assertEquals(15, c.germsLeft);
    Phone.press(SOFT_RIGHT);
    Phone.waitState(100);
  }
}
