/*
 * Runs a MIDP game on one full-screen canvas that owns every screen (title menu, ranking and name
 * entry, help, about, language menu and game play) and moves between them by numeric state codes:
 * changeState clears currentState, and the next tick enters and opens the target through
 * enterState and initState. Each tick applies a pending switch, hands the one queued key press,
 * the one queued release and the latest pointer event to the current state's handlers, advances
 * that state and paints it through the static sharedGraphics. Play renders an M3G world holding a
 * turnable model, draws 2D overlays over it, and uses stateSubCode to choose play, pause, intro,
 * game over or the level transition. High scores and settings live in two record stores, MIDI
 * players are loaded from resources, and helper methods split chunk containers and wrap text into
 * lines.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Implements CommandListener so the OK and CANCEL commands installed by setSoftKeys come back
 * through commandAction as the left and right soft-key codes. They then enter the same one-slot
 * key queue as real key presses.
 */
public class GameCanvas extends Canvas implements CommandListener {

    static final boolean ENABLED = true;
    static final boolean debugMode = false;
    static final int SCREEN_WIDTH = 240;
    static final int SCREEN_HEIGHT = 320;
    static final int PANEL_WIDTH = 176;
    static final int PANEL_HEIGHT = 176;
    static final int ITEM_COUNT = 28;
    static final int TILE_SIZE = 20;
    static final int ZERO_OFFSET = 0;
    /**
     * Seeded once from the clock and shared by randomInRange and nextRandom.
     */
    public static Random randomSource = new Random(System.currentTimeMillis());
    /**
     * A plain static flag, not a lock. It is set only for the length of one randomInRange call, so
     * a call that overlaps another gets min instead of a drawn value.
     */
    private static boolean randomBusy;
    /**
     * The normalised key codes that mapKeyCode produces. The handlers mostly switch on the literal
     * values -1 to -7 rather than on these names, so changing a value here does not change the
     * handlers.
     */
    static final int KEY_UP = -1;
    static final int KEY_DOWN = -2;
    static final int KEY_LEFT = -3;
    static final int KEY_RIGHT = -4;
    static final int KEY_SOFT_LEFT = -6;
    static final int KEY_SOFT_RIGHT = -7;
    static final int KEY_FIRE = -5;
    /**
     * Equal to the character codes of '0' to '9', '*' and '#', which are MIDP's standard numeric
     * key codes; mapKeyCode passes 48 to 57 through unchanged.
     */
    public static final int KEY_NUM0 = 48;
    public static final int KEY_NUM1 = 49;
    public static final int KEY_NUM2 = 50;
    public static final int KEY_NUM3 = 51;
    public static final int KEY_NUM4 = 52;
    public static final int KEY_NUM5 = 53;
    public static final int KEY_NUM6 = 54;
    public static final int KEY_NUM7 = 55;
    public static final int KEY_NUM8 = 56;
    public static final int KEY_NUM9 = 57;
    public static final int KEY_STAR = 42;
    public static final int KEY_POUND = 35;
    static final int ZERO_INDEX = 0;
    static final int FIRST_PAGE = 1;
    float speedFactor = 10.0F;
    int germIndex = ZERO_OFFSET;
    int pendingCount = ZERO_OFFSET;
    int scrollIndex = ZERO_OFFSET;
    int mode2 = ZERO_OFFSET;
    int spawnSlot = ZERO_OFFSET;
    int bgColor;
    boolean visible = true;
    /**
     * Receives camera.getTranslation in animateCameraApproach, which needs at least three slots.
     * Index 2 holds the camera's z distance, which decides when the approach ends.
     */
    float[] cameraTranslation = new float[3];
    /**
     * The x-axis angle applied to overlayGroup during the intro approach. It grows by 1.3 per
     * frame and returns to 0 when the camera arrives; buildWorld also zeroes it.
     */
    float rotationAngle = 10.0F;
    /**
     * The loaders set loadingTotal to 3, raise loadingStep once per loaded group between repaints,
     * and put loadingStep back to 0 when they finish.
     */
    int loadingStep = ZERO_OFFSET;
    int loadingTotal = FIRST_PAGE;
    final int hudY;
    final int hudBottom;
    final int rowCount;
    final int colCount;
    /**
     * Both arrays hold the 80 x 80 = 6400 pixels of the title's version overlay. drawTitleMenu
     * reads the text image into versionPixels and writes the keyed copy into versionAlphaPixels.
     */
    int[] versionAlphaPixels; //缩放图片所用缓存
    int[] versionPixels;
    /**
     * 16 x 40 = 640 pixels, the size of the label image drawLabel builds; labelAlphaPixels
     * receives the keyed copy of labelPixels.
     */
    int[] labelPixels;
    int[] labelAlphaPixels;
    final int menuTop;
    final int menuBottom;
    final int cellSize2;
    final int cellSpan;
    /** 方向编号 */
    final int modeIdle;
    final int modePlay;
    final int modePause;
    final int modeOver;
    final int modeWin;
    final int columnCount;
    /** 各方向的单位向量 */
    float[] vecBack;
    float[] vecFront;
    float[] vecLeft;
    float[] vecRight;
    float[] vecUp;
    float[] vecDown;
    /**
     * These hold four entries because Transform.transform works on 4-component vectors. buildWorld
     * and syncAxes copy only x, y and z into them, so w stays at its initial 0 and the transform
     * turns them as directions without adding any translation.
     */
    float[] frontAxis;
    float[] upAxis;
    float[] rightAxis;
    /**
     * The highest combo value before combo wraps to 0. drawComboPop and checkLevelClear set it to
     * 9 while hearts is below 10 and to 8 at 10 hearts.
     */
    int comboWrap;
    /**
     * The frame index for animateNests, which steps from 0 to 6 before wrapping.
     */
    int nestFrame;
    int moveLimit;
    int bonus;
    int unusedCombo;
    /**
     * The heart count, kept within 0 to 10: drawHearts clamps it from below and updateSlideIn adds
     * one only while it is under 10. updateGame enters the game-over sub-state when it reaches 0.
     */
    int hearts;
    /**
     * Phase selectors for updateTurn, one per direction. A key or touch sets its own selector to 1
     * and the other three to 0, and updateTurn returns without turning when the selector is
     * outside 1 to 3.
     */
    int moveDownPhase;
    int moveUpPhase;
    int moveLeftPhase;
    int moveRightPhase;
    /**
     * Selects the turn updateTurn runs: 1 from the -2 key, 2 from -1, 3 from -3 and 4 from -4, or
     * from the matching touch strips; 0 runs none. It keeps its value after the turn ends.
     */
    int moveDir;
    int missCount;
    /**
     * Turn steps taken in the current turn, one counter per direction. Each restarts at 0 when its
     * turn begins, and the turn counts as finished once the count reaches 8.
     */
    int downTicks;
    //upTicks 关卡切换累加
    int upTicks;
    int leftTicks;
    int rightTicks;
    /**
     * While this is 1, updateHitEffects runs swayDice and shakeBackground on every play tick; any
     * other value runs nothing.
     */
    int hitEffectPhase;
    /**
     * Sway progress from 0 to 10, where 10 means the sway has finished. Reaching 10 also lets
     * updateGame request a level check, and checkLevelClear resets it to 0.
     */
    int swayStep;
    int[] helpBoxPixels;
    int[] rankBarPixels;
    /**
     * Turn gates. Starting a turn clears the other three flags and updateTurn clears the active
     * one, so only one turn runs at a time until updateTurn sets all four again.
     */
    boolean canMoveLeft;
    boolean canMoveDown;
    boolean canMoveUp;
    boolean canMoveRight;
    /**
     * Must be set before any turn can start; swayDice and checkLevelClear set it back to true.
     */
    boolean controlsEnabled;
    boolean germsIdle;
    /**
     * Germs still to be started in this level. setLevel and initGame set it, updateGerms lowers it
     * by one per spawn, and checkLevelClear needs it below 1.
     */
    int germsLeft;
    final int rowOffset;
    final int colOffset;
    final int infoY;
    final int infoX;
    /**
     * The current combo frame, used as the column of comboImage at 26 pixels per frame. It counts
     * up to comboWrap and then wraps to 0.
     */
    int combo;
    int dxStep;
    int comboPopX;
    int boardLeft;
    /**
     * When set, drawComboPop plays the combo pop and then adds one point; checkLevelClear also
     * consumes it.
     */
    boolean pendingScore;
    boolean slideInActive;
    /**
     * Clip cursors for the six face animations in updateGame. Some start values differ from the
     * values their blocks restart at: face2 starts at 6 but restarts at 5, and face4 starts at 23
     * but restarts at 22. advanceAnimation also uses face0ClipStep directly as a world time.
     */
    int face0ClipStep;
    int face1ClipStep;
    int face2ClipStep;
    int face3ClipStep;
    int face4ClipStep;
    int face5ClipStep;
    int iconSize;
    /**
     * The step of the three-frame heart flash in drawHearts; it returns to 0 after the flash.
     */
    int flashFrame;
    boolean blinking;
    /**
     * Requests the heart flash; drawHearts clears it after three drawn frames.
     */
    boolean heartFlash;
    final int mapHeight;
    final int viewTop;
    /**
	 * The level-up banner's position in the transition; starts at 370.
	 */
    int bannerPos;
    final int tileSize;
    final int lineH;
    final int lives;
    /**
	 * Blue plates of the level transition (4). Each row holds two coordinates.
	 */
    int[][] bluePlates;
    final int gridCells;
    /**
	 * White plates of the level transition (6).
	 */
    int[][] whitePlates;
    /**
     * The phase of runTransition: 0 opens the black bar, 1 scrolls the plates and the banner, and
     * 2 closes the bar and starts the next level.
     */
    int transitionPhase;
    final int dirNone;
    final int dirUp;
    final int dirDown;
    /**
     * The width in pixels of the black bar centred at x 120. It grows and shrinks by 5 per frame
     * between 0 and 60.
     */
    int wipeWidth;
    final int frameMs;
    /**
     * Set when a face match starts its clip. updateGame plays the clip, clears the flag and
     * requests a level check.
     */
    boolean face0Matched;
    boolean face1Matched;
    boolean face2Matched;
    boolean face3Matched;
    boolean face4Matched;
    boolean face5Matched;
    /**
     * A copy of hearts that drawHearts takes before it draws the full hearts.
     */
    int heartsShown;
    /**
     * Armed by drawComboPop or checkLevelClear when the combo wraps with fewer than 10 hearts.
     * updateSlideIn needs it together with slideInActive before it adds a heart.
     */
    boolean slideInReady;
    final int menuBottomY;
    /**
     * The left position of the aid-life icon in updateSlideIn, reset to 108 when the slide ends.
     */
    int slideInX;
    /**
     * Ticks since the last germ spawn; updateGerms starts a slot when the count equals
     * spawnInterval.
     */
    int spawnTimer;
    final int rowsVisible;
    int spawnInterval;
    /**
     * Whether each of the four germ slots is running. updateGerms sets them in turn and clears one
     * when its controller reports finished, and a new level starts with only slot 0 running.
     */
    boolean germ0Active;
    boolean germ1Active;
    boolean germ2Active;
    boolean germ3Active;
    /**
     * Built by drawTitleMenu as "Ver " followed by the MIDlet-Version property. drawAboutPage
     * appends it to the row that equals its version label.
     */
    String versionText;
    /**
     * False until shakeBackground first builds its own 320 x 240 buffer; the shake steps run only
     * after that.
     */
    boolean bufferReady;
    boolean firstRun;
    /**
     * Asks drawHearts to remove one heart on its next call.
     */
    boolean loseHeart;
    boolean confirmFlag;
    /** 数字键 0~9 在屏幕上的位置 */
    final int[][] heartPositions;
    /**
     * The current level, from 1 to 9. runTransition wraps 9 back to 1 and setLevel applies its
     * tuning, and the value also picks the level digit, drawn at 8 pixels per glyph.
     */
    int level;
    /**
     * A blink counter shared by all title sub-states. blinkFlag flips on every third title paint,
     * which swaps the x offsets of the two pointers.
     */
    int blinkTimer;
    boolean blinkFlag;
    final int menuRight;
    /**
     * The title menu position. The title keys and paints keep it in 1 to 5, wrapping at both ends.
     */
    int titleCursor;
    /**
     * One-shot flags that handleTitleKey sets and drawTitleMenu consumes in title sub-states 1 and
     * 2. They start true, but handleTitleKey sets them again before it enters those sub-states.
     */
    boolean upPressed;
    boolean downPressed;
    /**
     * Current help or about page, counted from 1. Help key handling wraps it within 1..8, and the
     * about handler within 1..2. Draw code indexes text rows with page - 1, so 0 must never
     * reach a draw call.
     */
    int page;
    /**
     * Gates the text panel in drawHelpPage and drawAboutPage; the page keys set it to true.
     */
    boolean textVisible;
    /**
	 * Must match the eight pages of helpLines. Every page holds exactly helpLineCount (5) strings,
	 * with empty strings as padding.
	 */
    final int helpPageCount;
    final int helpLineCount;
    final int cellHeight;
    final int helpTextY;
    final int cellDepth;
    /** 帮助文字，每页 5 行 */
    final String[][] helpLines;
    static final byte MODE_PLAY = 5;
    /**
     * The step setLevel gives PlayerController is built from this value: 4 for levels 1 to 5, 5
     * for levels 6 and 7, 6 for level 8 and 7 for level 9.
     */
    static final byte BASE_GERM_STEP = 4;
    /** 排行榜输入名字可用的字符 */
    final char[] nameChars;
    final int clipX;
    final int cellSize;
    /**
     * Ten slots that resetEntry and the entry cursor keys fill with -1.
     */
    int[] pendingKeys;
    int backdropY;
    int hudY2;
    /**
     * Static, so images loaded by loadLanguageMenu stay loaded between states. Slots 4, 9, 11, 12,
     * 13 and 19 are the ones filled.
     */
    static Image[] backgroundImages = new Image[ITEM_COUNT];
    AnimatedSprite heartSprite;
    AnimatedSprite rightPool;
    /** 共用的 Graphics 对象 */
	
    //For Buffering images.
    static Graphics sharedGraphics = null;
    //--------3d----
    Graphics3D graphics3D;
    World world;
    Graphics canvasGraphics;
    Graphics bufferGraphics;
    Camera camera;
    Light light;
    BackgroundSprite backdropSprite;
    BackgroundSprite plateSprite;
    Group rootGroup;
    Group plateGroup;
    Group overlayGroup;
    private Random rng;
    static Image[] germFrames = new Image[ITEM_COUNT];
    static Image nestImage; //nest2.png
    // 图片资源
    Image offscreenImage;
    static Image heartImage; //life2.png
    static Image counterDigits; //dg.png
    static Image comboImage; //combo2.png
    //Graphic information
    Image backgroundImage; //背景
    static Image gameOverImage;
    Image titleImage;
    static Image aidLifeIcon;
    static Image lastGermImage;
    static Image acusIcon;
    static Image levelUpBanner;
    static Image coverImage;
    static Image pointerImage;
    static Image menuImage;
    static Image stageIcon;
    static Image stageDigits; //stage-score.png
    Image helpHeader;
    Image versionImage;
    Image backgroundSource;
    Image bufferImage;
    Image inputImage;
    Image levelUpSource;
    Image stageImage;
    Image acusSource;
    Image spareImage;
    Image labelImage;
    Image helpBox;
    Image helpBoxSource;
    Image rankImage;
    Image rankBarImage;
    Image rankBarDimImage;
    Image edgeSprite;
    Image pauseImage;
    Image hintImage;
    Image sideImage;
    Image keyImage;
    Image aidLifeSource;
    Image bgImage;
    Image gameBackground;
    Image frameImage;
    Image helpHeaderSource;
    /**
     * The background image for the M3G world. Image2D copies the pixels when it is built, so each
     * time bufferImage is redrawn a new Image2D must be made for the change to show.
     */
    Image2D backgroundImage2D;
    Image2D sideImage2D;
    Image2D overlayImage2D;
    /**
     * Created by updateIntro when the intro ends. drawPlayScreen gives it the current
     * backgroundImage2D on every play frame.
     */
    Background worldBackground;
    Background background2;
    Background backdropBg;
    Image scratchImage;
    Image versionRgbImage;
    Image overlayImage;
    DiceModel diceModel;
    Group diceGroup;
    Group sceneRoot;
    Group rightGroup;
    Group boardGroup;
    Group uiGroup;
    PlayerController config;
    /**
     * Four germ controllers, one per spawn slot. initScene fills missing entries and buildWorld
     * replaces all four.
     */
    PlayerController[] germs;
    /**
     * The accumulated rotation of sceneRoot. Every turn step post-multiplies it, and syncAxes
     * reads it back to find the current facing.
     */
    Transform diceTransform;
    Transform modelTransform;
    Transform overlayTransform;
    /**
     * The mapped code of the latest press or release. heldKey is set on a press and cleared on
     * every release, and pollIdle reads it.
     */
    int keyCode;
    int heldKey;
    /**
     * The target of the pending state change; applyNextState enters it on the next tick.
     */
    int nextState;
    int menuCursor2;
    boolean loaded;
    /**
     * The current top-level state, from 100 to 107, or 0 between changeState and the next tick.
     * While it is 0, paint draws nothing and tickState does nothing.
     */
    int currentState;
    Command leftCommand;
    Command rightCommand;
    /**
     * Set when the canvas is hidden during active play; showFullScreen runs the pause when the
     * canvas is shown again.
     */
    boolean pendingPause;
    String locale;
    String languageProperty;
    GameMidlet midlet;
    Image gameOverMusic;
    Image auxImage;
    Image progressImage;
    /** 触屏事件：1 拖动，2 按下，3 抬起 */
    int pointerAction;
    static final int MODE_NONE = 0;
    static final int PHASE_ONE = 1;
    static final int PHASE_TWO = 2;
    static final int PHASE_THREE = 3;
    int pointerX;
    int pointerY;
    boolean keyLatched;
    int cursor;
    int frame;
    int sceneHeight;
    int sceneWidth;
    int barX;
    int barBaseY;
    int barHeight;
    int barWidth;
    static final int SEED_MULT = -1991225785;
    static final int SEED_ADD = 218765834;
    static final int SPRITE_COUNT = 25;
    static final int MAX_LIVES_ALT = 8;
    /**
     * The code shared by the queued press and the queued release. Each queue holds one event, so a
     * second press before the next tick is dropped, and so is a second release.
     */
    static int lastKeyAction;
    boolean keyPending;
    boolean releasePending;
    static final int ONE_SECOND_MS = 1000;
    /**
     * The time of the last handled press or idle poll; pollIdle acts only after a full second has
     * passed since then.
     */
    long lastTickMillis;
    /**
     * heldKey as seen by the previous idle poll. A key still held at the next poll produces an
     * onTimerTick call.
     */
    static int lastHeldKey;
    static final int STATE_TITLE = 100;
    static final int STATE_RANKING = 101;
    static final int STATE_HELP = 102;
    static final int STATE_GAME = 103;
    static final int HUD_Y = 104;
    static final int STATE_ENTRY = 105;
    static final int STATE_LANGUAGE = 106;
    static final int STATE_ABOUT = 107;
    /**
     * The title sub-state: 0 accepts keys, while 1 and 2 turn the cursor for four ticks and then
     * return to 0.
     */
    int titleState;
    static final int LAYER_BACK = 0;
    static final int LAYER_MID = 1;
    static final int LAYER_FRONT = 2;
    int titleTimer;
    /**
     * Kept within 0 to 323 by updateTitle, in steps of 18.
     */
    int cursorAngle;
    static final int LAYER_TOP = 3;
    static final int FADE_STEPS = 54;
    static final int HEIGHT_OFFSET = 17;
    static final int SPACING = 6;
    Image cacheImgA;
    Image cacheImgB;
    int titleFrame;
    static final int MODE_LIST = 0;
    static final int MODE_ENTRY = 1;
    /**
     * 0 shows the ranking list and 1 the name entry; setRankMode runs the entry action of the
     * chosen mode.
     */
    int rankMode;
    /**
     * The score handed to checkScore when the ranking opens; -1 opens the list without name entry.
     */
    int scoreToRank;
    /**
     * Set when the fourth name slot is filled; the next select key then stores the score.
     */
    boolean nameComplete;
    static final byte BYTE_FIVE_A = 5;
    static final byte BYTE_FOUR_A = 4;
    static final byte BYTE_FOUR_C = 4;
    static final byte BYTE_ONE = 1;
    static final byte BYTE_NINE = 9;
    static final byte BYTE_TEN = 10;
    static final byte BYTE_TWENTY_NINE = 29;
    static final byte BYTE_FORTY = 40;
    static final byte SUB_TWENTY_ONE = 21;
    static final byte MAX_BYTE = 69;
    static final byte STATE_PLAY = 123;
    final int bufferSize;
    final int fontLine;
    static final byte FLAG_CLEAR = 0;
    static final byte FLAG_SET = 1;
    //Information on character input
    byte[] entryDigits;
    boolean cursorBlink;
    static final byte BYTE_FOUR_B = 4;
    Image tempImage;
    //Information for storing high scores
    byte[][] rankEntries;
    /**
     * Scores for the five ranks in descending order, matched by index to the 4-byte names in
     * rankEntries, whose bytes index nameChars.
     */
    int[] rankScores;
    byte[] entryBuffer;
    /**
     * The character cursor for handleCharKey, from 0 to 42. Value 41 deletes and 42 finishes the
     * entry.
     */
    byte currentChar;
    /**
     * The number of characters entered into entryBuffer, from 0 to 4.
     */
    byte entryLength;
    byte letterIndex;
    int newScore;
    /**
     * The name slot being edited, from 0 to 3.
     */
    int cursorIndex;
    /**
     * The row of the on-screen keyboard in drawEntryScreen, from 0 to 13.
     */
    int digitIndex;
    /**
     * The keyboard column: 0 edits the name slots, 1 to 3 are the three character columns, and 4
     * is the extra key at the bottom.
     */
    int columnIndex;
    int blinkCount;
    int entryOffset;
    String rankStoreName;
    static final int ENTRY_NONE = 0;
    static final int ENTRY_NAME = 1;
    static final int ENTRY_CONFIRM = 2;
    static final int ENTRY_DONE = 3;
    static final int ENTRY_MAX = 5;
    /**
     * The help sub-screen: 0 shows the help pages, and 1 to 3 show the scrolling text panels.
     */
    int screenMode;
    int menuCursor;
    static final int ENTRY_ROWS = 2;
    /** 关于页面文字 */
    final String[][] aboutTexts;
    static final int STR_START = 0;
    static final int STR_CONTINUE = 1;
    static final int STR_HELP = 2;
    static final int STR_ABOUT = 3;
    static final int STR_SETTINGS = 4;
    static final int STR_EXIT = 5;
    static final int STR_SOUND_ON = 6;
    static final int STR_SOUND_OFF = 7;
    static final int STR_OK = 8;
    static final int STR_BACK = 9;
    static final int STR_YES = 10;
    static final int STR_NO = 11;
    static final int STR_LOADING = 12;
    static final int STR_PAUSED = 13;
    static final int STR_RESUME = 14;
    static final int STR_MENU = 15;
    static final int STR_LEVEL = 16;
    static final int STR_SCORE = 17;
    static final int STR_LIVES = 18;
    static final int STR_TIME = 19;
    static final int STR_GAME_OVER = 20;
    static final int STR_WIN = 21;
    static final int STR_RANKING = 22;
    static final int STR_NAME = 23;
    static final int STR_CONFIRM = 24;
    int textPage;
    /**
     * The first line shown by drawTextPanel; scrollTextUp and scrollTextDown move it by whole
     * pages.
     */
    int scrollPos;
    static final int LINES_PER_PAGE = 4;
    int lineCount;
    int linesPerPage; //每页行数
    int textWidth;
    int textHeight;
    String[] textLines;
    /**
     * The game sub-state: 0 play, 3 background scroll, 4 pause, 5 intro, 6 game over, 11 level
     * transition. It is static, so every canvas shares it.
     */
    static int stateSubCode;
    static final int SUB_NONE = 0;
    static final int SUB_INTRO = 1;
    static final int SUB_READY = 2;
    static final int SUB_RUNNING = 3;
    static final int SUB_PAUSED = 4;
    static final int SUB_LEVEL_CLEAR = 5;
    static final int SUB_LEVEL_FAIL = 6;
    static final int SUB_BOSS = 7;
    static final int SUB_BONUS = 8;
    static final int SUB_RANK = 9;
    static final int SUB_ENTRY = 10;
    static final int SUB_FINISH = 11;
    /**
     * The sub-state that pauseGame saves so resumeGame can enter it again.
     */
    static int savedSubState;
    static final int MUSIC_NONE = 0;
    static final int IMG_LOGO = 0;
    static final int IMG_TITLE = 1;
    static final int IMG_MENU = 2;
    static final int IMG_CURSOR = 3;
    static final int IMG_HUD = 4;
    static final int IMG_DIGITS = 5;
    static final int IMG_BANNER = 6;
    static final int IMG_COVER = 7;
    static final int IMG_POINTER = 8;
    static final int IMG_ICON = 9;
    static final int IMG_HELP = 10;
    static final int IMG_RANK = 11;
    static final int IMG_RANK_BAR = 12;
    static final int IMG_RANK_DIM = 13;
    static final int IMG_EDGE = 14;
    static final int IMG_HINT = 15;
    static final int IMG_SIDE = 16;
    static final int IMG_KEY = 17;
    static final int IMG_LIFE = 18;
    static final int IMG_BONUS = 19;
    static final int IMG_BLINK = 20;
    static final int IMG_GAME_OVER = 21;
    static final int IMG_LEVEL_UP = 22;
    static final int IMG_STAGE = 23;
    static final int IMG_LABEL = 24;
    static final int IMG_FRAME = 25;
    static final int IMG_BACKDROP = 26;
    static final int SND_TITLE = 0;
    static final int SND_MENU = 1;
    static final int SND_SELECT = 2;
    static final int SND_MOVE = 3;
    static final int SND_HIT = 4;
    static final int SND_MISS = 5;
    static final int SND_COMBO = 6;
    static final int SND_CLEAR = 7;
    static final int SND_BONUS = 8;
    static final int SND_LEVEL_UP = 9;
    static final int SND_LEVEL_FAIL = 10;
    static final int SND_BOSS = 11;
    static final int SND_WIN = 12;
    static final int SND_GAME_OVER = 13;
    static final int SND_HATCH = 14;
    static final int SND_SPAWN = 15;
    static final int SND_DROP = 16;
    static final int SND_WARN = 17;
    static final int SND_RANK = 18;
    /**
     * Three background-music players, one per level group. stopMusic replaces a closed player with
     * a new load.
     */
    Player[] soundPlayers;
    Player gameOverPlayer;
    Player gamePlayer;
    Player winPlayer;
    Player losePlayer;
    Player effectPlayer;
    /**
     * Diagnostic text; the error handlers store exception descriptions here.
     */
    static String errorText = "ravlon";
    boolean musicOn;
    final int volumeStep;
    final int volumeMax;
    final int volumeMin;
    /** 软键文字：确定、返回、退出、暂停、恢复、翻页 */
    String[] softKeyLabels;
    /**
     * The vertical scroll offset for drawBackground. scrollStep moves it from 0 to 310 in steps of
     * 10.
     */
    int backgroundScrollY;
    static final int OPTION_COUNT = 3;
    int[][] spawnPoints;
    int spawnX;
    int spawnY;
    int unusedSpawnTimer;
    int spawnCount;
    int waveIndex;
    int waveTimer;
    int waveSize;
    boolean waveActive;
    int waveCount;
    static final int MAX_WAVES = 4;
    /**
     * Row 0 is empty, and rows 1 to 15 each hold two {value, 100, flag} triples. rollWave reads
     * the value and the flag, and a flag of 1 makes it call fillSlots.
     */
    int[][][] levelLayouts;
    /**
     * Five rows of 13 [low, high) ranges over rolls 0 to 49; rollWave uses row wave / 5. A -1, -1
     * pair matches no roll, which leaves that entry out of the draw.
     */
    int[][] currentLayout;
    int animFrame;
    static final int TURN_IDLE = 0;
    static final int TURN_PLAYER = 1;
    static final int TURN_ENEMY = 2;
    int turnState;
    int turnTimer;
    /**
     * Capped at 99999 by every method that adds to it.
     */
    int score;
    String scoreText;
    static final int MAX_GERMS = 6;
    /**
     * The life count from 0 to 6 that drawLives shows; addLives clamps it.
     */
    int targetX;
    int targetY; //当前关卡 0~5
    int targetIndex;
    int targetTimer;
    static final int CELL_BLOCKED = -1;
    static final int CELL_EMPTY = 0;
    static final int CELL_GERM = 1;
    static final int CELL_WALL = 6;
    static final int CELL_ITEM = 2;
    static final int CELL_BONUS = 3;
    static final int CELL_BOSS = 4;
    /**
     * Six item rows. [0] is the kind passed to setItem, [1] its second setItem value and [2] the
     * score pickSlot adds. Then come five [low, high) percent ranges at 3 + 2c and 4 + 2c for
     * columns c 0 to 4, and each column's ranges cover 0 to 99.
     */
    int[][] cellGrid;
    static final int NEIGHBOR_COUNT = 4;
    static final int FADE_ALPHA = 85;
    static final int BORDER = 2;
    /**
     * Four item slots of ten ints each. fillSlots writes [0] the chosen cellGrid row, [1] its kind
     * and [3] the x offset, and moveSlots advances [3].
     */
    int[][] neighborOffsets;
    Image effectImage;
    Image explosionImage;
    Image sparkImage;
    int effectFrame;
    long effectStart;
    static final int FONT_HEIGHT = 16;
    static final int FONT_GAP = 4;
    static final int FPS = 30;
    static final int SECONDS_PER_MINUTE = 60;
    static final int CHAR_COUNT = 27;
    /**
     * drawSplash reuses fontWidth as its frame counter, running from -8 up to 20.
     */
    static int fontWidth;
    static int fontHeight;
    /**
     * The player most recently passed to playMusic; bgmLooping records whether it was started to
     * loop.
     */
    Player bgmPlayer;
    boolean bgmLooping;
    static String mediaStatus = "none";
    /**
     * Static, and saved as settingsBytes[0] by saveSettings.
     */
    static boolean musicEnabled = true; //是否听音乐
    private static final String OPENING_PUNCTUATION = "\u201c\u2018";
    private static final String CLOSING_PUNCTUATION = "\uff0c\u3002\u201d\uff01\uff1a\uff1f\u2019";
    private static final String SAMPLE_TEXT = "\u4e2d\u6587\u793a\u4f8b";
    String optionsStoreName;
    static final byte BYTE_THREE = 3;
    /**
     * The three stored setting bytes: [0] is 1 for music on, [1] is the language 0 to 2 or 3 for
     * quick start, and [2] is zeroed by resetSettings and otherwise only copied.
     */
    byte[] settingsBytes;
    //定义游戏中的字符串;
    String textSelect;
    String textSoundOn;
    String textSoundOff;
    String textBack;
    String textOk;
    String textCancel;
    String textPause;
    String textResume;
    String textExit;
    /**
     * Row 0 is empty, rows 1 to 3 feed openFirstMenu, openSecondMenu and openThirdMenu, and row 4
     * feeds showMenuText. It stays null until setLanguage runs.
     */
    String[][] localizedTexts;
    String[] creditLines;
    String[] copyrightLines;
    static final int ALIGN_LEFT = 0;
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_RIGHT = 2;
    static final int ALIGN_JUSTIFY = 3;
    /**
     * The active language, 0 to 2, chosen by setLanguage.
     */
    int language;
    /** 语言：0 英文，1 简体，2 繁体 */
    int defaultLanguage;
    //游戏设置状态
    boolean quickStart;
    static GameCanvas instance;
    int rollResult;
    int rollTotal;
    /**
     * Alternates the direction of each shake step in shakeBackground.
     */
    boolean shakeFlip;
    /**
     * Set during a play tick when a clip has finished or the sway is done. If it is still set at
     * the end of the checks, checkLevelClear runs.
     */
    boolean levelCheckDue;
    static final int HUD_X = 22;
    static final int MAX_LIVES2=7;
    static final int OFFSET_Y=30;
    static final int COUNTER_DIGIT_WIDTH= 14;
    static final int ANCHOR_TOP_LEFT = 20;
    static final int SCORE_START=0;
    static final int LANE_SPACING=85;
    int resultType;
	int stepDelay;
	Group m_stickmanGroup;
	Group m_btGroup;
	Image m_backgroundImage;
	static Image m_titleImage;
	int gameStep;
	/**
	 * The current step and the previous step for changeMenuStep; a current step of -1 is never
	 * remembered as the previous one.
	 */
	int m_step;
	int lastMenuStep;
	String help_str;
	/**
	 * 0 breaks text at spaces; any other value breaks it per character.
	 */
	int splitMode;
    
    static final int BASE_SIZE = 0x18;
    static final int BORDER_WIDTH = 4;

    // Returns min while another call is in progress.
    public static int randomInRange(int min, int max) {
        if (randomBusy)
            return min;
        randomBusy = true;
        // Draws a full 32-bit value from the shared generator.
        int nextInt = randomSource.nextInt();
        if (nextInt < 0)
            nextInt = -nextInt & Integer.MAX_VALUE;
        // The span max - min + 1 makes both ends inclusive, so randomInRange(76, 85) returns 76 to
        // 85. The span must be positive: max = min - 1 gives a zero divisor and throws.
        int i3 = nextInt % ((max + 1) - min) + min;
        randomBusy = false;
        return i3;
    }

    /**
     * Replaces both soft-key labels in one step. The old pair is removed before the new one is
     * added, so at most one OK and one CANCEL command from this method stay on the canvas. On the
     * first call both fields are still null; MIDP says removeCommand ignores null, but
     * MicroEmulator throws, so null is skipped here.
     */
    protected void setSoftKeys(String s, String s1) {
        if (leftCommand != null) removeCommand(leftCommand);
        if (rightCommand != null) removeCommand(rightCommand);
        // Both commands have priority 0. The platform chooses where OK and CANCEL appear, and
        // commandAction maps them back by type, not by label, so an empty label still produces a
        // key.
        leftCommand = new Command(s, Command.OK, 0);
        rightCommand = new Command(s1, Command.CANCEL, 0);
        addCommand(leftCommand);
        addCommand(rightCommand);
    }

    public void commandAction(Command command, Displayable displayable) {
        // Only the type matters: any command that is not OK, CANCEL included, becomes the right
        // soft key. It goes through keyPressed, so it is dropped while a press is still queued,
        // and no matching release is queued.
        if (command.getCommandType() == Command.OK) {
            keyPressed(KEY_SOFT_LEFT);
        } else {
            keyPressed(KEY_SOFT_RIGHT);
        }
    }

    /**
     * MIDP calls this when the canvas leaves the screen; suspendGame decides what to record.
     */
    protected void hideNotify() {
        suspendGame();
    }

    /**
     * Called when the canvas is shown again. It clears the suspended mark, restores full-screen
     * mode and runs any pause that suspendGame deferred.
     */
    protected void showNotify() {
        clearSuspended();
        showFullScreen();
    }

    public void clearSuspended() {
        midlet.suspended = false;
    }

    /**
     * During active play (state 103, sub-state 0) only pendingPause is set, so the pause itself
     * runs from showFullScreen. In every other state GameMidlet.suspended is set instead.
     */
    public void suspendGame() {
        if (currentState == STATE_GAME && stateSubCode == 0) {
            pendingPause = true;
        } else
            midlet.suspended = true;
    }

    /**
     * The same range mapping as randomInRange, inclusive at both ends, but without the busy flag;
     * fillSlots uses nextRandom(0, 99) for a percent roll.
     */
    public int nextRandom(int min, int max) {
        int nextInt = randomSource.nextInt();
        if (nextInt < 0)
            nextInt = -nextInt & Integer.MAX_VALUE;
        return nextInt % ((max + 1) - min) + min;
    }

    /**
     * pendingPause is cleared after pauseGame runs, so the deferred pause happens once per hide.
     */
    public void showFullScreen() {
        setFullScreenMode(true);
        if (pendingPause) {
            pauseGame();
            pendingPause = false;
        }
    }



	/**
	 * Everything after loadGameImages is in one try block. If an image fails to load, the rank arrays
	 * stay null, and loadScores and loadSettings are skipped.
	 */
	public GameCanvas(GameMidlet parent) {
		// Fixed layout and tuning values. The final fields are assigned here because they are
		// declared without initialisers.
		hudY = 199;
		hudBottom = 233;
		rowCount = 6;
		colCount = 39;
		versionAlphaPixels = new int[6400];
		versionPixels = new int[6400];
		labelPixels = new int[640];
		labelAlphaPixels = new int[640];
		menuTop = 109;
		menuBottom = 118;
		cellSize2 = 17;
		cellSpan = 24;
		modeIdle = 0;
		modePlay = 1;
		modePause = 2;
		modeOver = 3;
		modeWin = 4;
		columnCount = 5;
		vecBack = new float[]{0.0F, 0.0F, -1.0F, 1.0F};
		vecFront = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
		vecLeft = new float[]{-1.0F, 0.0F, 0.0F, 1.0F};
		vecRight = new float[]{1.0F, 0.0F, 0.0F, 1.0F};
		vecUp = new float[]{0.0F, 1.0F, 0.0F, 1.0F};
		vecDown = new float[]{0.0F, -1.0F, 0.0F, 0.0F};
		frontAxis = new float[4];
		upAxis = new float[4];
		rightAxis = new float[4];
		comboWrap = 8;
		nestFrame = 0;
		moveLimit = 10;
		bonus = 0;
		unusedCombo = 0;
		hearts = 10;
		moveDownPhase = 0;
		moveUpPhase = 0;
		moveLeftPhase = 0;
		moveRightPhase = 0;
		moveDir = 0;
		missCount = 0;
		downTicks = 0;
		upTicks = 0;
		leftTicks = 0;
		rightTicks = 0;
		hitEffectPhase = 0;
		swayStep = 0;
		// 174 x 288 = 50112 pixels for the help and about box reads, and 63 x 35 = 2205 for the
		// rank bar read.
		helpBoxPixels = new int[50112];
		rankBarPixels = new int[2205];
		canMoveLeft = true;
		canMoveDown = true;
		canMoveUp = true;
		canMoveRight = true;
		controlsEnabled = true;
		germsIdle = false;
		germsLeft = 15;
		rowOffset = 26;
		colOffset = 13;
		infoY = 93;
		infoX = 38;
		combo = 0;
		pendingScore = false;
		slideInActive = false;
		face0ClipStep = 0;
		face1ClipStep = 11;
		face2ClipStep = 6;
		face3ClipStep = 16;
		face4ClipStep = 23;
		face5ClipStep = 27;
		iconSize = 15;
		flashFrame = 0;
		blinking = false;
		mapHeight = 370;
		viewTop = -50;
		bannerPos = 370;
		tileSize = 33;
		lineH = 15;
		lives = 4;
		bluePlates = new int[4][2];
		gridCells = 6;
		whitePlates = new int[6][2];
		dirNone = 0;
		dirUp = 1;
		dirDown = 2;
		frameMs = 60;
		face0Matched = false;
		face1Matched = false;
		face2Matched = false;
		face3Matched = false;
		face4Matched = false;
		face5Matched = false;
		heartsShown = 0;
		slideInReady = false;
		menuBottomY = 108;
		slideInX = 0;
		rowsVisible = 4;
		spawnInterval = 38;
		germ0Active = true;
		germ1Active = false;
		germ2Active = false;
		germ3Active = false;
		bufferReady = false;
		firstRun = true;
		loseHeart = false;
		confirmFlag = false;
		// Ten {x, y} entries. drawHearts uses entry i - 1 for heart i, and its flash reads entry
		// hearts, so the flash needs hearts below 10 to stay inside the array.
		heartPositions = new int[][]{{166, 160}, {142, 160}, {118, 160}, {166, 143}, {142, 143}, {118, 143}, {166, 126},
			{142, 126}, {118, 126}, {142, 109}};
		level = 1;
		blinkTimer = 0;
		blinkFlag = true;
		menuRight = 140;
		upPressed = true;
		downPressed = true;
		page = 1;
		textVisible = true;
		helpPageCount = 8;
		helpLineCount = 5;
		cellHeight = 22;
		helpTextY = 57;
		cellDepth = 16;
		helpLines = new String[][]{{"        \u300a\u5065\u5eb7\u4fdd\u536b\u6218\u300b",
			"\u662f\u4e00\u6b3e\uff13\uff24\u76ca\u667a\u7c7b\u6e38",
			"\u620f\u3002\u79d1\u5b66\u5bb6\u7814\u7a76\u51fa\u4e00",
			"\u79cd\u667a\u80fd\u836f\u4e38\uff0c\u53ef\u4ee5\u901a",
			"\u8fc7\u9065\u63a7\u540c\u65f6\u6d88\u706d\u591a\u79cd"},
			{"\u75c5\u83cc\u3002\u73b0\u5728\u667a\u80fd\u836f\u4e38",
			"\u53c8\u51fa\u52a8\u4e86\uff0c\u8fd9\u6b21\u7531\u4f60",
			"\u6765\u8fdb\u884c\u63a7\u5236\uff0c\u4e0d\u8981\u8ba9", "\u5927\u5bb6\u5931\u671b\u54e6\u3002", ""},
			{"        \u6e38\u620f\u5f00\u59cb\uff0c\u4ece\u5c4f",
			"\u5e55\u7684\u4e24\u4e2a\u5bf9\u89d2\u4e0d\u65ad\u51fa",
			"\u73b0\u5404\u79cd\u989c\u8272\u7684\u75c5\u83cc\uff0c",
			"\u5728\u88ab\u75c5\u83cc\u649e\u5230\u4e4b\u524d\u5fc5",
			"\u987b\u8c03\u6574\u836f\u4e38\u89d2\u5ea6\uff0c\u8ba9"},
			{"\u540c\u8272\u7684\u836f\u4e38\u6d88\u706d\u75c5\u83cc\u3002",
			"\u6bcf\u6b21\u649e\u51fb\u90fd\u4f1a\u51cf\u5c11\u4e00",
			"\u70b9\u836f\u4e38\u7684\u8010\u4e45\u529b\u3002\u8010",
			"\u4e45\u529b\u5728\u5c4f\u5e55\u53f3\u4e0b\u89d2\u7528",
			"\u7ea2\u5fc3\u8868\u793a\uff0c\u53ef\u4ee5\u901a\u8fc7"},
			{"\u8fde\u7eed\u6d88\u706d\u5341\u4e2a\u75c5\u83cc\u6765",
			"\u6062\u590d\uff1b\u8fde\u7eed\u6d88\u706d\u75c5\u83cc",
			"\u7684\u4e2a\u6570\u5728\u5c4f\u5e55\u4e2d\u592e\u663e",
			"\u793a\uff1b\u5269\u4f59\u75c5\u83cc\u7684\u4e2a\u6570",
			"\u5728\u5c4f\u5e55\u5de6\u4e0a\u89d2\u663e\u793a\u3002"},
			{"\u75c5\u83cc\u88ab\u5168\u90e8\u6d88\u706d\u540e\u8fdb",
			"\u5165\u4e0b\u4e00\u5173\u3002\u672c\u6e38\u620f\u5171",
			"\u4e5d\u5173\uff0c\u4e3a\u5faa\u73af\u5173\u5361\u5236\u3002",
			"\u5f97\u5206\u89c4\u5219\u662f\u6d88\u706d\u4e00\u4e2a", "\u75c5\u83cc\u52a0\u4e00\u5206\u3002"},
			{"\u65b9\u5411\u5de6\u3001\u53f3\u952e\uff1a\u6a2a\u5411", "\u65cb\u8f6c\u836f\u4e38", "",
			"\u65b9\u5411\u4e0a\u3001\u4e0b\u952e\uff1a\u7eb5\u5411", "\u65cb\u8f6c\u836f\u4e38"},
			{"A\u952e\uff1a\u6682\u505c\u6e38\u620f", "", "", "", ""}};
		// 45 characters: letters A to Z at indices 0 to 25, digits 0 to 9 at 26 to 35, then + - /
		// _ . @ # space and | at 36 to 44. Name bytes index this table, so the value 43 shows as a
		// space and 26 plus a digit gives that digit.
		nameChars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', '/', '_',
			'.', '@', '#', ' ', '|'};
		clipX = -51;
		cellSize = -7;
		pendingKeys = new int[10];
		backdropY = 0;
		hudY2 = 1;
		heartSprite = new AnimatedSprite();
		rightPool = new AnimatedSprite();
		// M3G gives each application a single Graphics3D instance; renderScene binds it to the 2D
		// Graphics once per frame.
		graphics3D = Graphics3D.getInstance();
		rng = new Random();
		// sharedGraphics is static and set only by paint, so it is still null here unless an
		// earlier canvas has painted.
		config = new PlayerController(sharedGraphics, this);
		germs = new PlayerController[4];
		diceTransform = new Transform();
		modelTransform = new Transform();
		overlayTransform = new Transform();
		keyCode = 0;
		heldKey = 0;
		nextState = 0;
		loaded = false;
		currentState = 0;
		locale = "";
		languageProperty = "";
		keyLatched = false;
		cursor = 1;
		frame = 0;
		cacheImgA = null;
		cacheImgB = null;
		titleFrame = 0;
		nameComplete = false;
		bufferSize = 18;
		fontLine = 18;
		entryDigits = new byte[4];
		cursorIndex = 0;
		columnIndex = 1;
		blinkCount = 0;
		// Rank data goes to rankStoreName and settings to optionsStoreName, each as its own record
		// store.
		rankStoreName = "GoGoGoRank";
		aboutTexts = new String[][]{{"\u7248\u6743\u6240\u5c5e\uff1a", "\u793a\u4f8b\u6e38\u620f",
			"\u5de5\u4f5c\u5ba4", "\u66f4\u591a\u5e2e\u52a9\u8bf7\u8bbf\u95ee\uff1a",
			"www.game.example", "\u6e38\u620f\u7248\u672c\uff1a"},
			{"\u5ba2\u670d\u7535\u8bdd\uff1a", "000-00000000", "", "\u5ba2\u670d\u90ae\u4ef6\uff1a",
			"help@support.example", ""}};
		soundPlayers = new Player[3];
		musicOn = false;
		volumeStep = 14;
		volumeMax = 21;
		volumeMin = 4;
		// Twelve entries that pair up two per label, so drawLabel receives indices 0 and 1, 2 and
		// 3, and so on.
		softKeyLabels = new String[]{"\u786e", "\u5b9a", "\u8fd4", "\u56de", "\u9000", "\u51fa", "\u6682", "\u505c", "\u6062",
			"\u590d", "\u7ffb", "\u9875"};
		spawnPoints = new int[][]{new int[0], new int[0], new int[0]};
		spawnX = 0;
		levelLayouts = new int[][][]{new int[0][], {{0, 100, 0}, {2, 100, 0}}, {{2, 100, 0}, {2, 100, 0}},
			{{2, 100, 0}, {0, 100, 0}}, {{3, 100, 0}, {4, 100, 0}}, {{2, 100, 0}, {4, 100, 0}},
			{{6, 100, 0}, {2, 100, 0}}, {{0, 100, 0}, {3, 100, 0}}, {{3, 100, 0}, {2, 100, 0}},
			{{2, 100, 0}, {6, 100, 0}}, {{6, 100, 0}, {0, 100, 0}}, {{4, 100, 0}, {6, 100, 0}},
			{{4, 100, 0}, {3, 100, 0}}, {{3, 100, 0}, {2, 100, 0}}, {{6, 100, 0}, {3, 100, 0}},
			{{0, 100, 0}, {2, 100, 1}}};
		currentLayout = new int[][]{{0, 10, 10, 20, -1, -1, 20, 25, -1, -1, 25, 35, 35, 40, -1, -1, 40, 50, -1, -1, -1, -1, -1,
			-1, -1, -1},
			{0, 5, 5, 10, 10, 12, 12, 15, 15, 17, 17, 27, 27, 32, -1, -1, 32, 42, 42, 44, 44, 46, 46, 48, 48, 50},
			{0, 3, 3, 5, 5, 8, 8, 11, 11, 14, 14, 17, 17, 22, 22, 24, 24, 25, 25, 30, 30, 40, 40, 45, 45, 50},
			{0, 3, 3, 5, 5, 7, 7, 8, 8, 10, 10, 12, 12, 16, 16, 18, 18, 20, 20, 30, 30, 35, 35, 45, 45, 50},
			{0, 3, 3, 5, 5, 7, 7, 8, 8, 10, 10, 12, 12, 16, 16, 18, 18, 20, 20, 30, 30, 35, 35, 45, 45, 50}};
		scoreText = "00000";
		// targetX starts at 6, the most lives drawLives shows.
		targetX = 6;
		targetY = 0;
		targetIndex = -1;
		cellGrid = new int[][]{{2, 0, 100, 0, 15, 0, 15, 0, 10, 0, 5, 0, 5}, {1, 3, 10, 15, 40, 15, 35, 10, 25, 5, 15, 5, 15},
			{0, 5, 30, 40, 50, 35, 50, 25, 45, 15, 40, 15, 40}, {6, 0, 0, 50, 75, 50, 70, 45, 60, 40, 50, 40, 50},
			{4, 3, 10, 75, 85, 70, 85, 60, 80, 50, 75, 50, 75},
			{3, 5, 30, 85, 100, 85, 100, 80, 100, 75, 100, 75, 100}};
		neighborOffsets = new int[4][10];
		bgmPlayer = null;
		bgmLooping = false;
		optionsStoreName = "DozenOptions";
		textSelect = null;
		textSoundOn = null;
		textSoundOff = null;
		textBack = null;
		textOk = null;
		textCancel = null;
		textPause = null;
		textResume = null;
		textExit = null;
		localizedTexts = null;
		creditLines = null;
		copyrightLines = null;
		// Full-screen mode is requested first; sceneWidth and sceneHeight are then fixed below
		// whatever the real display is.
		setFullScreenMode(true);
		locale = System.getProperty("microedition.locale");
		sceneWidth = 240;
		sceneHeight = 320;
		// With the fixed 240x320 scene, barX = 80 + 12 = 92, barBaseY = 160 + 80 = 240 and barHeight =
		// 92 * 2 - 3 = 181.
		barX = sceneWidth / 3 + 12;
		barBaseY = sceneHeight / 2 + 80;
		barHeight = barX * 2 - 3;
		this.midlet = parent;
		try {
			// loadGameImages throws on the first missing resource. Images loaded before it stay
			// set, the rest stay null, and construction continues.
			loadGameImages();
		} catch (Exception e) {
		}
		try {
			// A failure from here on skips every later step of this block, including the rank
			// arrays and the settings.
			backgroundImage = Image.createImage("/bg1.png");
			if (edgeSprite == null) {
				edgeSprite = Image.createImage("/button_tip.png");
			}
			// Five rank entries of 4 bytes each. rankScores holds the five matching scores, and
			// entryBuffer holds one 4-byte entry.
			rankEntries = new byte[5][4];
			rankScores = new int[5];
			entryBuffer = new byte[4];
			try {
				// A missing Default-Language property makes getAppProperty return null. Calling
				// toLowerCase on it throws, and the catch below then picks the language from the
				// locale instead.
				languageProperty = midlet.getAppProperty("Default-Language").toLowerCase();
				if (languageProperty.equals("en")) {
					defaultLanguage = 0;
				} else if (languageProperty.equals("sc")) {
					defaultLanguage = 1;
				} else if (languageProperty.equals("tc")) {
					defaultLanguage = 2;
				} else {
					//没有指定，按系统语言
					locale = System.getProperty("microedition.locale");
					// A locale that starts with neither "en" nor "zh" leaves defaultLanguage at its
					// earlier value. A null locale throws here and again in the catch, so the
					// outer catch skips the rank and settings loading.
					if (locale.startsWith("en")) {
						defaultLanguage = 0;
					} else if (locale.startsWith("zh"))
					{
						// indexOf > 0 accepts CN anywhere after the first character, as in zh-CN
						// or zh_CN. Any other zh locale, such as zh-TW or a plain zh, gets 2.
						if (locale.indexOf("CN") > 0)
						{
							defaultLanguage = 1;
						} else
						{
							defaultLanguage = 2;
						}
					}
				}
			} catch (Exception ex)
			{
				// Applies the same locale rules as the branch above when the property could not be
				// read.
				locale = System.getProperty("microedition.locale");
				System.out.println("locale : " + locale);
				if (locale.startsWith("en")) {
					defaultLanguage = 0;
				} else if (locale.startsWith("zh"))
				{
					if (locale.indexOf("CN") > 0)
					{
						defaultLanguage = 1;
					} else
					{
						defaultLanguage = 2;
					}
				}
			}
			loadScores();   //读取排行榜存档
			// settingsBytes must exist before loadSettings runs, because both resetSettings and
			// the record read write into it.
			settingsBytes = new byte[3];
			loadSettings();
			System.out.println("auto " + quickStart);
		} catch (Exception ex) {
		}
		// Installs an empty OK and CANCEL pair before the listener is attached; each state later
		// swaps in its own labels through setSoftKeys.
		setSoftKeys("", "");
		setCommandListener(this);
	}

	/**
	 * Records the latest drag. processInput routes it on the next tick, and any later pointer
	 * event before then replaces it.
	 */
	public void pointerDragged(int xx, int xy) {
		pointerAction = 1;
		pointerX = xx;
		pointerY = xy;
	}

	/**
	 * Inclusive on all four edges, using the topLeft and bottomRight corners of the QuadRect.
	 */
	public static boolean inRect(IntPoint p, QuadRect r) {
		if (p.x <= r.bottomRight.x && p.x >= r.topLeft.x && p.y >= r.topLeft.y && p.y <= r.bottomRight.y) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the point as (y, x) and tests it against QuadRect(0, 0, 21, 43); drawEdges draws its
	 * 21 x 43 edge region at (0, 0).
	 */
	public boolean inLeftKey(int x, int y) {
		return inRect(new IntPoint(y, x), new QuadRect(0, 0, 21, 43));
	}

	/**
	 * The same test with QuadRect(0, 197, 21, 43); drawEdges draws its second edge region at x
	 * 197.
	 */
	public boolean inRightKey(int x, int y) {
		return inRect(new IntPoint(y, x), new QuadRect(0, 197, 21, 43));
	}

	/**
	 * True when a and c differ by at most e and b and d differ by at most f, so it tests whether
	 * two points lie within a box of those half sizes.
	 */
	private boolean withinDistance(int a, int b, int c, int d, int e, int f) {
		if (Math.abs(a - c) <= e && Math.abs(b - d) <= f) {
			return true;
		} else {
			return false;
		}
	}

	public void pointerPressed(int xx, int xy) {
		System.out.println(xx);
		System.out.println(xy);
		pointerAction = 2;
		pointerX = xx;
		pointerY = xy;
	}

	/**
	 * A touch on a soft key area is replayed as a key press, then the state handler runs, then the
	 * key release. The switch reads currentState after keyPressed, so a state change made by the soft
	 * key also decides whether handleTitleTouch runs.
	 */
	public void pointerReleased(int xx, int xy) {
		pointerAction = 3;
		pointerX = xx;
		pointerY = xy;
		//触屏点到软键区域时模拟左右软键
		if (inLeftKey(xx, xy)) {
			keyPressed(-6);
		}

		if (inRightKey(xx, xy)) {
			keyPressed(-7);
		}
		switch (currentState)
		{
			case 100:
				handleTitleTouch(xx, xy);
				break;
			default:
				break;
		}
		// keyPressed and keyReleased only queue codes, so the press and the release both reach the
		// handlers on the next tick. The press comes first because processInput calls
		// handleKeyDown before handleKeyUp.
		if (inLeftKey(xx, xy)) {
			keyReleased(-6);
		}
		if (inRightKey(xx, xy)) {
			keyReleased(-7);
		}
	}

	/** 把部分机型的键值统一成标准键值 */
	public int mapKeyCode(int keyCode) {
		switch (keyCode) {
			case -7:
				return -7;
			case -6:
			// The aliases fold into the standard codes: 18 becomes -6, 24 becomes -5, 17 becomes
			// -4, 16 becomes -3 and 15 becomes -2. -7 has no alias, and every other value,
			// including the numeric keys listed, comes back unchanged.
			case 18:
				return -6;
			case -5:
			case 24:
				return -5;
			case -4:
			case 17:
				return -4;
			case -3:
			case 16:
				return -3;
			case -2:
			case 15:
				return -2;
			case -1:
				return -1;
			case 48:
				return 48;
			case 49:
				return 49;
			case 50:
				return 50;
			case 51:
				return 51;
			case 52:
				return 52;
			case 53:
				return 53;
			case 54:
				return 54;
			case 55:
				return 55;
			case 56:
				return 56;
			case 57:
				return 57;
			default:
				return keyCode;
		}
	}

	/**
	 * Overrides Canvas so code that sizes by getWidth and getHeight sees the fixed 240 x 320
	 * scene, not the device's real display size.
	 */
	public int getWidth() {
		return sceneWidth;
	}

	public int getHeight() {
		return sceneHeight;
	}

	public int getHeldKey()
	{
		return heldKey;
	}

	/**
	 * Both fill helpers draw through sharedGraphics, which is the Graphics last passed to paint.
	 */
	void fillBox(int x, int y, int w, int h, int color)
	{
		sharedGraphics.setColor(color);
		sharedGraphics.fillRect(x, y, w, h);
	}
	void fillBoxRgb(int x, int y, int w, int h, int red, int green, int blue)
	{
		sharedGraphics.setColor(red, green, blue);
		sharedGraphics.fillRect(x, y, w, h);
	}

    /**
     * Fills the whole 240 x 320 area with a packed 0xRRGGBB colour; the callers pass 0 for black.
     */
    void drawFade(int gray) {
        fillBox(0, 0, SCREEN_WIDTH, 320, gray);
    }

    void fillScreenRgb(int red, int green, int blue) {
        fillBoxRgb(0, 0, SCREEN_WIDTH, 320, red, green, blue);
    }

    /**
     * Shows a w x h window of img at (x, y), taken from the image's (offX, offY) corner. For
     * example, drawClippedImage(28, 29, 9, 8, 9, 0, img) draws img pixels 9 to 17 across and 0 to
     * 7 down. The clip is then reset to the full screen, not to whatever clip was set before.
     */
    void drawClippedImage(int x, int y, int w, int h, int offX, int offY, Image img) {
        sharedGraphics.setClip(x, y, w, h);
        sharedGraphics.drawImage(img, x - offX, y - offY, 20);
        sharedGraphics.setClip(0, 0, SCREEN_WIDTH, 320);
    }

    void drawTextLines(String[] arr, int x, int y, int startIndex, int count) {
        // Line spacing is the font height plus 2. Missing or null entries are skipped but still
        // take their row, so later lines do not move up.
        int lineH = sharedGraphics.getFont().getHeight() + 2;
        for (int i = 0; i < count; i++) {
            if (i + startIndex >= arr.length || arr[startIndex + i] == null) {
                continue;
            }
            sharedGraphics.drawString(arr[startIndex + i], x, y + lineH * i, 20);
        }
    }

    /**
     * Queues the mapped code; the state handlers see it only when processInput runs on the next
     * tick.
     */
    protected void keyPressed(int keyCode) {
        // One press is queued at a time: while keyPending is set, further presses are dropped
        // until handleKeyDown consumes the first.
        if (keyPending) {
            return;
        }
        int mapped = mapKeyCode(keyCode);
        this.heldKey = mapped;
        this.keyCode = mapped;
        lastKeyAction = mapped;
        keyPending = true;
    }

    /**
     * heldKey is cleared even when the release itself is dropped. releasePending is the
     * pending-release flag, and handleKeyUp clears it.
     */
    protected void keyReleased(int keyCode) {
        heldKey = 0;
        if (releasePending) return;
        lastKeyAction = this.keyCode = mapKeyCode(keyCode);
        releasePending = true;
    }

    /**
     * A state change requested during this tick leaves currentState at 0, so tickState does
     * nothing and paint draws nothing until the next tick enters the new state. serviceRepaints
     * makes the paint finish before tick returns.
     */
    public void tick() {
        if (this.currentState == 0) {
            applyNextState();
        }
        processInput();
        tickState();
        repaint();
        serviceRepaints();
    }

    /**
     * The first paint stores the Graphics and applies setLanguage once. The static is refreshed
     * on every paint because the drawing helpers go through it. Nothing is drawn while
     * currentState is 0.
     */
    public void paint(Graphics g) {
        if (sharedGraphics == null) {
            // 首次绘制时保存 Graphics 并设置菜单状态
            sharedGraphics = g;
            setLanguage(language);
        }

        sharedGraphics = g;
        if (this.currentState != 0 ){ 

            errorText = "show";
            // 当前状态已进入时绘制该状态
            paintState();
        }
    }

    /**
     * exitState must run while currentState still holds the old state, because it dispatches on
     * it. Clearing currentState afterwards makes the next tick call applyNextState with nextState
     * as the target.
     */
    void changeState(int newState) {
        // The soft keys are blanked so the new state's open method can set its own, and
        // menuCursor2 restarts.
        setSoftKeys("", "");
        menuCursor2 = 0;
        nextState = newState;
        exitState();
        currentState = 0;
    }

    /**
     * currentState is set only after enterState has loaded resources, so paint draws nothing while
     * loading. GameMidlet.stateChangeCount counts every completed switch.
     */
    void applyNextState() {
        loaded = false;
        enterState(nextState);
        loaded = true;
        // loaded was set to true just before, so this branch always runs once enterState has
        // returned; an exception from enterState leaves currentState at 0.
        if (loaded) { currentState = nextState; initState(); }
        midlet.stateChangeCount++;
    }

    /**
     * Cycles menuCursor2 through 0 to 3.
     */
    void advanceFrame() {
        menuCursor2++;
        if (menuCursor2 >= 4) {
            menuCursor2 = 0;
        }
    }

    /**
     * Draws a vertical bar whose height is barHeight * index / total, as five adjacent lines
     * starting at barX, with the green falling by 30 per line from 225 to 105. With the fixed
     * scene, index 1 of 3 gives 181 / 3 = 60 pixels above barBaseY. total must not be 0.
     */
    void drawProgressBars(Graphics g, int index, int total) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        int r = 0x00;
        int gColor = 0xff; // 绿色从最亮开始
        int b = 0;
        int lineWidth = 5;

        for (int j = 0; j < lineWidth; j++) {
            if (gColor > 0) {
                gColor -= 30; // 递减绿色
            }
            g.setColor(r, gColor, b);
            int height = (barHeight * index) / total;
            g.drawLine(barX + j, barBaseY, barX + j, barBaseY - height);
        }

        // 绘制 "读取中..."
        Image progressTextImg = Image.createImage(60,20);
        Graphics graphics = progressTextImg.getGraphics();
        graphics.setColor(0x000000);
        graphics.fillRect(0, 0, 60, 20);
        graphics.setColor(0xff00);
        graphics.drawString("读取中...", 0, 0, Graphics.LEFT | Graphics.TOP);
        sharedGraphics.setColor(0xff00);
        sharedGraphics.drawRegion(progressTextImg,0, 0, 60, 20, Sprite.TRANS_ROT270,sceneWidth/2- 4-8-90,sceneHeight/5+1+130, Graphics.LEFT | Graphics.TOP);
    }

    static final int readIntBE(byte[] data, int offset) {
        // Each byte is masked with 0xFF to undo sign extension before shifting, so the bytes {0,
        // 0, 1, 2} give 258.
        return ((((int) data[offset]) & 0xFF) << 24) +
                ((((int) data[offset + 1]) & 0xFF) << 16) +
                ((((int) data[offset + 2]) & 0xFF) << 8) +
                ((((int) data[offset + 3]) & 0xFF));
    }

    static final int readShortBE(byte[] data, int offset) {
        // Two bytes, high byte first, so {1, 0} gives 256.
        return ((((int) data[offset]) & 0xFF) << 8) + ((((int) data[offset + 1]) & 0xFF));
    }


    byte[] readChunk(byte[] data, int index) throws Exception {
        // Parses a whole byte array as one chunk container, using the layout that
        // readChunkFromStream reads.
        return readChunkFromStream(new DataInputStream(new ByteArrayInputStream(data)), index);
    }

    byte[] readChunkFromStream(DataInputStream dis, int index) throws Exception {
        // Container layout: an unsigned 16-bit count, then count big-endian 4-byte end offsets
        // measured from the first data byte, then the data. Chunk i runs from the end of chunk i -
        // 1 (or from 0 for chunk 0) to its own end, so with offsets {10, 25} chunk 1 is 15 bytes
        // starting at data byte 10.
        int num = dis.readUnsignedShort();
        byte[] bIdx = new byte[num * 4];
        dis.readFully(bIdx, 0, num * 4);
        int start = 0;
        if (index > 0) {
            start = readIntBE(bIdx, (index - 1) * 4);
        }
        // Skipping from the data start reaches the chunk. The stream is left just after the chunk,
        // so a second call on the same stream reads a new header from that point.
        dis.skip(start);
        int len = readIntBE(bIdx, index * 4) - start;
        byte[] result = new byte[len];
        dis.readFully(result, 0, len);
        return result;
    }

    Image decodeImage(byte[] data, int index) throws Exception {
        // Chunk 0 must decode as a complete image. The int at byte 33 of it gives the length a
        // replacement chunk must have; when chunk index has exactly that length, it overwrites the
        // copy from byte 33 on. Any other length leaves the base bytes as they were.
        byte[] bImg = readChunk(data, 0);
        int n = bImg.length;
        int stride = readIntBE(bImg, 33);
        byte[] bResult = new byte[n];
        System.arraycopy(bImg, 0, bResult, 0, n);
        if (index > 0) {
            byte[] bPal = readChunk(data, index);
            if (stride == bPal.length) {
                System.arraycopy(bPal, 0, bResult, 33, bPal.length);
            }
        }
        return Image.createImage(bResult, 0, bResult.length);
    }

    Image readImage(DataInputStream dis, int index, int palIndex) throws Exception {
        byte[] data = readChunkFromStream(dis, index);
        // A negative palIndex decodes the chunk as a plain image. Otherwise the chunk must itself
        // be a container whose chunk 0 is the base image.
        if (palIndex < 0) {
            return Image.createImage(data, 0, data.length);
        }
        return decodeImage(data, palIndex);
    }

    String readString(DataInputStream dis, int index) throws Exception {
        byte[] data = readChunkFromStream(dis, index);
        // The chunk's bytes are decoded as UTF-8.
        return new String(data, "UTF-8");
    }

    DataInputStream readStream(DataInputStream dis, int index) throws Exception {
        // Returns a new stream over one chunk, so nested containers can be read with the same
        // methods.
        return new DataInputStream(new ByteArrayInputStream(readChunkFromStream(dis, index)));
    }

    /**
     * pointerAction 1 and 2 stay set and route the same pointer on every tick; 3 is handled once
     * and then cleared.
     */
    void processInput() {
        // Press before release before the idle poll, so a key pressed and released between ticks
        // is seen as down and then up within one tick.
        handleKeyDown();
        handleKeyUp();
        pollIdle();
        switch (this.pointerAction) {
            case 1:
                routePointerDrag(this.pointerX, this.pointerY);
                return;
            case 2:
                routePointerPress(this.pointerX, this.pointerY);
                return;
            case 3:
                routePointerRelease(this.pointerX, this.pointerY);
                this.pointerAction = 0;
                return;
            default:
                return;
        }
    }

    void handleKeyDown() {
        if (!keyPending) return;
        onKeyDown(lastKeyAction);
        // Restarting the idle clock on every press makes pollIdle wait a full second after any
        // press.
        lastTickMillis = System.currentTimeMillis();
        keyPending = false;
    }

    void handleKeyUp() {
        if (!releasePending) return;
        onKeyUp(lastKeyAction);
        releasePending = false;
    }

    void pollIdle() {
        // Runs at most once per second. A heldKey that changed since the last poll is only
        // recorded, and one that is unchanged and nonzero fires onTimerTick. A key pressed at time
        // t and still held is recorded at about t + 1 s and fires first at about t + 2 s.
        if (System.currentTimeMillis() - lastTickMillis < 1000L) return;
        lastTickMillis = System.currentTimeMillis();
        if (this.getHeldKey() != lastHeldKey) {
            lastHeldKey = this.getHeldKey();
        } else if (lastHeldKey != MODE_NONE) {
            onTimerTick(lastHeldKey);
        }
    }

    void enterState(int state) {
        // currentState is still 0 here, so this repaint draws nothing. States 104 and 105 have no
        // loader.
        repaint();
        serviceRepaints();

        switch(state) {

        case STATE_TITLE:
            loadTitleImages();
            break;

        case 101:
            loadRankImages();
            break;

        case 102:
            loadHelpScreen();
            break;

        case 103:
            initScene();
            break;

        case STATE_LANGUAGE:
            loadLanguageMenu();
            break;
        case STATE_ABOUT:
             loadAboutScreen();
            break;
        }
    }

    void initState() {
        // Runs after currentState is set, so each open method sees its own state.
        switch(currentState) {

        case STATE_TITLE:
            openTitle();
            break;

        case 101:
            resetEntry();
            break;

        case 102:
            openHelp();
            break;

        case 103:
            initGame();
            break;

        case STATE_LANGUAGE:
            openLanguageMenu();
            break;
        case STATE_ABOUT:
            openAbout();
            break;
        }
    }

    void exitState() {
        // Frees or closes the state that is being left.
        switch(currentState) {

        case STATE_TITLE:
            leaveTitle();
            break;

        case 101:
            releaseRankImages();
            break;

        case 102:
            releaseHelpImages();
            break;

        case 103:
            releaseScene();
            break;

        case STATE_LANGUAGE:
            leaveLanguageMenu();
            break;
        case STATE_ABOUT:
             releaseAboutImages();
            break;
        }
    }

    void tickState() {
        // The per-tick update for the current state; state 107 uses onTickHook, which does
        // nothing.
        switch(currentState) {

        case STATE_TITLE:
            updateTitle();
            break;

        case 101:
            updateRankScreen();
            break;

        case 102:
            updateHelp();
            break;

        case 103:
            updateGame();
            break;
        case STATE_LANGUAGE:
            updateLanguageMenu();
            break;
        case STATE_ABOUT:
            onTickHook();
            break;
        }
    }

    void paintState() {
        switch(currentState) {

        case STATE_TITLE:
            drawTitleMenu();
            break;

        case 101:
            drawRankScreen();
            break;

        case 102:
            drawHelpScreen();
            break;

        case 103:
            drawPlayScreen();
            break;

        case STATE_LANGUAGE:
            drawLanguageMenu();
            break;
        case STATE_ABOUT:
            drawAboutPage();
            break;
        }
    }

    /**
     * Five 20-pixel columns from x 104 to 204 within y 69..125. Shared edges such as x 124 go to
     * the left column because the first match wins. The five columns trigger the same actions as
     * menu entries 1..5 in handleTitleKey.
     */
    public void handleTitleTouch(int x, int y) {
        int column = 0;
        if (x >= 104 && x <= 124 && y >= 69 && y <= 125) {
            column = 1;
        } else if (x >= 124 && x <= 144 && y >= 69 && y <= 125) {
            column = 2;
        } else if (x >= 144 && x <= 164 && y >= 69 && y <= 125) {
            column = 3;
        } else if (x >= 164 && x <= 184 && y >= 69 && y <= 125) {
            column = 4;
        } else if (x >= 184 && x <= 204 && y >= 69 && y <= 125) {
            column = 5;
        }

        switch (column) {
            case 1:
                changeState(103);
                break;
            case 2:
                // -1 cannot exceed a stored score of 0 or more, so checkScore goes straight to the
                // list.
                openRanking(-1);
                break;
            case 3:
                changeState(102);
                break;
            case 4:
                changeState(107);
                break;
            case 5:
                GameMidlet.instance.quit();
                break;
        }
    }

    void routePointerPress(int x, int y) {
        // Only the game state 103 uses pointer input; the three routes lead to the press, release
        // and drag checks.
        switch(currentState) {
        case 103:
            checkTurnTouch(x, y);
            break;
        default:
            break;
        }
    }

    void routePointerRelease(int x, int y) {
        switch(currentState) {
        case 103:
            checkReleaseTouch(x, y);
            break;
        default:
            break;
        }
    }

    void routePointerDrag(int x, int y) {
        switch(currentState) {
        case 103:
            checkDragTouch(x, y);
            break;
        default:
            break;
        }
    }

    /**
     * Each region acts only while controlsEnabled and its own enable flag is set. A hit chooses
     * moveDir 1..4, sets its own selector to 1 and clears the other three enable flags, so
     * later regions in the same call no longer match.
     */
    void checkTurnTouch(int x, int y) {
        switch(stateSubCode) {

        case 0:
            // Four thin strips around the screen centre: a vertical one at x 116 to 124, both
            // below (y 180 to 220) and above (y 100 to 140), and horizontal ones at y 156 to 164,
            // to the left (x 60 to 110) and to the right (x 130 to 180).
            if (x >= 116 && x <= 124 && y >= 180 && y <= 220) {
                if (canMoveDown && controlsEnabled) {
                    moveDir = 1;
                    moveDownPhase = 1;
                    moveUpPhase = 0;
                    moveLeftPhase = 0;
                    moveRightPhase = 0;
                    downTicks = 0;
                    canMoveLeft = false;
                    canMoveUp = false;
                    canMoveRight = false;
                }
            }
            if (x >= 116 && x <= 124 && y >= 100 && y <= 140 && canMoveUp)
                if (controlsEnabled) {
                    moveDir = 2;
                    moveDownPhase = 0;
                    moveUpPhase = 1;
                    moveLeftPhase = 0;
                    moveRightPhase = 0;
                    upTicks = 0;
                    canMoveLeft = false;
                    canMoveDown = false;
                    canMoveRight = false;
                }
            if (x >= 60 && x <= 110 && y >= 156 && y <= 164 && canMoveLeft)
                if (controlsEnabled) {
                    moveDir = 3;
                    moveDownPhase = 0;
                    moveUpPhase = 0;
                    moveLeftPhase = 1;
                    moveRightPhase = 0;
                    leftTicks = 0;
                    canMoveDown = false;
                    canMoveUp = false;
                    canMoveRight = false;
                }
            if (x >= 130 && x <= 180 && y >= 156 && y <= 164 && canMoveRight)
                if (controlsEnabled) {
                    moveDir = 4;
                    moveDownPhase = 0;
                    moveUpPhase = 0;
                    moveLeftPhase = 0;
                    moveRightPhase = 1;
                    rightTicks = 0;
                    canMoveLeft = false;
                    canMoveUp = false;
                    canMoveDown = false;
                }
            break;
        default:
            break;
        }
    }

    void checkReleaseTouch(int x, int y) {
        if (stateSubCode != 0)
            return;
        if (inRect(x, y, 0, 0, 40, 150) || inRect(x, y, 88, 0, 40, 150))
        {}
    }

    void checkDragTouch(int x, int y) {
        if (stateSubCode != 0)
            return;
        if (inRect(x, y, 0, 0, 40, 150) || inRect(x, y, 88, 0, 40, 150))
        {}
    }

    private boolean inRect(int x, int y, int x2, int y2, int x3, int y3) {
        // Inclusive on all edges, so a box at (x2, y2) of width x3 and height y3 spans x2 to x2 +
        // x3, one pixel wider than x3. The point (40, 150) lies inside inRect(40, 150, 0, 0, 40,
        // 150).
        int _x1 = x2;  int _y1 = y2;  int _x2 = x2+x3;  int _y2 = y2+y3;
        if(x < _x1)  return false;
        if(x > _x2) return false;
        if(y < _y1)  return false;
        if(y > _y2)  return false;
        return true;
    }

    void onKeyDown(int keyCode) {
        // The press handler for the current state; during state 0 the press is consumed with no
        // effect.
        switch(currentState) {
        case STATE_TITLE:
            handleTitleKey(keyCode);
            break;

        case 101:
            handleRankScreenKey(keyCode);
            break;

        case 102:
            handleHelpKey(keyCode);
            break;

        case 103:
            handleGameKey(keyCode);
            break;
        case STATE_LANGUAGE:
            handleLanguageKey(keyCode);
            break;
        case STATE_ABOUT:
            handleAboutKey(keyCode);
            break;
        }
    }

    void onKeyUp(int keyCode) {
        // The release handler for each state; none of the handlers reached here acts on the key.
        switch(currentState) {
        case STATE_TITLE:
            onKeyNoop(keyCode);
            break;

        case 101:
            onKeyHeld(keyCode);
            break;

        case 102:
            onKeyRepeat(keyCode);
            break;

        case 103:
            handleStageKey(keyCode);
            break;
        case STATE_LANGUAGE:
            onFireKey(keyCode);
            break;
        case STATE_ABOUT:
            onNavigateHook(keyCode);
            break;
        }
    }

    void onTimerTick(int keyCode) {
        // Called by pollIdle for a key held across two polls; none of these handlers acts on it.
        switch(currentState) {
        case STATE_TITLE:
            onIdleEvent(keyCode);
            break;

        case 101:
            onKeyReleased(keyCode);
            break;

        case 102:
            onKeyHold(keyCode);
            break;

        case 103:
            ignoreKey(keyCode);
            break;
        case STATE_LANGUAGE:
            onAltKey(keyCode);
            break;
        case STATE_ABOUT:
            onSelectHook(keyCode);
            break;
        }
    }

    void loadTitleImages() {
            try {
                if  (coverImage == null) {
                    coverImage = Image.createImage("/cover_2.png");
                }

                if  (pointerImage    == null) {
                    pointerImage    = Image.createImage("/point.png");
                }

                if  (menuImage    == null) {
                    menuImage    = Image.createImage("/menu.png");
                }
            } catch  (Exception ex) {
                ex.printStackTrace();
            }
    }

    void openTitle() {
        titleCursor  = 1;

        animFrame    = 0;
    }

    void leaveTitle() {
    }

    /**
     * The default branch always stores newState. Entering 1 or 2 restarts titleTimer for
     * updateTitle.
     */
    void setTitleState(int newState) {
        switch (titleState) {
        default:
            titleState = newState;
            switch (titleState) {
            case BYTE_ONE:
                this.resetTitleTimer();
                break;
            case 2:
                this.resetTitleTimerAlt();
            }
            break;
        }
    }

    /**
     * titleTimer counts from the reset in setTitleState. Ticks 1 to 3 each turn the cursor by 18,
     * and the fourth tick returns to sub-state 0, so one turn is 54. animFrame advances on
     * every second tick.
     */
    void updateTitle() {
        titleTimer++;
        titleFrame++;
        if (titleFrame % 2 == 0) {
            animFrame++;
        }
        switch (titleState) {
        case BYTE_ONE:
            if (titleTimer > 3) {
                setTitleState(0);
            } else {
                cursorAngle -= 18;
                cursorAngle = (cursorAngle + 324) % 324;
            }
            break;
        case 2:
            if (titleTimer > 3) {
                setTitleState(0);
            } else {
                cursorAngle += 18;
                cursorAngle %= 324;
            }
            break;
        default:
        }
    }

    void drawTitleMenu() {
         setFullScreenMode(true);

        drawFade(0);
        sharedGraphics.drawRegion(coverImage,  0, 0, 320, 240, Sprite.TRANS_ROT270, 0, 0, 20);

        for(int i=0;i<5;i++){
            sharedGraphics.drawRegion(menuImage,  0, i*20, 62, 20, Sprite.TRANS_ROT270, 137+i* 22-15-22, 67, 20);
        }
        try{
        // The version text is drawn into an 80x80 image. Every pixel equal to the top-left pixel
        // becomes 0x00FFFFFF, which is transparent because processAlpha is true. versionPixels
        // and versionAlphaPixels need at least 6400 entries. If the property is missing, the
        // previous versionText is used. Any exception skips only this overlay.
        Image versionBuffer  = Image.createImage(80, 80);
        String  appVersion = midlet. getAppProperty("MIDlet-Version");
        if  (appVersion != null) {
             versionText = "Ver "  + appVersion;
        }
        Graphics  versionGraphics = versionBuffer.getGraphics();
        versionGraphics.setColor(255, 0, 0);
        versionGraphics.drawString(versionText, 0, 0, 20);
        versionBuffer.getRGB(versionPixels,  0, 80, 0, 0, 80, 80);
        int  keyColor = versionPixels[0];
        for  (int i = 0; i < versionAlphaPixels.length; i++)  {
            if (versionPixels[i]  == keyColor)  {
                versionAlphaPixels[i]  = 16777215;
            } else {
                versionAlphaPixels[i]  = versionPixels[i];
            }
        }
        versionRgbImage  = Image.createRGBImage(versionAlphaPixels,  80, 80, true);
        versionImage  = Image.createImage(versionRgbImage, 0, 0, 80, 80, Sprite.TRANS_ROT270);
        sharedGraphics.drawImage(versionImage, 223, -3, 20);
        }catch(Exception e){}

        switch(titleState) {

        case 0:
            if  (blinkTimer < 2) {
                blinkTimer++;
            } else {
                blinkTimer  = 0;
                if  (blinkFlag) {
                    blinkFlag = false;
                } else {
                    blinkFlag = true;
                }

            }
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(titleCursor-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(titleCursor-1)-15-21, 134, 20);
            break;

        case 1:
            if  (blinkTimer < 2) {
                blinkTimer++;
            } else {
                blinkTimer  = 0;
                if  (blinkFlag) {
                    blinkFlag = false;
                } else {
                    blinkFlag = true;
                }

            }
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(titleCursor-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(titleCursor-1)-15-21, 134, 20);
            // upPressed, set by handleTitleKey, moves the cursor up once; 1 wraps to 5.
            if  (upPressed) {
                titleCursor--;
                if  (titleCursor == 0)
                     titleCursor  = 5;
                upPressed = false;
            }
            break;

        case 2:
            if  (blinkTimer < 2) {
                blinkTimer++;
            } else {
                blinkTimer  = 0;
                if  (blinkFlag) {
                    blinkFlag = false;
                } else {
                    blinkFlag = true;
                }

            }
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(titleCursor-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(titleCursor-1)-15-21, 134, 20);
            // downPressed moves the cursor down once; 5 wraps to 1, which keeps titleCursor within
            // 1..5.
            if  (downPressed) {
                titleCursor++;
                if  (titleCursor == 6)
                     titleCursor  = 1;
                downPressed = false;
            }
            break;
        default:
            break;
        }

        sharedGraphics.setClip(0, 0, SCREEN_WIDTH, 320);
    }

    void handleTitleKey(int keyCode) {
        switch(titleState) {

        case MODE_NONE:

            switch(keyCode) {

            // titleCursor picks the action; 1 to 5 match the pointer columns in handleTitleTouch.
            case -5:
                switch  (titleCursor) {
                case 0:
                    changeState(106);
                    break;
                case 1:
                    changeState(103);
                    break;
                case 2:
                    openRanking(-1);
                    break;
                case 3:
                    changeState(102);
                    break;
                case 4:
                    changeState(107);
                    break;
                case 5:
                    GameMidlet.instance.quit();
                    break;
                }
                break;

            case -3:
                upPressed = true;
                setTitleState(1);
                break;

            case -4:
                downPressed = true;
                setTitleState(2);
                break;
            }
            break;
        }
    }

    void onKeyNoop(int keyCode) {
    }

    void onIdleEvent(int keyCode) {
    }

    void resetTitleTimer() {
        titleTimer = 0;
    }

    void resetTitleTimerAlt() {
        titleTimer = 0;
    }

    void setRankMode(int newState) {
        switch (this.rankMode) {
        default:
            this.rankMode = newState;
            switch (this.rankMode) {
            case 0:
                this.enterListMode();
                break;
            case 1:
                this.enterEntryMode();
            }
            break;
        }
    }

    //Load High Score Image
    void loadRankImages() {
        // Images load only while still null, so they are kept between visits until
        // releaseRankImages clears them. Any exception ends loading quietly: images already loaded
        // stay set and the rest stay null.
        try {
            loadingTotal = 3;
            hudY2 = 99;
            drawFade(0);
            sharedGraphics.setColor(0); //Black
            if (rankImage == null) {
                rankImage = Image.createImage("/rank2.png");
            }
            loadingStep++;
            repaint();
            serviceRepaints();

            if (rankBarImage == null) {
                rankBarImage = Image.createImage("/rankbar2.png");
            }
            if (rankBarDimImage == null) {
                rankBarDimImage = Image.createImage("/rankbar1.png");
            }
            if (inputImage == null) {
                inputImage = Image.createImage("/input.png");
            }
            loadingStep++;
            repaint();
            serviceRepaints();
            hudY2 = 189;
            if (keyImage == null) {
                keyImage = Image.createImage("/key.png");
            }
            loadingStep++;
            repaint();
            serviceRepaints();

            loadingStep = 0;
            hudY2 = 199;

        } catch (Exception e) {
        }
    }

    //Switch to the new operating mode
    void openRanking(int score) {
        // scoreToRank must be set before changeState runs. resetEntry later passes this value to
        // checkScore as the score.
        scoreToRank = score;
        changeState(101);
    }

    //Initialize Character Input Information
    void resetEntry() {
        for (int i = 0; i < 4; i++) {
            entryDigits[i] = '+';
        }
        for (int i = 0; i < 10; i++) {
            pendingKeys[i] = -1;
        }
        nameComplete = false;
        checkScore(scoreToRank);
    }

    //Releases the High Score Images
    void releaseRankImages() {
        rankImage = null;
        rankBarImage = null;
        rankBarDimImage = null;
        inputImage = null;
        keyImage = null;
    }

    void updateRankScreen() {
        switch (rankMode) {
            case 0:
                break;
            case MODE_ENTRY:
                break;
        }
    }

    //Draws the screen of the current mode
    void drawRankScreen() {
        switch (rankMode) {
            case 0:
                //Draws the ranking list display
                showRankScreen();
                break;
            case MODE_ENTRY:
                //Draws the High Score Input Display
                showEntryScreen();
                break;
        }
    }

    //Pack score data into a byte array
    public void packEntries() {

        ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(outBuffer);

        try {
            //Pack person name data
            for (int i = 0; i < 5; i++) {
                dataOut.write(rankEntries[i], 0, 4);
            }

        } catch (Exception ex) {
        }
    }

    //Switch the operation in the High Score screen according to the keys pressed
    void handleRankScreenKey(int keyCode) {
        switch (rankMode) {
            case 0:
                //Switching operations in the ranking list according to the key pressed
                handleRankKey(keyCode);
                break;
            case MODE_ENTRY:
                //Switching the operation of high score input according to the key pressed
                handleEntryKey(keyCode);
                break;
        }
    }

    private void handleEntryKey(int keyCode) {
        switch (keyCode) {
            case -7:
                backToList();
                changeState(100);
                break;
            case -2:
                //Moving the cursor
                if (digitIndex > 0) {
                    --digitIndex;
                }
                if (columnIndex < 1) {
                    if (cursorIndex > 0) {
                        --cursorIndex;
                    } else {
                        cursorIndex = 0;
                    }
                }


                for (int i = 0; i <= 9; i++) {
                    pendingKeys[i] = -1;
                }

                break;
            case -1:
                //Moving the cursor
                if (digitIndex < 13 && columnIndex != 4) {
                    digitIndex++;
                }
                if (columnIndex < 1) {
                    if (cursorIndex < 3) {
                        cursorIndex++;
                    } else {
                        cursorIndex = 3;
                    }
                }

                for (int i = 0; i <= 9; i++) {
                    pendingKeys[i] = -1;
                }

                break;
            case -3:
                if (columnIndex >= 1) {
                    columnIndex--;
                } else {
                    cursorIndex = 0;
                }
                break;
            case -4:
                if (columnIndex < 4 && (columnIndex != 3 || digitIndex < 1 || digitIndex > 13)) {
                    columnIndex++;
                }
                break;
            case -6:
            case -5:
                if (nameComplete && (digitIndex != 13 || columnIndex != 3)
                        && entryDigits != null) {
                    insertScore(newScore, entryDigits);
                    setRankMode(0);
                } else {
                    if (digitIndex == 0 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 0;
                    }
                    if (digitIndex == 1 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 1;
                    }
                    if (digitIndex == 2 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 2;
                    }
                    if (digitIndex == 3 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 3;
                    }

                    if (digitIndex == 4 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 4;
                    }
                    if (digitIndex == 5 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 5;
                    }
                    if (digitIndex == 6 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 6;
                    }
                    if (digitIndex == 7 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 7;
                    }

                    if (digitIndex == 8 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 8;
                    }
                    if (digitIndex == 9 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 9;
                    }
                    if (digitIndex == 10 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 10;
                    }
                    if (digitIndex == 11 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 11;
                    }

                    if (digitIndex == 12 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 12;
                    }
                    if (digitIndex == 13 && columnIndex == 1) {
                        entryDigits[cursorIndex] = 13;
                    }
                    if (digitIndex == 0 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 14;
                    }
                    if (digitIndex == 1 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 15;
                    }

                    if (digitIndex == 2 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 16;
                    }
                    if (digitIndex == 3 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 17;
                    }
                    if (digitIndex == 4 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 18;
                    }
                    if (digitIndex == 5 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 19;
                    }

                    if (digitIndex == 6 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 20;
                    }
                    if (digitIndex == 7 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 21;
                    }
                    if (digitIndex == 8 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 22;
                    }
                    if (digitIndex == 9 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 23;
                    }

                    if (digitIndex == 10 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 24;
                    }
                    if (digitIndex == 11 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 25;
                    }
                    if (digitIndex == 12 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 26;
                    }
                    if (digitIndex == 13 && columnIndex == 2) {
                        entryDigits[cursorIndex] = 27;
                    }
                    if (digitIndex == 0 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 28;
                    }
                    if (digitIndex == 1 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 29;
                    }
                    if (digitIndex == 2 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 30;
                    }
                    if (digitIndex == 3 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 31;
                    }

                    if (digitIndex == 4 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 32;
                    }
                    if (digitIndex == 5 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 33;
                    }
                    if (digitIndex == 6 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 34;
                    }
                    if (digitIndex == 7 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 35;
                    }

                    if (digitIndex == 8 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 36;
                    }
                    if (digitIndex == 9 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 37;
                    }
                    if (digitIndex == 10 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 38;
                    }
                    if (digitIndex == 11 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 39;
                    }

                    if (digitIndex == 12 && columnIndex == 3) {
                        entryDigits[cursorIndex] = 40;
                    }
                    // The delete key puts the '+' placeholder (value 43) back in the slot, moves
                    // the cursor back one slot and clears nameComplete. Every other key moves the
                    // cursor forward, and filling slot 3 sets nameComplete.
                    if (digitIndex == 13 && columnIndex == 3) {
                        entryDigits[cursorIndex] = '+';
                        if (cursorIndex > 0) {
                            cursorIndex--;
                        } else {
                            cursorIndex = 0;
                        }
                        nameComplete = false;
                    } else {
                        if (cursorIndex < 3) {
                            cursorIndex++;
                        } else {
                            cursorIndex = 3;
                            nameComplete = true;
                        }
                    }

                    if (digitIndex == 0 && columnIndex == 4 && entryDigits != null) {
                        insertScore(newScore, entryDigits);
                        setRankMode(0);
                    }
                    if (blinkCount < 4) {
                        blinkCount++;
                    }
                }

                break;
        }
    }

    void onKeyHeld(int keyCode) {
    }

    void onKeyReleased(int keyCode) {
    }

    void enterListMode() {
        setSoftKeys("", textBack);
    }

    void onHide() {
    }

    //Display Ranking List
    void showRankScreen() {

        //Shows the Ranking List
        drawRankList();
    }

    void handleRankKey(int keyCode) {
        switch (keyCode) {
            case -7:
                changeState(100);
                break;
        }
    }

    //Returns to the state during input.
    void enterEntryMode() {
        setSoftKeys(textOk, textExit);
        cursorIndex = 0;
    }

    void onPause2() {
    }

    //Displays the entered character information.
    void showEntryScreen() {
        //Shows the High Score Input Display
        drawEntryScreen();
    }

    void handleLetterKey(int keyCode) {
        handleCharKey(keyCode);
    }

    //When entering high score
    public void checkScore(int score) {

        //Checking score
        this.newScore = score;
        // rankScores is kept in descending order by placeScore, so index 4 holds the lowest listed
        // score. A score only ties with it does not qualify.
        if (this.newScore > rankScores[4]) {
            // The score ranks in the top 5.

            //Sets the character being edited to the initial state.
            currentChar = 0;

            //Sets the length of the characters entered as 0 (none entered).
            entryLength = 0;

            setRankMode(MODE_ENTRY);

            return;

        } else {
            // The score does not rank in the top 5.
            backToList();
        }
    }

    //Start drawing the input screen.
    private void drawEntryScreen() {
        //Draws the drawn background image.
        backgroundScrollY = 0;
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, Sprite.TRANS_ROT270, 0, 0, Graphics.TOP | Graphics.LEFT);
        sharedGraphics.drawRegion(inputImage,
                0, 0, 288, 174,
                Sprite.TRANS_ROT270,
                10 + 112, 160, Graphics.HCENTER | Graphics.VCENTER);

        //Draws Input Characters
        Image inCharImg = Image.createImage(60, 20);
        Graphics inCharG = inCharImg.getGraphics();

        inCharG.setColor(0x104E8B);
        inCharG.fillRect(0, 0, 60, 20);

        for (int i = 0; i < 4; i++) {

            //Highlighting the Characters
            inCharG.setColor(0xFFFF00);

            inCharG.drawString(nameChars[entryDigits[i]] + "", (i) * 13, 0, 20);

            Image imageBuffer = Image.createImage(inCharImg, 0, 0, 60, 20, Sprite.TRANS_ROT270);
            sharedGraphics.drawImage(imageBuffer, 11 + 60, 77 + 50, 20);
        }

        //Highlighting the Cursor
        cursorBlink = !cursorBlink;
        if (cursorBlink == true) {
            sharedGraphics.setColor(0xFFFF00);

            sharedGraphics.drawString(nameChars[44] + "", 30 + 60, 40 - cursorIndex * 10 + 100 + 23 + 18 - 20, 20);
        }

        //Draws Keys
        for (int i = 0; i < 14; i++) {
            sharedGraphics.drawRegion(keyImage,
                    17 * i, 0, 17, 15,
                    Sprite.TRANS_ROT270,
                    100 + 20 + 5 * ((13 - i) / 14), 55 + 12 * (14 - i), Graphics.TOP | Graphics.RIGHT);

            sharedGraphics.drawRegion(keyImage,
                    17 * (i + 14), 0, 17, 15,
                    Sprite.TRANS_ROT270,
                    120 + 20 + 5 * ((13 - i) / 14), 55 + 12 * (14 - i), Graphics.TOP | Graphics.RIGHT);

            sharedGraphics.drawRegion(keyImage,
                    17 * (i + 14 + 14), 0, 17, 15,
                    Sprite.TRANS_ROT270,
                    120 + 20 + 20 + 5 * ((13 - i) / 14), 55 + 12 * (14 - i), Graphics.TOP | Graphics.RIGHT);

        }

        sharedGraphics.drawRegion(keyImage,
                17 * (14 + 14 + 14), 0, 17, 15,
                Sprite.TRANS_ROT270,
                180, 223, Graphics.TOP | Graphics.RIGHT);

        if (columnIndex >= 1) {
            sharedGraphics.drawRegion(keyImage,
                    17 * (digitIndex + (columnIndex - 1) * 14), 15, 17, 15,
                    Sprite.TRANS_ROT270,
                    100 + columnIndex * 20 + 5 * ((13 - digitIndex) / 14), 55 + 12 * (14 - digitIndex), Graphics.TOP | Graphics.RIGHT);
        }

        //Draws the corner part of the back image.
        drawEdges();

        //Draws the operating support label.
        drawLabel(0, 1, 4, 1);
        drawLabel(4, 5, 202, 1);
    }

    //When entering high score
    private void handleCharKey(int keyCode) {
        //Acquires/edits one input character, Displays the corresponding character.
        switch (keyCode) {
            case -7:
                changeState(100);
                break;

            case -6:
            case -5:
                //Character 41 deletes, character 42 finishes the input.
                if (currentChar == 41) {
                    //Deletes the latest character.
                    if (entryLength > 0) {
                        entryBuffer[entryLength - 1] = 0;
                        entryLength--;
                    }
                    break;
                }
                if (currentChar == 42) {
                    //Enters the latest score and the entered characters.
                    placeScore();

                    setSoftKeys("", "");

                    //Restores the High Score Input state to the initial state.
                    backToList();
                    break;
                }

                //Stores the selected character.
                entryBuffer[entryLength] = currentChar;
                entryBuffer[entryLength]++;

                entryLength++;

                if (entryLength == 4) {
                    //Enters the latest score and the entered characters.
                    placeScore();

                    setSoftKeys("", "");

                    //Restores the High Score Input state to the initial state.
                    backToList();
                }
                break;
            case -4:
                currentChar++;
                if (currentChar > 42) {
                    currentChar = 0;
                }
                break;
            case -3:
                if (currentChar == 0) {
                    currentChar = 42;
                } else {
                    currentChar--;
                }
                break;

            case -2:
                if (currentChar < 16) {
                    currentChar += 10;
                } else if (currentChar < 20) {
                    currentChar = 25;
                } else if (currentChar < 26) {
                    currentChar += 6;
                } else if (currentChar < 31) {
                    currentChar += 10;
                } else if (currentChar < 34) {
                    currentChar = 40;
                } else if (currentChar < 36) {
                    currentChar += 7;
                } else if (currentChar < 41) {
                    currentChar -= 36;
                } else {
                    currentChar -= 33;
                }
                break;

            case -1:
                if (currentChar > 40) {
                    currentChar -= 7;
                } else if (currentChar > 35) {
                    currentChar -= 10;
                } else if (currentChar > 31) {
                    currentChar = 25;
                } else if (currentChar > 25) {
                    currentChar -= 6;
                } else if (currentChar > 9) {
                    currentChar -= 10;
                } else if (currentChar > 7) {
                    currentChar += 33;
                } else if (currentChar > 4) {
                    currentChar = 40;
                } else {
                    currentChar += 36;
                }
                break;
        }
    }

    //High Score Restores the input state.
    void backToList() {
        setRankMode(0);
    }

    void insertScore(int score, byte[] name) {
        this.newScore = score;
        entryLength = 4;
        this.entryBuffer = name;
        placeScore();
        nameComplete = false;
    }

    //Places the High Score to the Table
    private void placeScore() {
        for (int i = 0; i < 10 - 5; ++i) {
            if (newScore + 1 <= rankScores[i]) {
                continue;
            }
            for (int j = 10 - 1 - 5; j > i; --j) {
                rankScores[j] = rankScores[j - 1];
                for (int k = 0; k < 4; ++k) {
                    rankEntries[j][k] = rankEntries[j - 1][k];
                }
            }
            rankScores[i] = newScore;
            for (int l = 0; l < entryLength; ++l) {
                rankEntries[i][l] = entryBuffer[l];
            }
            for (int i1 = entryLength; i1 < 4; ++i1) {
                rankEntries[i][i1] = 0;
            }


            saveScores();
            break;
        }
    }

    //Reads the High Score to the Table
    public void loadScores() {

        //Opens the record store.
        DataInputStream dataIn = null;
        byte[] record = null;
        RecordStore recStore = null;

        try {
            recStore = RecordStore.openRecordStore(rankStoreName, false);

            if (recStore.getNumRecords() == 0) {
                clearScores();
                saveScores();
                return;
            }

            record = recStore.getRecord(1);

            recStore.closeRecordStore();

        } catch (RecordStoreException ex) {
            clearScores();
            saveScores();
            return;
        }

        //Reads the score table from the record.
        ByteArrayInputStream byteInput = new ByteArrayInputStream(record);
        DataInputStream dataInForByteArray = new DataInputStream(byteInput);

        try {
            for (int i = 0; i < 5; i++) {
                dataInForByteArray.read(rankEntries[i], 0, 4);
                rankScores[i] = dataInForByteArray.readInt();
            }
        } catch (IOException ex) {
            clearScores();
            saveScores();
            return;
        }

        byteInput = null;
        dataInForByteArray = null;

        dataIn = null;
        record = null;
        recStore = null;
    }

    //Shows the drawn Ranking list
    private void drawRankList() {

        //Draws the drawn background image
        backgroundScrollY = 0;
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, Sprite.TRANS_ROT270, 0, 0, Graphics.TOP | Graphics.LEFT);

        sharedGraphics.drawRegion(rankImage, 0, 0, 320, 77, Sprite.TRANS_ROT270, 0, 0, Graphics.TOP | Graphics.LEFT);

        //Display Score Bar
        for (int i = 0; i < 5; i++) {
            sharedGraphics.drawRegion(rankBarImage, 0, 0, 227, 29, Sprite.TRANS_ROT270, 10 + 25 + (i + 1) * 29 + 30 + 2, -1, Graphics.TOP | Graphics.LEFT);
        }

        for (int i = 0; i < 5; i++) {
            sharedGraphics.drawRegion(rankBarDimImage, 0, 0, 63, 35, Sprite.TRANS_ROT270, 10 + 25 + (i + 1) * 29 + 30 + 2 - 3, 250 - ((i % 2) * 30) + 5, Graphics.TOP | Graphics.LEFT);
        }

        //Display High Score for Regular Mode
        for (int rankIndex = 0; rankIndex < 5; rankIndex++) {
            sharedGraphics.setColor(0xFFFF00);

            Image textBuffer = Image.createImage(10, 20);
            Graphics textBufferG = textBuffer.getGraphics();

            // Reads the 63 x 35 dim bar into rankBarPixels, which needs at least 2205 ints. Index
            // 900 is 14 * 63 + 18, the pixel at column 18, row 14.
            rankBarDimImage.getRGB(rankBarPixels, 0, 63, 0, 0, 63, 35);
            germIndex = rankBarPixels[30 * 30];

            textBufferG.setColor(germIndex);
            textBufferG.fillRect(0, 0, 10, 20);

            textBufferG.setColor(0xFFFF00);
            textBufferG.drawString(nameChars[rankIndex + 26 + 1] + "", 0, 0, 20);

            Image imageBuffer = Image.createImage(textBuffer, 0, 0, 10, 20, Sprite.TRANS_ROT270);
            sharedGraphics.drawImage(imageBuffer, 40 + (rankIndex + 1) * 29 + 30 + 5 - 3, 280 - ((rankIndex % 2) * 30) - 5 + 4, 20);

            for (int j = 0; j < 4; j++) {
                if (rankScores[rankIndex] != 0) {
                    Image textBuffer2 = Image.createImage(18, 16);
                    Graphics textBufferG2 = textBuffer2.getGraphics();

                    textBufferG2.setColor(germIndex);
                    textBufferG2.fillRect(0, 0, 18, 16);

                    textBufferG2.setColor(0xFFFF00);

                    if (rankEntries[rankIndex][j] == 39) {
                        drawUnderline(textBufferG2, 2, 10);
                    }
                    textBufferG2.drawString(nameChars[rankEntries[rankIndex][j]] + "", 0, 0, 20);
                    Image imageBuffer2 = Image.createImage(textBuffer2, 0, 0, 18, 16, Sprite.TRANS_ROT270);
                    sharedGraphics.drawImage(imageBuffer2, 40 + (rankIndex + 1) * 29 + 33, 173 - 25 + 17 * (3 - j), 36);
                }
            }
            int temp = rankScores[rankIndex];

            int j2 = 0;
            sharedGraphics.setColor(0xFFFF00);
            for (int z = 100000000; z >= 1; z /= 10) {
                if (rankScores[rankIndex] > z - 1) {
                    Image scoreCount = Image.createImage(10, 15);

                    Graphics dc = scoreCount.getGraphics();
                    dc.setColor(germIndex);
                    dc.fillRect(0, 0, 10, 15);

                    dc.setColor(0xFFFF00);
                    dc.drawString(nameChars[26 + temp / z] + "", 0, 0, 20);

                    sharedGraphics.drawRegion(scoreCount, 0, 0, 10, 15, Sprite.TRANS_ROT270, 10 + 63 + (rankIndex + 1) * 29, 123 - 9 * j2 + 20 - 5 - 5, 20);
                }

                temp %= z;
                j2++;
            }
            System.out.println(rankScores[0]);
            System.out.println(rankEntries[0][0]);

            //Draws the corner part of the back image.
            drawRightEdge();

            //Draws the operating support label.
            drawLabel(2, 3, 202, 2);
        }
    }

    public void drawUnderline(Graphics g, int x, int y) {
        g.drawLine(x, y, x + 6, y);
        g.drawLine(x, y + 1, x + 6, y + 1);
    }

    private int drawNumber(int number, int rightX, int y, int z) {
        int digit = 0;
        do {
            drawClippedImage(rightX - digit * 9, y, 9, 9, (number % 10 + 26) * 9, z, tempImage);
            number /= 10;
            digit++;
        } while (number > 0);
        return (rightX - 9 * digit + 9) - 2;
    }

    //Clears the High Score
    public void clearScores() {
        for (int i = 10 - 1 - 5; i >= 0; --i) {
            rankEntries[i][0] = 0;
            rankScores[i] = 0;
        }
    }

    //Stores the High Score
    public void saveScores() {

        //Makes up the data to save at the record.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        try {
            //Pack scores and person name data
            for (int i = 0; i < 5; i++) {
                dataOut.write(rankEntries[i], 0, 4);
                dataOut.writeInt(rankScores[i]);
            }

        } catch (IOException ex) {
            return;
        }

        byte[] record = byteOut.toByteArray();

        byteOut = null;
        dataOut = null;

        //Opens the record store.
        RecordStore recStore = null;
        try {
            RecordStore.deleteRecordStore(rankStoreName);
        } catch (RecordStoreException ex) {
        }
        try {
            recStore = RecordStore.openRecordStore(rankStoreName, true);

            recStore.addRecord(record, 0, record.length);

            recStore.closeRecordStore();

        } catch (RecordStoreException ex) {
            return;
        }

        record = null;
        recStore = null;
    }

    //Switches to the given screen
    void setScreenMode(int mode) {
        switch (screenMode) {
            default:
                screenMode = mode;
                switch (screenMode) {
                    case 0:
                        openHelpPages();
                        break;

                    case 1:
                        openFirstMenu();
                        break;

                    case 2:
                        openSecondMenu();
                        break;

                    case 3:
                        openThirdMenu();
                        break;
                }
                return;
        }
    }

    //载入帮助界面图片
    void loadHelpScreen() {
        loadingTotal = 3;
        try {
            if (helpHeaderSource == null) {
                helpHeaderSource = Image.createImage("/help2.png");
            }
            if (helpHeader == null) {
                helpHeader = Image.createImage(helpHeaderSource, 0, 0, 320, 52, 6);
            }
            // Each repaint plus serviceRepaints paints before the next file is read, with
            // loadingStep showing how far loading has got. serviceRepaints blocks until that
            // paint is done.
            loadingStep++;
            repaint();
            serviceRepaints();

            if (helpBoxSource == null) {
                helpBoxSource = Image.createImage("/helpbox.png");
            }
            if (helpBox == null) {
                helpBox = Image.createImage(helpBoxSource, 0, 0, 288, 174, 6);
            }
            hudY2 = 80;
            loadingStep++;
            repaint();

            loadingStep++;
            repaint();
            serviceRepaints();
            loadingStep = 0;
 
        } catch (IOException err) {
        }
    }

    void openHelp() {
        page = 1;
        setSoftKeys("", textBack);
        menuCursor = 0;
        setScreenMode(0);
    }

    void releaseHelpImages() {
        helpHeaderSource = null;
        helpHeader = null;
        helpBoxSource = null;
        helpBox = null;
    }

    void updateHelp() 
    {
        switch (screenMode) {
            default :
                return;

        }
    }

    void drawHelpScreen()
    {
        switch (screenMode) {
            case 0 : // help states
                drawHelpPage();
                break;
            case 1 : case 2 : case 3 : // about states
                drawTextPanel();
                break;
            default :
                break;
        }
    }

    void handleHelpKey(int key) {
        switch (screenMode) {
            case 0:
                switch (key) {
                    case -7:
                        setScreenMode(0);
                        break;
                    case -6:
                    case -5:
                    case -4:
                        textVisible = true;
                        page++;
                        if (page == 9) {
                            page = 1;
                        }
                        break;
                    case -3:
                        textVisible = true;
                        page--;
                        if (page == 0) {
                            page = 8;
                        }
                        break;
                    default:
                        break;
                }
                // In mode 0 every key also goes to the help key handler. A -7 here therefore runs
                // both setScreenMode(0) and changeState(100), and the page keys also move it.
                handleHelpMenuKey(key);
                break;
            case 1 :
            case 2 :
            case 3 :
                switch (key) {
                    case -7: {
                        setScreenMode(0);
                        return;
                    }
                    //触摸上
                    case -2: {
                        textVisible = true;
                        page--;

                        if (page == 0) {

                            page = 8;
                        }
                        return;
                    }
                    //触摸下
                    case -1: {
                        textVisible = true;
                        page++;
                        if (page == 9) {
                            page = 1;
                        }
                        
                        return;
                    }
                    default:
                        return;
                }
            default:
                break;
        }
    }

    void onKeyRepeat(int key){
    }

    void onKeyHold(int key)
    {}

    void openHelpPages()
    {
        setSoftKeys("", textBack);
    }

    //帮助界面绘制
    void drawHelpPage() {
        
        backgroundScrollY = 0;
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, 6, 0, 0, Graphics.TOP | Graphics.LEFT);
        //大的标题攻略图片
        sharedGraphics.drawImage(helpHeader, 0, 0, ANCHOR_TOP_LEFT);
        //边框
        sharedGraphics.drawImage(helpBox, 148, 15, Graphics.TOP | Graphics.HCENTER);

        sharedGraphics.setColor(255 << 16 | 255 << 8 | 0);
        
        String s = "";
        Image textPanel = Image.createImage(174, 154);

        Graphics g = textPanel.getGraphics();
         
        helpBox.getRGB(helpBoxPixels, 0, 174, 0, 0, 174, 288);

        //取边框图片中的底色
        int bgColor = helpBoxPixels[9005];

        g.setColor(bgColor);
        g.fillRect(0, 0, 174, 154);
    
        if (textVisible) {
            switch (page) {
                case 1:
                case 2:
                    s = "==游戏描述==";
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    s = "==游戏规则==";
                    break;
                case 7:
                case 8:
                    s = "==操作说明==";
                    break;
                case 9:
                case 10:
                    s = "==产品信息==";
                    break;
                default:
                    break;
            }

            g.setColor(255 << 16 | 255 << 8 | 0);
            g.drawString(s, 87, 0, Graphics.TOP | Graphics.HCENTER);
            for (int i = 0; i < 5; i++) {
                g.drawString(helpLines[page - 1][i], 11, 57 + 22 * (i + 1) - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);
            }

            //画页码
            g.drawString(String.valueOf(page) + "/" + String.valueOf(8), 88, 156, Graphics.BOTTOM | Graphics.HCENTER);

            //画图片
            sharedGraphics.drawRegion(textPanel, 0, 0, 174, 154, 6, 68, 75, Graphics.TOP | Graphics.LEFT);

        }

        drawEdges();
        drawLabel(2, 3, 202, 1);
        drawLabel(10, 11, 4, 1); //返回

    }

    //帮助界面按键处理
    void handleHelpMenuKey(int key) {

        switch (key) {
            case -7: {
                changeState(100);
                menuCursor = 0;
                break;
            }
 
            //移动右
            case -6:
            case -5:
            case -4:
                menuCursor++;
                menuCursor = (menuCursor + 3) % 3;
                break; 

            //移动左/上
            case -3:
                menuCursor--;
                menuCursor = (menuCursor + 3) % 3;
                break;

            default:
                break;
        }

    }

    void openFirstMenu() {
        setTextLines(22, localizedTexts[1], 5);
        setSoftKeys("", textBack);
    }

    void onPauseHook() {
    }

    void openSecondMenu() {

        setTextLines(18, localizedTexts[2], 5);
        setSoftKeys("", textBack);
    }

    void onResumeHook() {
    }

    void openThirdMenu() {

        setTextLines(21, localizedTexts[3], 5);
        setSoftKeys("", textBack);
    }

    void onStartHook() {
    }

    void openAbout() {
        page = 1;
        setSoftKeys("", textBack);
        setTextLines(16, creditLines, 4);
    }

    //载入关于界面图片
    void loadAboutScreen() {
        loadingTotal = 3;
        page = 1;
        try {

            if (helpHeaderSource == null) {
                helpHeaderSource = Image.createImage("/about2.png");
            }
            if (helpHeader == null) {
                helpHeader = Image.createImage(helpHeaderSource, 0, 0, 320, 52, 6);
            }
            loadingStep++;
            repaint();
            serviceRepaints();

            if (helpBoxSource == null) {
                helpBoxSource = Image.createImage("/aboutbox.png");
            }
            if (helpBox == null) {
                helpBox = Image.createImage(helpBoxSource, 0, 0, 288, 174, 6);
            }
            hudY2 = 80;
            loadingStep++;
            repaint();

            loadingStep++;
            repaint();
            serviceRepaints();
            loadingStep = 0;
 
        } catch (IOException err) {
        }
    }

    void releaseAboutImages() {
        helpHeaderSource = null;
        helpHeader = null;
        helpBoxSource = null;
        helpBox = null;
    }
 
    void onTickHook() {
    }

    //关于界面绘制
    void drawAboutPage() 
    {
        //背景图片
        backgroundScrollY = 0;
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, 6, 0, 0, Graphics.TOP | Graphics.LEFT);
        //大的标题图片
        sharedGraphics.drawImage(helpHeader, 0, 0, ANCHOR_TOP_LEFT);
        //边框
        sharedGraphics.drawImage(helpBox, 148, 15, Graphics.TOP | Graphics.HCENTER);
        sharedGraphics.setColor(255 << 16 | 255 << 8 | 0);

        String versionLabel = ("游戏版本：");
        String s = "";

        Image textPanel = Image.createImage(174, 154);
        Graphics g = textPanel.getGraphics();
        helpBox.getRGB(helpBoxPixels, 0, 174, 0, 0, 174, 288);

        //取边框图片中的底色
        int bgColor = helpBoxPixels[9005];

        g.setColor(bgColor);
        g.fillRect(0, 0, 174, 154);

        if (textVisible) {
            switch (page) {
                case 1:
                case 2:
                    s = "==游戏描述==";

                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    s = "==游戏规则==";

                    break;
                case 7:
                case 8:
                    s = "==操作说明==";

                    break;
                case 9:
                case 10:
                    s = "==产品信息==";
                    break;
                default:
                    break;
            }
            
            g.setColor(255 << 16 | 255 << 8 | 0);

            for (int i = 0; i < 6; i++) {
                if (aboutTexts[page - 1][i].equals(versionLabel)) {
                    g.drawString(aboutTexts[page - 1][i] + versionText, 11, 57 + 22 * i - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    g.drawString(aboutTexts[page - 1][i], 11, 57 + 22 * i - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);

                }
            }

            //画页码
            g.drawString(String.valueOf(page) + "/" + String.valueOf(2), 88, 156, Graphics.BOTTOM | Graphics.HCENTER);
            //画图片
            sharedGraphics.drawRegion(textPanel, 0, 0, 174, 154, 6, 68, 75, Graphics.TOP | Graphics.LEFT);
        }

        drawEdges();
        drawLabel(2, 3, 202, 1);
        drawLabel(10, 11, 4, 1); //返回

    }

    //关于界面按键处理
    void handleAboutKey(int key) {
         
        switch (key) {
            case -7: {
                page = 1;
                changeState(100);

                break;
            }

            case -6:
            case -5:
            case -4:
                textVisible = true;
                page++;
                if (page == 3) {
                    page = 1;
                }

                break;
 
            case -3:
                textVisible = true;
                page--;

                if (page == 0) {

                    page = 2;
                }
                
                break;

            default:
                break;
        }
   
    }

    void onNavigateHook(int dir)
    {}

    void onSelectHook(int key) {   
    }

    void setTextLines(int top, String lines[], int perPage) {
       
        textPage = top;
        scrollPos = 0;
        // The line array is kept, not copied. Paging positions step by perPage from 0. With 22
        // lines and 5 per page they are 0, 5, 10, 15 and 20.
        lineCount = lines.length;
        linesPerPage = perPage;
        textLines = lines;

    }

    //text
    void drawTextPanel() {
        //背景图片
        backgroundScrollY = 0;
        drawPanel();

        sharedGraphics.drawImage(backgroundImages[19], 16, 16, ANCHOR_TOP_LEFT);

        drawBackground();

        int i = 8;
        if (language == 0) {
            int i2 = 9;
        } else if (language == 2) {
            int i2 = 17;
        }
 
        sharedGraphics.setColor(255);

        if (linesPerPage == 4) {
           
            drawTextLines(textLines, 21, 46, scrollPos, linesPerPage);

        } else {
            drawTextLines(textLines, 21, 27, scrollPos, linesPerPage);

        }

        //控制三角形的绘制
        if (scrollPos > 0) {
        }
        if (scrollPos + linesPerPage < lineCount) {
        }

    }
 
    void scrollTextUp() {
        
        if (scrollPos > 0) {
            scrollPos -= linesPerPage;
 
            playMusic(effectPlayer);
        }
    }

    void scrollTextDown()
    {
        if (scrollPos + linesPerPage < lineCount) {
            scrollPos += linesPerPage;
            playMusic(effectPlayer);
        }
    }

    void loadLanguageMenu() {
        loadHelpScreen();
        loadAboutScreen();
        int[] slots = {4, 9, 11, 12, 13, 19};
        try {
            for (int i = 0; i < slots.length; i++) {
                if (backgroundImages[slots[i]] == null) {
                    backgroundImages[slots[i]] = Image.createImage("/background" + String.valueOf(slots[i]) + ".png");
                }
            }
        } catch (Exception ex) {
        }
    }

    void openLanguageMenu() {
        setSoftKeys(textOk, textCancel);
        // Reopening puts the cursor on quick start if it was chosen last, and otherwise on
        // the current language.
        menuCursor = quickStart ? 3 : language;
    }

    void leaveLanguageMenu() {
        releaseHelpImages();
    }

    void updateLanguageMenu() {
    }

    void drawLanguageMenu() 
    {
        //背景图片
        backgroundScrollY = 0;
        drawPanel();
        sharedGraphics.drawImage(backgroundImages[19], 16, 16, ANCHOR_TOP_LEFT);
        drawBackground();

        int i = 8;
        if (language == 0) {
            int i2 = 9;
        } else if (language == 2) {
            int i2 = 17;
        }

        for (int i1 = 0; i1 < 4; i1++) {

            if (menuCursor == i1) {

                drawClippedImage(28, 29 + 22 * i1, 9, 8, 9, 0, backgroundImages[4]);
            } else {
                drawClippedImage(28, 29 + 22 * i1, 9, 8, 0, 0, backgroundImages[4]);
            }
            switch (i1) {
                default:
                    break;

            }
        }

    }

    void handleLanguageKey(int key) {
        switch (key) {
            case -7: {
                changeState(100);
             
                break;
            }

            //菜单选择
            case -6:
            case -5: {
                switch (menuCursor) {

                    case 0: {

                        quickStart = false;
                        setLanguage(0);
                        break;
                    }

                    case 1: {
                        quickStart = false;
                        setLanguage(1);
                        break;
                    }

                    case 2: {
                        quickStart = false;
                        setLanguage(2);
                        break;
                    }
                    
                    //快速开始
                    case 3: {
                        // Quick start uses defaultLanguage, not a cursor row. The flag makes the
                        // next message reopen on row 3.
                        quickStart = true;

                        setLanguage(defaultLanguage);
                        break;
                    }

                    default:
                        break;
                }
                saveSettings();
                changeState(100);
                break;
            }

            case -2: {

                menuCursor++;
                menuCursor = (menuCursor + 4) % 4;
                playMusic(effectPlayer);

                break;
            }

            case -1: {
                menuCursor--;
                menuCursor = (menuCursor + 4) % 4;
             
                playMusic(effectPlayer);
                break;
            }

            default:
                break;
        }
    }

    void onFireKey(int key) {
    }

    void onAltKey(int key) {
    }

    //切换状态：先离开旧状态，再进入新状态
    void changeSubState(int newState) {
        switch (stateSubCode) {
            case 3:
                onStateExit();
                break;
            case 5:
                leaveIntro();
                break;
            case 9:
                onStateExit();
                break;
            case 11:
                onStateExit();
                break;
            default:
                break;
        }
        stateSubCode = newState;
        switch (newState) {
            case 0:
                enterPlay();
                break;
            case 3:
                onStateExit();
                break;
            case 4:
                enterPause();
                break;
            case 5:
                enterIntro();
                break;
            case 6:
                enterGameOver();
                break;
            case 7:
                onStateExit();
                break;
            case 9:
                onStateExit();
                break;
            case 10:
                onStateExit();
                break;
            case 11:
                enterTransition();
                break;
            default:
                break;
        }
    }

    void enterPlay() {
        setSoftKeys(textPause, textExit);
    }
    
    void enterPause() {
        setSoftKeys(textResume, textExit);
    }

    void enterTransition() {
        setSoftKeys("", "");
    }

    void onStateExit() {
    }

    void pauseGame() {
        stopMusic();
        // A pause while already in state 4 keeps the state saved before it, so resume leaves 4.
        if (stateSubCode != 4) savedSubState = stateSubCode;
        changeSubState(4);
    }
    
    void resumeGame() {
        // Going back runs the saved state's enter method again, for example enterIntro for
        // state 5. It does not pick up where that state stopped.
        changeSubState(savedSubState);
    }

    /**
     * Runs once at start, before the first paint: loads the music players, applies the saved
     * language's texts and opens the language menu.
     */
    void init() {
        for (int i = 0; i < 3; i++) {
            soundPlayers[i] = loadPlayer("/back" + (i + 1) + ".mid");
        }
        gameOverPlayer = loadPlayer("/gameover.mid");
        setLanguage(language);
        changeState(106);
    }

    /**
     * Releases the players when the MIDlet quits.
     */
    void cleanup() {
        stopMusic();
        for (int i = 0; i < 3; i++) {
            if (soundPlayers[i] != null) soundPlayers[i].close();
            soundPlayers[i] = null;
        }
        if (gameOverPlayer != null) gameOverPlayer.close();
        gameOverPlayer = null;
    }

    // Leaving the intro starts the level's background music.
    void leaveIntro() {
        playMusic(soundPlayers[(level - 1) % 3], true);
    }

    // Game over: the game-over music plays and OK leads to the ranking.
    void enterGameOver() {
        playMusic(gameOverPlayer);
        setSoftKeys(textOk, "");
    }

    void drawScoreScreen() {
        sharedGraphics.drawRegion(gameOverImage, 0, 0, 320, 240, 6, 0, 0, 20);
        // The score is drawn with the level digits, turned like them, from the middle upwards.
        String digits = String.valueOf(score);
        for (int i = 0; i < digits.length(); i++) {
            sharedGraphics.drawRegion(stageDigits, (digits.charAt(i) - '0') * 8, 0, 8, 13, 6, 113, 180 - 9 * i, 20);
        }
        drawEdges();
        drawLabel(0, 1, 4, 1);
    }

    public void loadGameImages() throws Exception {

        for (int i = 0; i < 6; i++) {
            germFrames[i] = Image.createImage("/germ" + String.valueOf(i) + ".png");
        }

        nestImage = Image.createImage("/nest2.png");
        stageImage = Image.createImage("/stage.png"); 

        heartImage = Image.createImage("/life2.png");
        counterDigits = Image.createImage("/dg.png");
        stageImage = Image.createImage("/stage.png"); 

        stageDigits = Image.createImage("/stage-score.png");

        backgroundSource = Image.createImage("/bg256_2.png");
        pauseImage = Image.createImage("/pause.png");

        comboImage = Image.createImage("/combo2.png");
        gameOverImage = Image.createImage("/gameover.png");

        aidLifeSource = Image.createImage("/aidlife.png");
        acusSource = Image.createImage("/acus.png");

        levelUpSource = Image.createImage("/levelup.png");
    }

    public void initScene(){
        for (int k = 0; k < 4; k++) {
            if (germs[k] == null) {
                germs[k] = new PlayerController(sharedGraphics, this);
            }
        }
        plateSprite = new BackgroundSprite("/plate.png");

        if (diceModel == null) {
            diceModel = new DiceModel();
        }

        if (overlayGroup == null) {
            overlayGroup = new Group();
        }
        if (plateGroup == null) {
           
            plateGroup = new Group();
           
            plateGroup = (Group) plateSprite.getRoot().duplicate();
        }

        diceGroup = (Group) diceModel.getDiceGroup().duplicate();

        if (sceneRoot == null) {
           
            sceneRoot = new Group();
        }
    }

    //游戏初始化：准备图片、离屏缓冲和各项计数
    void initGame() {
       
        hudY2 = 2;
        try {
          
            targetX = (30 / 5);
            if (stageIcon == null) {
                stageIcon = Image.createImage(stageImage, 0, 0, 30, 13, 6);
            }
            if (aidLifeIcon == null) {

                aidLifeIcon = Image.createImage(aidLifeSource, 0, 0, 40, 17, 6);
            }
            if (acusIcon == null) {

                acusIcon = Image.createImage(acusSource, 0, 0, 66, 15, 6);
            }

            if (levelUpBanner == null) {

                levelUpBanner = Image.createImage(levelUpSource, 0, 0, 146, 39, 6);
            }

            if (gameBackground == null) {

                gameBackground = Image.createImage(backgroundSource, 0, 0, 320, 240, 6);
            }
        
            if (bufferImage == null) {
                bufferImage = Image.createImage(240, 320); 
                bufferGraphics = bufferImage.getGraphics();
            }
         
        } catch (Exception err) {
            
            err.printStackTrace();
 
            errorText = String.valueOf(err);
 
        }

        try {
            // translate is relative, so undoing the current translation resets the origin and the
            // second draw always lands 2 pixels up and left of it.
            bufferGraphics.translate(-bufferGraphics.getTranslateX(), -bufferGraphics.getTranslateY());
            bufferGraphics.drawImage(gameBackground, 0, 0, 20);
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage); //RGB

            bufferGraphics.translate(bufferGraphics.getTranslateX() - 2, bufferGraphics.getTranslateY() - 2);
            bufferGraphics.drawImage(gameBackground, 0, 0, 20);
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
  
        } catch (Exception err) {
            err.printStackTrace();
      
            errorText = String.valueOf(err);
    
        }

        score = 0;
        scoreText = "00000";
        targetY = 0;
        targetIndex = 0;
        targetTimer = CELL_BLOCKED;
        neighborOffsets = new int[4][10];

        hitEffectPhase = MODE_NONE;
        germsLeft = 15;
        moveDownPhase = MODE_NONE;
        moveUpPhase = MODE_NONE;
        moveLeftPhase = MODE_NONE;
        moveRightPhase = MODE_NONE;
        moveDir = MODE_NONE;
        missCount = MODE_NONE;
        downTicks = MODE_NONE;
        upTicks = MODE_NONE;
        leftTicks = MODE_NONE;
        rightTicks = MODE_NONE;
        swayStep = MODE_NONE;

        germ0Active = true;
        germ1Active = false;
        germ2Active = false;
        germ3Active = false;
        PlayerController.stepX = 4;
        PlayerController.stepY = 4;

        moveLimit = 13;
        spawnInterval = 37;

        germsLeft = 15;

        canMoveLeft = true;
        canMoveDown = true;
 
        canMoveUp = true;
        canMoveRight = true;
    
        controlsEnabled = true;
    
        spawnTimer = 0;
        hearts = 10;
        level = 1;

        pendingScore = false;
        comboPopX = 93;
        slideInX = 108;
    
        try {
            buildWorld();
        } catch (Exception e) {
            e.printStackTrace();
            errorText = "初始化错误" + e.toString();
        } 
        changeSubState(5);
    }

    //建立3D场景：相机、灯光和各组节点
    void buildWorld() {
        try {
            world = new World();
            camera = new Camera();
            camera.setPerspective(60.0f, 0.75f, 1.0f, 1000.0f);
          
            camera.setOrientation(-90.0f, 0.0f, 0.0f, 1.0f);
        
            germIndex = 0;
            while (germIndex < 4) {
                germs[germIndex] = new PlayerController(sharedGraphics, this);
                germIndex++;
            }

            // frontAxis[0] is left as it was. All these arrays must be allocated with length at
            // least 3 before this runs.
            frontAxis[1] = vecFront[1];
            frontAxis[2] = vecFront[2];
           
            upAxis[0] = vecUp[0];
            upAxis[1] = vecUp[1];
            upAxis[2] = vecUp[2];
        
            rightAxis[0] = vecRight[0];
            rightAxis[1] = vecRight[1];
            rightAxis[2] = vecRight[2];

            light = new Light();
            light.setMode(Light.AMBIENT);
            light.setColor(255 << 16 | 255 << 8 | 255);
            light.setIntensity(20.25f);
            light.setTranslation(0.0f, 14.0f, -12.0f);

            sceneRoot = new Group();
            sceneRoot.addChild(diceGroup);
           
            diceGroup.setScale(0.25f, 0.25f, 0.25f);
      
            sceneRoot.setTranslation(0.0f, 1.2f, 0.0f);
        
            // getTransform copies only the generic matrix, not the 0.25 scale set above.
            // diceTransform must already exist.
            diceGroup.getTransform(diceTransform);

            camera.setTranslation(0.0f, 0.8f, 25.0f);
           
            world.addChild(camera);
          
            world.addChild(light);
        
            world.setActiveCamera(camera);

            overlayGroup.addChild(sceneRoot);
        
            plateGroup.setScale(1.0f, 0.8f, 0.8f);
        
            overlayGroup.addChild(plateGroup);
            rotationAngle = 0.0f;
            world.addChild(overlayGroup);
       
            // Records the overlay group's generic matrix into overlayTransform, which must already
            // exist.
            overlayGroup.getTransform(overlayTransform);
          
        } catch (Exception e) {
            e.printStackTrace();
            errorText = "" + e;
    
        }
        System.out.print("初始化");
    }

    void releaseScene() {
    
        world = null;
        overlayGroup = null;
        plateGroup = null;
        plateSprite = null;
        bufferImage = null;
        gameBackground = null;
        levelUpBanner = null;
        acusIcon = null;
        stageIcon = null;  

        face0Matched = false;
        face1Matched = false;
        face2Matched = false;
        face3Matched = false;
        face4Matched = false;
        face5Matched = false;
        combo = 0;
        slideInReady = false;
        slideInActive = false;
        musicOn = false;
    }

    void pause() {
        try { Thread.sleep(10); } 
        catch(Exception e) {}
    }

    void updateGame() {
        switch(stateSubCode) {
            case 0:
                levelCheckDue = false;
                if(hearts == 0){
                    changeSubState(6);
                }
                // Each flag plays one clip by stepping world time 160 per tick up to its limit,
                // then resets world time to 0 and the step to a restart value. face0ClipStep runs
                // 0 to 5 (times 0 to 800) and restarts at 0. The other blocks restart mid-range:
                // face1ClipStep restarts at 11, so its next run plays times 1760 to 2560 over six
                // ticks. The blocks run in order, so when several flags are set, the last animate
                // call in the tick decides the pose.
                if (face0Matched) {
                    if (face0ClipStep < 6) {
                        world.animate(160 * face0ClipStep);
                        face0ClipStep++;
                    } else {
                        world.animate(0);
                        face0ClipStep = 0;
                        face0Matched = false;
                        levelCheckDue = true;
                    }
                }
                if (face1Matched) {
                    if (face1ClipStep < 17) {
                        world.animate(160 * face1ClipStep);
                        face1ClipStep++;
                    } else {
                        world.animate(0);
                        face1ClipStep = 11;
                        face1Matched = false;
                        levelCheckDue = true;
                    }
                }
                if (face2Matched) {
                    if (face2ClipStep < 11) {
                        world.animate(160 * face2ClipStep);
                        face2ClipStep++;
                    } else {
                        world.animate(0);
                        face2ClipStep = 5;
                        face2Matched = false;
                        levelCheckDue = true;
                    }
                }
                if (face3Matched) {
                    if (face3ClipStep < 22) {
                        world.animate(160 * face3ClipStep);
                        face3ClipStep++;
                    } else {
                        world.animate(0);
                        face3ClipStep = 16;
                        face3Matched = false;
                        levelCheckDue = true;
                    }
                }
                if (face4Matched) {
                    if (face4ClipStep < 28) {
                        world.animate(160 * face4ClipStep);
                        face4ClipStep++;
                    } else {
                        world.animate(0);
                        face4ClipStep = 22;
                        face4Matched = false;
                        levelCheckDue = true;
                    }
                }
                if (face5Matched) {
                    if (face5ClipStep < 32) {
                        world.animate(160 * face5ClipStep);
                        face5ClipStep++;
                    } else {
                        world.animate(0);
                        face5ClipStep = 27;
                        face5Matched = false;
                        levelCheckDue = true;
                    }
                }
                // A new round is also requested when no clip is playing and the sway has finished,
                // which is when swayStep reaches 10.
                if (!face0Matched && !face1Matched && !face5Matched && !face4Matched && !face3Matched && !face2Matched && swayStep>=10) {
                    levelCheckDue = true;
                }
                // slideInReady together with slideInActive overrides every request above, so
                // checkLevelClear is skipped.
                if (slideInReady && slideInActive) {
                    levelCheckDue = false;
                }
                if (levelCheckDue) {
                    checkLevelClear(); 
                }
                updateTurn();
                updateHitEffects();
                break;

            case 3:
                scrollStep();
                break;

            case 5:
                hudY2=3;
                updateIntro();
                break;

            case 6:
                clearGraphics();
                break;

            case 7:
                onResume();
                break;
            case 8:
                onIdle2();
                break;
        }
    }
    
    // Moves the camera toward the scene while spinning the overlay group; resets both once close enough
     void animateCameraApproach() {
       camera.getTranslation(cameraTranslation);
    
        if(cameraTranslation[2] > 8f) {
                camera.translate(0f, 0f, -0.3f);
                overlayGroup.setOrientation(rotationAngle, 1, 0, 0);
                rotationAngle += 1.3f;
                overlayTransform.postRotate(-10.1f, 0f, 1.0f, 0f);
                overlayGroup.setTransform(overlayTransform);
       }else {
                camera.setTranslation(0f, 0f, 7.2f);
                overlayTransform.setIdentity();
                overlayGroup.setTransform(overlayTransform);
                overlayGroup.setOrientation(90, 1, 0, 0);
                rotationAngle = 0f;
                 
       }
       renderScene();
    }

    void shakeBackground() {
        if(bufferReady) {
             if(barX < 4) {
                if(shakeFlip == true) {
                    bufferGraphics = bufferImage.getGraphics();
                    bufferGraphics.translate(-2, -2);
                    if(visible == true) bufferGraphics.drawImage(gameBackground, 0, 0, ANCHOR_TOP_LEFT);
                    else bufferGraphics.drawImage(backgroundSource, 0, 0, ANCHOR_TOP_LEFT);
                    backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
                    shakeFlip = false;
                } else {
                    bufferGraphics.translate(2,2);
                    bufferGraphics.drawImage(gameBackground, 0,0, ANCHOR_TOP_LEFT);
                    backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
                    shakeFlip = true;
                }
                barX++;
            }
        } else {
            bufferImage = Image.createImage(320, 240);
            bufferGraphics = bufferImage.getGraphics();
            bufferGraphics.translate(bufferGraphics.getTranslateX(), bufferGraphics.getTranslateY());
            bufferGraphics.drawRegion(backgroundSource, 0,0, 320,240, 5, 0,0, ANCHOR_TOP_LEFT);
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
            bufferReady = true;
        }
    }
    

       void swayDice() {
         
       
            // Five steps of +36 degrees and 0.45 up are followed by five steps of -36 degrees and
            // 0.39 down. The rotation returns to its start and the height ends 0.3 higher. Once
            // swayStep reaches 10, the translation is pinned at y 1.2 and controlsEnabled is set;
            // swayStep is not advanced past 10 here.
            if(swayStep <5) {
                sceneRoot.postRotate(36f, 0f, 0f, 1f);
                sceneRoot.translate(0f, 0.45f, 0f);
                swayStep++;
            } else if(swayStep >= 5 && swayStep <10) {
                sceneRoot.postRotate(-36f, 0f, 0f, 1f);
                sceneRoot.translate(0f, -0.39f, 0f);
                swayStep++;
            }else {
               
                sceneRoot.setTranslation(0f, 1.2f, 0f);
                controlsEnabled = true;
                
            }
        }
      
     public void drawSprite(Image image, int index, int spriteWidth, int spriteHeight, int x, int y) {
        int srcX = index * spriteWidth;
        sharedGraphics.drawRegion(image, srcX, 0, spriteWidth, spriteHeight, 4, x, y, 20);
    }   
     public void drawNests() {

        drawSprite(nestImage, 0, 41, 33, 6, 39);
        drawSprite(nestImage, 0, 41, 33, 199, 233);
        
    }
    public void advanceAnimation() {
         
            // Steps world time by 40 per call up to 5000. Starting from 0 this takes 126 calls,
            // after which face0ClipStep stays at 5040. The face0Matched block in updateGame shares
            // face0ClipStep and resets it to 0.
            if (this.face0ClipStep <= 5000) {

                this.world.animate(this.face0ClipStep);
                this.face0ClipStep += 40;
            }

    }
    public void animateNests() {
        if (nestFrame <6) {
            drawSprite(nestImage, nestFrame, 41, 33, 6, 39);
            drawSprite(nestImage, nestFrame, 41, 33, 199, 233);
            nestFrame++;
        } else {
            nestFrame = 0;
            drawSprite(nestImage, nestFrame, 41, 33, 6, 39);
            drawSprite(nestImage, nestFrame, 41, 33, 199, 233);
        }
    }


    void drawComboPop() {
        if(pendingScore== true ){
           // From the reset value 93, comboPopX moves up 11 per call and draws at 82, 71, 60, 49
           // and 38, five frames in all. The else branch runs once comboPopX reaches 38 or combo
           // is 9. Transform 6 is Sprite.TRANS_ROT270.
           if(comboPopX > OFFSET_Y+8 && combo <9){
                comboPopX -= 11;
                sharedGraphics.drawRegion(comboImage,combo*26,0,26,13,6,(comboPopX - 6)+40,151-6,ANCHOR_TOP_LEFT);
            } else{
                if(score<99999) score++;
                else score= 99999;
                comboPopX= 51+42;
                pendingScore = false;
                // combo counts up to 9 while hearts is below 10, and up to 8 otherwise, then
                // wraps to 0. slideInReady is set on the wrap only while hearts is below 10.
                if(hearts < 10){ comboWrap = 9;} else { comboWrap = 8;}
                if(combo < comboWrap){ combo++; }
                else{
                    if(hearts < 10){ slideInReady=true;}
                    combo=0;
                    pendingScore = false;
                }
               
            }
        }
        
    }

    void updateGerms() {
       
            // spawnTimer advances only while germsLeft is above 0. At 0 no new slot starts, but
            // running slots keep updating. Each time spawnTimer reaches spawnInterval, one slot
            // starts, in the order 0, 1, 2, 3 and then back to 0.
            if (germsLeft >= 0) {
       
                if (germsLeft >0 ){
                    
                   spawnTimer++;
                  
                }
                if ( spawnTimer == spawnInterval ) {
                    
                        spawnTimer = 0;
                        germsLeft--;
                        System.out.print(spawnSlot);
                        if (spawnSlot == 0) germ0Active = true;
                        if (spawnSlot == 1) germ1Active = true;
                        if (spawnSlot == 2) germ2Active = true;
                        if (spawnSlot == 3) germ3Active = true;
                        
                        if (spawnSlot < 3) { spawnSlot++; }
                        else { spawnSlot = 0; }   
                    
                }
            
                // Slots update in index order and each overwrites lastGermImage, so the
                // highest-numbered running slot supplies the image that drawLastGerm shows.
                if (germsLeft >= 0) {
                    if (germ0Active) {
                        germs[0].toggle = !germs[0].toggle;
                        germs[0].setup();
                        germs[0].draw();
                        germs[0].update();
                        lastGermImage = germs[0].faceImage;
                        if (germs[0].finished) {
                            germ0Active = false;
                        }
                    }
                    if (germ1Active) {
                        germs[1].toggle = !germs[1].toggle;
                        germs[1].setup();
                        germs[1].draw();
                        germs[1].update();
                        lastGermImage = germs[1].faceImage;
                        if (germs[1].finished) {
                            germ1Active = false;
                        }
                    }
                    if (germ2Active) {
                        germs[2].toggle = !germs[2].toggle;
                        germs[2].setup();
                        germs[2].draw();

                        germs[2].update();
                        lastGermImage = germs[2].faceImage;
                        if (germs[2].finished) {
                            germ2Active = false;
                        }
                    }
                    if (germ3Active) {
                        germs[3].toggle = !germs[3].toggle;
                        germs[3].setup();
                        germs[3].draw();
                        germs[3].update();
                        lastGermImage = germs[3].faceImage;
                        if (germs[3].finished) {
                            germ3Active = false;
                        }
                    }
                    
                }
            }
           
        
    }
    void drawLastGerm(){
        if (lastGermImage != null){
            sharedGraphics.drawRegion(lastGermImage,188, 0, 47, 44,4, 0, 247, 20);
        }
    }

    void processMode() {
        switch(mode2) {
            default:
                return;
       }
    }

 

    private void drawGermCount(int value){

        if( value >= 10){
            int ones = Integer.parseInt(String.valueOf(value).substring(0, 1));
            int tens = Integer.parseInt(String.valueOf(value).substring(1, 2));
                if(ones == 1){
                     sharedGraphics.drawRegion(counterDigits,ones*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,32,226,24);
                }else{
                     sharedGraphics.drawRegion(counterDigits,ones*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,32,221,24);   
                }
                if(tens == 1){
                    sharedGraphics.drawRegion(counterDigits,tens*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,11,203,20);
                }else{
                     sharedGraphics.drawRegion(counterDigits,tens*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,11,198,20);   
                }
               
        }
        else if( value <10){
            
            int ones = Integer.parseInt(String.valueOf(value).substring(0, 1));
            
                if(ones == 1){
                    sharedGraphics.drawRegion(counterDigits,0*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,33,220,24);   
                    sharedGraphics.drawRegion(counterDigits,ones*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,11,203,20);
                }else{
                    sharedGraphics.drawRegion(counterDigits,0*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,33,220,24);   
                    sharedGraphics.drawRegion(counterDigits,ones*COUNTER_DIGIT_WIDTH,0,COUNTER_DIGIT_WIDTH,21,6,12,198,20);   
                }
               
        }
        
    }

    public void snapValues(float[] arr) {
        float threshold = 0.001f;

        for (int i = 0; i < arr.length; i++) {
            int nearestInt = (int) arr[i];
            if (Math.abs(arr[i] - nearestInt) < threshold) {
                arr[i] = nearestInt;
            } else if (Math.abs(arr[i] - (nearestInt + 1)) < threshold) {
                arr[i] = nearestInt + 1;
            } else if (Math.abs(arr[i] - (nearestInt - 1)) < threshold) {
                arr[i] = nearestInt - 1;
            }
        }
        }
    public void turnVertical(float angle) {
        // Every test compares floats for exact equality against axis-aligned unit vectors, so a
        // component off by rounding matches nothing; snapValues can turn such vectors into exact
        // integers first. Each of the six groups tests a different axis pair, so at most one
        // rotation is applied per call. With no match, diceTransform is set on sceneRoot unchanged.
        if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == -1f &&
        rightAxis[0] == -1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
        diceTransform.postRotate(angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == -1f &&
                    rightAxis[0] == 1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == 1f &&
                    rightAxis[0] == 1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == 1f &&
                    rightAxis[0] == -1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 1f, 0f, 0f);
            }
            if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == -1f &&
                                    rightAxis[0] == 0f && rightAxis[1] == 1f && rightAxis[2] == 0f) {
                    diceTransform.postRotate(-angle, 0f, 01f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == -1f &&
                    rightAxis[0] == 0f && rightAxis[1] == -1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == 1f &&
                    rightAxis[0] == 0f && rightAxis[1] == 1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 0f && frontAxis[2] == 1f &&
                    rightAxis[0] == 0f && rightAxis[1] == -1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(-angle, 0f, 1f, 0f);
            }

            if (frontAxis[0] == 0f && frontAxis[1] == 1f && frontAxis[2] == 0f &&
                                    rightAxis[0] == 1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                    diceTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 1f && frontAxis[2] == 0f &&
                    rightAxis[0] == -1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == -1f && frontAxis[2] == 0f &&
                    rightAxis[0] == 1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == -1f && frontAxis[2] == 0f &&
                    rightAxis[0] == -1f && rightAxis[1] == 0f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 1f, 0f, 0f);
            }

            if (frontAxis[0] == 0f && frontAxis[1] == 1f && frontAxis[2] == 0f &&
                                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == 1f) {
                    diceTransform.postRotate(-angle, 0f, 1f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == 1f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == -1f) {
                diceTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == -1f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == 1f) {
                diceTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (frontAxis[0] == 0f && frontAxis[1] == -1f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == -1f) {
                diceTransform.postRotate(-angle, 0f, 1f, 0f);
            }

            if (frontAxis[0] == 1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                                    rightAxis[0] == 0f && rightAxis[1] == 1f && rightAxis[2] == 0f) {
                    diceTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == 1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == -1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == -1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == -1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == -1f && rightAxis[2] == 0f) {
                diceTransform.postRotate(angle, 0f, 0f, 1f);
            }

            if (frontAxis[0] == 1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == 1f) {
                    diceTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == 1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == -1f) {
                diceTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == -1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == 1f) {
                diceTransform.postRotate(angle, 0f, 0f, 1f);
            } else if (frontAxis[0] == -1f && frontAxis[1] == 0f && frontAxis[2] == 0f &&
                    rightAxis[0] == 0f && rightAxis[1] == 0f && rightAxis[2] == -1f) {
                diceTransform.postRotate(angle, 0f, 0f, 1f);
            }
       
        sceneRoot.setTransform(diceTransform);
    }

    /**
     * 根据当前方向向量旋转模型组
     */
    public void turnHorizontal(float angle) {
        // Turns are chosen by the facing vector (frontAxis) and the side/up vector (rightAxis),
        // compared with exact 0 and ±1, so syncAxes must have snapped them first. The six
        // blocks test disjoint axis pairs, so at most one postRotate runs per call; with no match
        // diceTransform is left as it was.
        if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == -1.0f
                && rightAxis[0] == -1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == -1.0f
                && rightAxis[0] == 1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == 1.0f
                && rightAxis[0] == 1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == 1.0f
                && rightAxis[0] == -1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 0.0f, 1.0f);
        }

        if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == -1.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == -1.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == -1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == 1.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 0.0f, 1.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 0.0f && frontAxis[2] == 1.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == -1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 0.0f, 1.0f);
        }

        if (frontAxis[0] == 0.0f && frontAxis[1] == 1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == -1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 1.0f, 0.0f);
        }else if (frontAxis[0] == 0.0f && frontAxis[1] == -1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 1.0f, 0.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == -1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == -1.0f && rightAxis[1] == 0.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        }

        if (frontAxis[0] == 0.0f && frontAxis[1] == 1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == 1.0f) {
            diceTransform.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == 1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == -1.0f) {
            diceTransform.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == -1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == 1.0f) {
            diceTransform.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == 0.0f && frontAxis[1] == -1.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == -1.0f) {
            diceTransform.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        }

        if (frontAxis[0] == 1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 1.0f, 0.0f);
        } else if (frontAxis[0] == 1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == -1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (frontAxis[0] == -1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (frontAxis[0] == -1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == -1.0f && rightAxis[2] == 0.0f) {
            diceTransform.postRotate(angle, 0.0f, 1.0f, 0.0f);
        }

        if (frontAxis[0] == 1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == 1.0f) {
            diceTransform.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == 1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == -1.0f) {
            diceTransform.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == -1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == 1.0f) {
            diceTransform.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (frontAxis[0] == -1.0f && frontAxis[1] == 0.0f && frontAxis[2] == 0.0f
                && rightAxis[0] == 0.0f && rightAxis[1] == 0.0f && rightAxis[2] == -1.0f) {
            diceTransform.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        }
        // diceTransform accumulates every turn, so the group's orientation is the product of all
        // earlier calls.
        sceneRoot.setTransform(diceTransform);
    }

    /**
     * 同步坐标和方向
     */
    public void syncAxes() {

        // Start from the initial vectors on every call rather than the current ones, so one pass
        // through the accumulated diceTransform gives the absolute orientation without compounding.
        frontAxis[0] = vecFront[0];
        frontAxis[1] = vecFront[1];
        frontAxis[2] = vecFront[2];

        upAxis[0] = vecUp[0];
        upAxis[1] = vecUp[1];
        upAxis[2] = vecUp[2];

        rightAxis[0] = vecRight[0];
        rightAxis[1] = vecRight[1];
        rightAxis[2] = vecRight[2];


        diceTransform.transform(frontAxis);
        diceTransform.transform(rightAxis);
        diceTransform.transform(upAxis);

        // Transformed values carry float error, and turnHorizontal matches only exact 0 and ±1, so
        // each vector goes through snapValues.
        snapValues(frontAxis);

        snapValues(rightAxis);

        snapValues(upAxis);

    }

    /**
     * 绘制已获得的槽位图标
     */
    void drawHearts() {
        // At most 10 hearts are drawn. A negative hearts count is clamped back to 0.
        if (hearts <= 10) {
            if (hearts > 0) {
                // loseHeart takes one heart per call and is cleared only when a heart exists; at
                // zero hearts it stays set.
                if (loseHeart) {
                    hearts--;
                }
                loseHeart = false;
            } else {
                hearts = 0;
            }
            heartsShown = hearts;



            for (int i = 1; i <= heartsShown; i++) {
                heartSprite.drawFrame(sharedGraphics, heartPositions[i - 1][0] - 85 - 2 - 4 - 1, heartPositions[i - 1][1] + 42, 32, 33, heartImage, 4);
            }
            // 新槽位的闪烁动画，共 3 帧
            if (heartFlash && hearts > 0) {
                // The flash steps the source x through 0, 32 and 64. On the fourth call nothing is
                // drawn, and flashFrame and heartFlash reset.
                if (flashFrame < 3) {
                    sharedGraphics.drawRegion(heartImage, 32 * flashFrame, 0, 32, 33, 4, heartPositions[hearts][1] + 42, heartPositions[hearts][0] - 85 - 2 - 4, 20);
                    flashFrame++;
                } else {
                    flashFrame = 0;
                    heartFlash = false;
                }
            }
        } else if (hearts > 10) {
            for (int i = 1; i <= 10; i++) {
                heartSprite.drawFrame(sharedGraphics, heartPositions[i - 1][1] + 42, heartPositions[i - 1][0] - 85 - 2 - 4 - 1, 32, 33, heartImage, 4);
            }
        }
    }

    /**
     * Sets per-level tuning for t from 1 to 9; any other t leaves every value unchanged. stepX
     * and stepY are static on PlayerController, so they apply to every instance.
     */
    public void setLevel(int t) {
        // 根据关卡设置难度参数
        switch (t) {
            case 1:
                PlayerController.stepX = BASE_GERM_STEP;
                PlayerController.stepY = BASE_GERM_STEP;
                moveLimit = 13;
                spawnInterval = 38;
                germsLeft = 15;

                break;
            case 2:
                PlayerController.stepX = BASE_GERM_STEP;
                PlayerController.stepY = BASE_GERM_STEP;
                moveLimit = 13;
                spawnInterval = 38;
                germsLeft = 29;
                break;
            case 3:
                PlayerController.stepX = BASE_GERM_STEP;
                PlayerController.stepY = BASE_GERM_STEP;
                moveLimit = 13;
                spawnInterval = 25;
                germsLeft = 30;
                break;
            case 4:

                PlayerController.stepX = BASE_GERM_STEP;
                PlayerController.stepY = BASE_GERM_STEP;
                moveLimit = 12;
                spawnInterval = 20;
                germsLeft = 25;
                break;
            case 5:

                PlayerController.stepX = BASE_GERM_STEP;
                PlayerController.stepY = BASE_GERM_STEP;
                moveLimit = 12;
                spawnInterval = 20;
                germsLeft = 29;
                break;
            case 6:

                PlayerController.stepX = BASE_GERM_STEP + 1;
                PlayerController.stepY = BASE_GERM_STEP + 1;
                moveLimit = 11;
                spawnInterval = 20;
                germsLeft = 35;
                break;
            case 7:
                PlayerController.stepX = BASE_GERM_STEP + 1;
                PlayerController.stepY = BASE_GERM_STEP + 1;
                moveLimit = 11;
                germsLeft = 40;
                spawnInterval = 20;
                break;
            case 8:
                PlayerController.stepX = BASE_GERM_STEP + 2;
                PlayerController.stepY = BASE_GERM_STEP + 2;
                moveLimit = 11;
                germsLeft = 29;
                spawnInterval = 15;
                break;
            case 9:
                PlayerController.stepX = BASE_GERM_STEP + 3;
                PlayerController.stepY = BASE_GERM_STEP + 3;
                moveLimit = 10;
                germsLeft = 21;
                spawnInterval = 15;
                break;
        }
    }

    void checkLevelClear() {
        // Runs only with at least one heart, no germs left to come (below 1) and germsIdle set.
        if (hearts >= 1 && germsLeft < 1 && germsIdle) {

            if (pendingScore) {

                if (score < 99999) {
                    score += 1;
                } else {
                    score = 99999;
                }

                comboPopX = 93;
                pendingScore = false;
                // With fewer than 10 hearts the combo wraps after 10 scored rounds (0→9, then
                // reset), arming a slide-in. At 10 hearts it wraps after 9 rounds and arms nothing.
                if (hearts < 10) {
                    comboWrap = 9;
                } else {
                    comboWrap = 8;
                }
                if (combo < comboWrap) {
                    combo++;
                } else {
                    if (hearts < 10) {
                        slideInReady = true;
                    }
                    combo = 0;
                    pendingScore = false;
                }
            }


            changeSubState(11);


            int i, j;
            for (i = 0; i < 4; i++) {
                // The first value is shifted up by 16 (IMG_POINTER*2) so plates can start partly
                // off the edge. The second is drawn from 68 (30+38) to 93.
                bluePlates[i][0] = randomInRange(0, 209) - IMG_POINTER * 2;
                bluePlates[i][1] = randomInRange(FPS + 38, 93);
            }
            for (j = 0; j < 6; j++) {
                whitePlates[j][0] = randomInRange(20, 156);
                whitePlates[j][1] = randomInRange(76, 85);
            }

            sceneRoot.setTranslation(0, 1.2f, 0);
            controlsEnabled = true;
            swayStep = 0;


        }
    }

    /**
     * Three phases of transitionPhase. 0 widens a black bar, 1 scrolls plates and the banner, and
     * 2 shrinks the bar and loads the next level.
     */
    void runTransition() {
        switch (transitionPhase) {
            case 0:
                if (wipeWidth < 60) {
                    wipeWidth += 5;
                } else {
                    transitionPhase = 1;
                    slideInActive = false;
                    pendingScore = false;
                }
                sharedGraphics.setColor(0);
                sharedGraphics.fillRect(120 - (wipeWidth / 2), 0, wipeWidth, 320);
                break;
            case 1:
                // bannerPos starts at 370 after the first transition and drops 6 per frame until it
                // reaches -50 or less, about 70 frames.
                if (bannerPos > -50) {
                    bannerPos -= 6;
                    sharedGraphics.setColor(0);
                    sharedGraphics.fillRect(120 - (wipeWidth / 2), 0, wipeWidth, 320);
                    int i, j;
                    for (i = 0; i < 6; i++) {
                        if (whitePlates[i][0] < 320) {
                            whitePlates[i][0] += 6;
                        } else {
                            whitePlates[i][0] = 0;
                        }
                        drawClippedImage(whitePlates[i][1] + 30, 320 - whitePlates[i][0], 15, 33, 0, 33, acusIcon);
                    }
                    for (j = 0; j < 4; j++) {
                        if (bluePlates[j][0] < 336) {
                            bluePlates[j][0] += 10;
                        } else {
                            bluePlates[j][0] = -IMG_POINTER * 2;
                        }
                        drawClippedImage(bluePlates[j][1] + 30, 320 - bluePlates[j][0], 15, 33, 0, 0, acusIcon);
                    }
                    sharedGraphics.drawImage(levelUpBanner, 118, 320 - bannerPos, 3);
                } else {
                    transitionPhase = 2;
                }
                break;
            case 2:
                if (wipeWidth > 0) {
                    wipeWidth -= 5;
                } else {
                    changeSubState(0);
                    transitionPhase = 0;
                    wipeWidth = 0;
                    // 进入下一关，第 9 关之后回到第 1 关
                    level++;
                    if (level == 10) {
                        level = 1;
                    }
                    setLevel(level);
                    bannerPos = 370;
                    spawnTimer = 0;
                    germ0Active = true;
                    germ1Active = false;
                    germ2Active = false;
                    germ3Active = false;
                }
                break;
        }
    }


    /**
     * Both flags must be set: slideInReady comes from drawComboPop or checkLevelClear, and
     * slideInActive is set by a germ's match.
     */
    public void updateSlideIn() {
        if (slideInReady && slideInActive) {
            // Moves 13 px per frame from 108: 95, 82, 69, 56, then 43, so five frames are drawn
            // before the next call adds the heart. The heart count stops at 10.
            if (slideInX > 48) {
                slideInX -= 13;
                sharedGraphics.drawImage(aidLifeIcon, slideInX + 30, 88, 20);
            } else {
                if (hearts < 10) {
                    hearts++;
                }
                slideInActive = false;
                slideInReady = false;
                slideInX = 108;
            }
        }

    }

    void renderScene() {
        graphics3D.bindTarget(sharedGraphics);

        offscreenImage = Image.createImage(40, 20);
        canvasGraphics = offscreenImage.getGraphics();
        canvasGraphics.setColor(1);
        // 设置视口大小为全屏
        graphics3D.setViewport(0, 0, 240, 320);
        try {
            // 渲染整个 3D 场景
            graphics3D.render(world);
        } catch (Exception me) {
        }
        graphics3D.releaseTarget();

    }

    void drawEdges() {
        sharedGraphics.drawRegion(edgeSprite, 0, 0, 21, 43, 6, 0, 0, 20);
        sharedGraphics.drawRegion(edgeSprite, 0, 0, 21, 43, 6, 197, 0, 20);
    }

    void drawRightEdge() {
        sharedGraphics.drawRegion(edgeSprite, 0, 0, 21, 43, 6, 197, 0, 20);
    }

    void drawLeftEdge() {
        sharedGraphics.drawRegion(edgeSprite, 0, 0, 21, 43, 6, 0, 0, 20);
    }

    /**
     * Renders two softKeyLabels into a 16x40 image and draws it rotated, 40 wide and 16 tall.
     * labelPixels needs at least 640 entries, and labelAlphaPixels must be at least as long as
     * labelPixels.
     */
    void drawLabel(int label1, int label2, int x, int y) {
        if (labelImage == null) labelImage = Image.createImage(16, 40);
        Graphics g = labelImage.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 14, 40);
        g.setColor(0x000000);
        g.setFont(Font.getFont(0, 0, 8));

        g.drawString(softKeyLabels[label1], 0, 0, 20);
        // The second line starts at y=17 (IMG_POINTER*2+1).
        g.drawString(softKeyLabels[label2], 0, IMG_POINTER * 2 + 1, 20);

        labelImage.getRGB(labelPixels, 0, 16, 0, 0, 16, IMG_POINTER * 5);

        // 以左上角像素作为背景色，替换为白色
        int keyColor = labelPixels[0];

        for (int j = 0; j < labelPixels.length; j++) {
            if (labelPixels[j] == keyColor) {
                labelAlphaPixels[j] = 0xFFFFFF;
            } else {
                labelAlphaPixels[j] = labelPixels[j];
            }
        }

        Image label = Image.createRGBImage(labelAlphaPixels, 16, IMG_POINTER * 5, true);
        sharedGraphics.drawRegion(label, 0, 0, 16, IMG_POINTER * 5, 6, x, y, 20);
    }

    void drawPlayScreen() {
        drawFade(0);
        sharedGraphics.setColor(0x0);
        setFullScreenMode(true);

        switch (stateSubCode) {
            case 0:
                setFullScreenMode(true);
                renderScene();
                worldBackground.setImage(backgroundImage2D);
                world.setBackground(worldBackground);
                drawEdges();
                drawLabel(6, 7, 4, 1);
                drawLabel(4, 5, 202, 1);
                updateGerms();
                animateNests();
                drawGermCount(germsLeft);
                drawLastGerm();
                drawComboPop();
                updateSlideIn();
                drawHearts();
                // 关卡编号
                sharedGraphics.drawImage(stageIcon, 67, 247, 20);
                // The level is drawn as two rotated digits: glyph 0, then the glyph at level*8 in
                // an 8-px strip (level 3 reads source x 24).
                sharedGraphics.drawRegion(stageDigits, 0, 0, 8, 13, 6, 66, 236, 20);
                sharedGraphics.drawRegion(stageDigits, level * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            case 4:
                setFullScreenMode(true);
                renderScene();
                drawNests();
                drawGermCount(germsLeft);
                drawHearts();
                drawEdges();
                drawLabel(8, 9, 4, 1);
                drawLabel(4, 5, 202, 1);
                drawLastGerm();
                sharedGraphics.drawRegion(pauseImage, 0, 0, 129, 55, 6, 94, 100, 20);
                sharedGraphics.drawImage(stageIcon, 67, 247, 20);
                sharedGraphics.drawRegion(stageDigits, 0, 0, 8, 13, 6, 66, 236, 20);
                sharedGraphics.drawRegion(stageDigits, level * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            case 5:
                resultType = 2;
                animateCameraApproach();
                break;
            case 6:
                drawFade(0);
                drawScoreScreen();
                break;
            case 8:
                drawLoading();
                break;
            case 11:
                renderScene();
                drawNests();
                drawGermCount(germsLeft);
                drawHearts();
                drawLastGerm();
                runTransition();
                sharedGraphics.drawImage(stageIcon, 67, 247, 20);
                sharedGraphics.drawRegion(stageDigits, 0, 0, 8, 13, 6, 66, 236, 20);
                sharedGraphics.drawRegion(stageDigits, level * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            default:
                break;
        }
    }

    void drawBackground() {
        // Each scrolling strip is drawn twice, 320 apart, so any backgroundScrollY from 0 to 320
        // covers the screen without a gap.
        sharedGraphics.drawImage(backgroundImages[11], 0, backgroundScrollY, 20);
        sharedGraphics.drawImage(backgroundImages[11], 0, -320 + backgroundScrollY, 20);
        sharedGraphics.drawImage(backgroundImages[12], 240 - backgroundImages[12].getWidth(), backgroundScrollY, 20);
        sharedGraphics.drawImage(backgroundImages[12], 240 - backgroundImages[12].getWidth(), -320 + backgroundScrollY, 20);
        sharedGraphics.drawImage(backgroundImages[13], 240 - backgroundImages[13].getWidth(), 0, 20);
    }

    void onIdle2() {
    }

    void handleGameKey(int key) {
        switch (stateSubCode) {
            case 0:
                switch (key) {
                    case -7:
                        changeState(100);
                        break;
                    case -6:
                        pauseGame();
                        break;
                    case -4:
                        if (canMoveRight && controlsEnabled) {
                            moveDir = 4;
                            moveDownPhase = 0;
                            moveUpPhase = 0;
                            moveLeftPhase = 0;
                            moveRightPhase = 1;
                            rightTicks = 0;
                            canMoveLeft = false;
                            canMoveUp = false;
                            canMoveDown = false;
                        }
                        break;
                    case -3:
                        if (canMoveLeft && controlsEnabled) {
                            moveDir = 3;
                            moveDownPhase = 0;
                            moveUpPhase = 0;
                            moveLeftPhase = 1;
                            moveRightPhase = 0;
                            leftTicks = 0;
                            canMoveDown = false;
                            canMoveUp = false;
                            canMoveRight = false;
                        }
                        break;
                    case -2:
                        if (canMoveDown && controlsEnabled) {
                            moveDir = 1;
                            moveDownPhase = 1;
                            moveUpPhase = 0;
                            moveLeftPhase = 0;
                            moveRightPhase = 0;
                            downTicks = 0;
                            canMoveLeft = false;
                            canMoveUp = false;
                            canMoveRight = false;
                        }
                        break;
                    case -1:
                        if (canMoveUp && controlsEnabled) {
                            moveDir = 2;
                            moveDownPhase = 0;
                            moveUpPhase = 1;
                            moveLeftPhase = 0;
                            moveRightPhase = 0;
                            upTicks = 0;
                            canMoveLeft = false;
                            canMoveDown = false;
                            canMoveRight = false;
                        }
                        break;
                    default:
                        break;
                }
                break;

            case 4:
                switch (key) {
                    case -7:
                        changeState(100);
                        break;
                    case -6:
                        // 继续游戏，从暂停状态返回游戏
                        resumeGame();
                        break;
                    default:
                        break;
                }
                break;

            case 6:
                switch (key) {
                    case -6:
                        openRanking(score);
                        break;
                    case -5:
                        stopMusic();
                        openRanking(score);
                        break;
                    default:
                        break;
                }
                break;

            case 10:
                handleRankScreenKey(key);
                break;
            default:
                break;
        }

    }

	void handleStageKey(int key) {
		switch (stateSubCode) {
			case 0:
				switch (key) {
					default:
						return;
				}
			default:
				break;
		}
	}

	void ignoreKey(int key) {}

	void resetGame() {
		m_step = 0;
		lastMenuStep = 0;
		backToLast();
		score = 0;
		spawnX = 0;
	}

	void pauseStage() {
		changeSubState(3);
	}

	void advanceSlots() {
		if (1 == 1) {
			moveSlots();
		}
	}

	void clearPanels() {
		for (int panel = 0; panel < 3; panel++) {
			sharedGraphics.setColor(0);
		}
	}

	void changeMenuStep(int nextMenuStep) {
		if (lastMenuStep != this.m_step && this.m_step != -1) {
			lastMenuStep = this.m_step;
		}
		this.m_step = nextMenuStep;
	}

	//按方向分帧转动视角，转完后恢复可操作状态
	void updateTurn() {
		switch (moveDir) {
			case 1:
				if (downTicks < 8) {
					switch (moveDownPhase) {
						case 1:
							canMoveDown = false;
							turnHorizontal(10.0F);
							downTicks++;
							moveDownPhase = 2;
						case 2:
							canMoveDown = false;
							turnHorizontal(10.0F);
							downTicks++;
							moveDownPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnHorizontal(10.0F);
					downTicks++;
					moveDownPhase = 1;
					break;
				}
				syncAxes();
				canMoveDown = true;
				canMoveLeft = true;
				canMoveUp = true;
				canMoveRight = true;
				break;
			case 2:
				if (upTicks < 8) {
					switch (moveUpPhase) {
						case 1:
							canMoveUp = false;
							turnHorizontal(-10.0F);
							upTicks++;
							moveUpPhase = 2;
						case 2:
							canMoveUp = false;
							turnHorizontal(-10.0F);
							upTicks++;
							moveUpPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnHorizontal(-10.0F);
					upTicks++;
					break;
				}
				syncAxes();
				canMoveDown = true;
				canMoveLeft = true;
				canMoveUp = true;
				canMoveRight = true;
				break;
			case 3:
				if (leftTicks < 8) {
					switch (moveLeftPhase) {
						case 1:
							canMoveLeft = false;
							turnVertical(10.0F);
							leftTicks++;
							moveLeftPhase = 2;
						case 2:
							canMoveLeft = false;
							turnVertical(10.0F);
							leftTicks++;
							moveLeftPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnVertical(10.0F);
					leftTicks++;
					break;
				}
				syncAxes();
				canMoveDown = true;
				canMoveLeft = true;
				canMoveUp = true;
				canMoveRight = true;
				break;
			case 4:
				if (rightTicks < 8) {
					switch (moveRightPhase) {
						case 1:
							canMoveRight = false;
							turnVertical(-10.0F);
							rightTicks++;
							moveRightPhase = 2;
						case 2:
							canMoveRight = false;
							turnVertical(-10.0F);
							rightTicks++;
							moveRightPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnVertical(-10.0F);
					rightTicks++;
					break;
				}
				syncAxes();
				canMoveDown = true;
				canMoveLeft = true;
				canMoveUp = true;
				canMoveRight = true;
				break;
			default:
				break;
		}
	}

	void updateHitEffects() {
		System.out.println(hitEffectPhase);
		switch (hitEffectPhase) {
			case 1:
				swayDice();
				shakeBackground();
				hitEffectPhase = 2;
			case 2:
				hitEffectPhase = 1;
				break;
			default:
				break;
		}
	}

	void goBack() {
		backToLast();
		spawnCount++;
	}

	void backToLast() {
		changeMenuStep(lastMenuStep);
	}

	void pickSlot(int waveTimer) {
		int item = neighborOffsets[waveTimer][0];
		setItem(cellGrid[item][0], cellGrid[item][1]);
		addScore(cellGrid[item][2]);
		if (targetTimer == 6) {
			addLives(1);
		}
		this.waveTimer = waveTimer;
		changeSubState(7);
	}

	void resetColor() {
		sharedGraphics.setColor(0);
	}

	void onMenuIdle() {}

	void nextLevel() {
		m_step = 0;
		lastMenuStep = 0;
		spawnX++;
	}

	void scrollStep() {
		backgroundScrollY += 10;
		backgroundScrollY %= 320;
	}

	void onShow() {}

	void resetOption() {
		waveIndex = 0;
	}

	void onMenuHide() {}

	void onPause() {}

	void back() {
		goBack();
	}

	void drawGame() {
		drawGermCount(0);
		drawPlayScreen();
		clearPanels();
		resetColor();
		drawLastGerm();
		drawLives();
		drawScore();
		drawItem();
	}

	void checkSelection() {
		int selected = 0;
		waveActive = true;
		for (int idx = 0; idx < 3; idx++) {}
		if (selected != 0) {
			changeSubState(9);
		} else {
			onNoSelection();
		}
	}

	void resetIndex() {
		waveSize = 0;
	}

	void onNoSelection() {}

	void onResume() {}

	void showHelp() {
		setSoftKeys(help_str, "");
	}

	void releaseGraphics() {
		sharedGraphics = null;
	}

	void clearGraphics() {
		sharedGraphics = null;
	}

	void drawPanel() {
		sharedGraphics.drawImage(backgroundImages[9], 97, 83 - 44, 20);
	}

	//根据关卡生成本轮内容
	void rollWave(int wave, int kind, int baseY, int baseX, int margin, int left, int right, int top, int bottom, int delay, int mode) {
		if (wave >= 25) {
			wave = 10 + (wave - 25) % 15;
		}
		if (wave != 0 && wave % 5 == 0) {
			playMusic(soundPlayers[wave / 10]);
		}
		int[] award = currentLayout[wave / 5];
		int levelIndex = 0;
		if (wave == 0) {
			int[][] firstInfo = levelLayouts[1];
			int step = 2;
			int stepDir = nextRandom(0, 99) > 50 ? step : -step;
			nextRandom(left, right - margin);
			int startX = 0;
			int firstSpeed = firstInfo[0][0];
			int firstDir = nextRandom(0, 99) > 50 ? firstSpeed : -firstSpeed;
			nextRandom(left, right - margin);
			if (firstInfo[0][2] == 1) {
				fillSlots(wave);
			}
			int secondSpeed = firstInfo[1][0];
			baseX = nextRandom(0, 99) > 50 ? secondSpeed : -secondSpeed;
			baseY = nextRandom(left, right - margin);
			if (firstInfo[1][2] == 1) {
				fillSlots(wave);
			}
		} else if (wave % 5 != 0) {
			int roll = nextRandom(0, 49);
			for (int idx = 0; idx < 13; idx++) {
				if (roll >= award[idx * 2 + 0] && roll < award[idx * 2 + 1]) {
					levelIndex = idx + 2;
					break;
				}
			}
			if (levelIndex == 0) {
				levelIndex = 2;
			}
		} else {
			levelIndex = 15;
		}
		int[][] info = levelLayouts[levelIndex];
		int savedLeft = left;
		int savedRight = right;
		int savedX = baseX;
		int savedY = baseY;
		int savedMargin = margin;
		if (targetTimer == 3) {
			baseX *= 2;
		} else if (targetTimer == 4) {
			baseX = 0;
		}
		int dirX = nextRandom(0, 99) > 50 ? baseX : -baseX;
		nextRandom(left, right - margin);
		int firstFlag = info[0][2];
		if (targetTimer == 4) {
			dirX = 0;
		}
		int secondDirX = nextRandom(0, 99) > 50 ? dirX : -dirX;
		nextRandom(left, right - margin);
		if (info[1][2] == 1) {
			fillSlots(wave);
		}
	}

	void enterIntro() {
		turnState = 0;
		turnTimer = 0;
		animFrame = 0;
		setSoftKeys("", "");
		spawnCount = 0;
	}

	void removeStickman() {
		m_btGroup.removeChild(m_stickmanGroup);
	}

	void updateIntro() {
		stepDelay = 6;
		animFrame++;
		if (animFrame < 2) {
			turnState = 0;
			turnTimer = 0;
		} else if (animFrame < 6) {
			turnState = 0;
			turnTimer = 1;
		} else if (animFrame < 8) {
			turnState = 1;
			turnTimer = 0;
		} else if (animFrame < 12) {
			turnState = 1;
			turnTimer = 1;
		} else if (animFrame < 14) {
			turnState = 2;
			turnTimer = 0;
		} else if (animFrame < 68) {
			turnState = 2;
			turnTimer = 1;
		} else {
			worldBackground = new Background();
			worldBackground.setImage(backgroundImage2D);
			world.setBackground(worldBackground);
			changeSubState(0);
		}
	}

	void drawMenuFrame() {
		drawGermCount(0);
	}

	void showMenuText() {
		setTextLines(-1, localizedTexts[4], 5);
		setSoftKeys(help_str, "");
	}

	void callMenu() {
		openHelp();
	}

	void handleSoftKey(int keyCode) {
		switch (keyCode) {
			case -6:
				changeSubState(5);
				break;
			case -4:
				onNoSelection();
				break;
			case -3:
				onNoSelection();
				break;
			default:
				break;
		}
	}

	void addScore(int points) {
		score += points;
		if (score > 99999) {
			score = 99999;
		}
		scoreText = "" + score;
	}

	void drawScore() {
		int length = scoreText.length();
		for (int idx = 0; idx < length; idx++) {
			if (scoreText.charAt(idx) - 49 < 0) {
				int digit = 9;
			}
		}
	}

	void addLives(int amount) {
		targetX += amount;
		if (targetX < 0) {
			targetX = 0;
		} else if (targetX > 6) {
			targetX = 6;
		}
	}

	void drawLives() {
		int count = 0;
		for (int col = 0; col < 3; col++) {
			if (count < targetX) {
				drawClippedImage(12 + 8 * col, 2, 9, 8, 10, 0, backgroundImages[4]);
			} else {
				drawClippedImage(12 + 8 * col, 2, 9, 8, 0, 0, backgroundImages[4]);
			}
			count++;
		}
		for (int col = 0; col < 3; col++) {
			if (count < targetX) {
				drawClippedImage(12 + 8 * col, 12, 9, 8, 10, 0, backgroundImages[4]);
			} else {
				drawClippedImage(12 + 8 * col, 12, 9, 8, 0, 0, backgroundImages[4]);
			}
			count++;
		}
	}

	void setItem(int targetTimer, int targetY) {
		this.targetY = targetY;
		targetIndex = 0;
		this.targetTimer = targetTimer;
	}

	void onItemEnd() {}

	void drawTitleScreen() {
		sharedGraphics.drawRegion(m_backgroundImage, 0, 0, 320, 240, 6, 0, 0, 20);
		sharedGraphics.drawRegion(m_titleImage, 0, 0, 138, 43, 6, 90, 90, 20);
		drawLanguageMenu();
		drawLabel(0, 1, 4, 1);
	}

	void drawItem() {
		if (targetY >= 1 && targetIndex >= 0) {}
	}

	//按关卡概率为四个格子随机选取物品
	void fillSlots(int wave) {
		neighborOffsets = new int[4][10];
		if (wave >= 25) {
			wave = 10 + (wave - 25) % 15;
		}
		int column = wave / 5;
		for (int slot = 0; slot < 4; slot++) {
			int pending = 1;
			int chosen = 0;
			while (pending != 0) {
				int roll = nextRandom(0, 99);
				for (int idx = 0; idx < cellGrid.length; idx++) {
					if (roll >= cellGrid[idx][3 + column * 2] && roll < cellGrid[idx][4 + column * 2]) {
						chosen = idx;
						break;
					}
				}
				if (pending == 0) {
					pending = 1;
				} else {
					pending = 0;
				}
			}
			neighborOffsets[slot][0] = chosen;
			neighborOffsets[slot][1] = cellGrid[chosen][0];
			neighborOffsets[slot][3] = 85 * slot;
		}
	}

	void moveSlots() {
		int speed = 10;
		for (int slot = 0; slot < 4; slot++) {
			neighborOffsets[slot][3] += speed;
		}
	}

	void drawItemSlots() {
		for (int slot = 0; slot < 4; slot++) {
			int slotX = neighborOffsets[slot][3];
		}
	}

	int hitSlot(int x, int y, int width, int height) {
		for (int slot = 0; slot < 4; slot++) {
			int slotX = neighborOffsets[slot][3];
		}
		return -1;
	}

	void loadSplash() {
		try {
			if (explosionImage == null) {
				explosionImage = Image.createImage("/logo.png");
				effectImage = Image.createImage("/game_V.png");
				sparkImage = Image.createImage("/intel.png");
			}
			fontWidth = -8;
			effectFrame = -1;
			effectStart = System.currentTimeMillis();
		} catch (Exception ex) {}
		gameStep = 105;
		effectFrame = 1;
	}

	void freeSplash() {
		effectImage = null;
		explosionImage = null;
		sparkImage = null;
	}

	void drawSplash() {
		drawClippedImage(0, 0, 240, 320, 0, 0, effectImage);
		if (++fontWidth == 20) {
			fontWidth = -8;
			effectFrame = 1;
			effectStart = System.currentTimeMillis();
			gameStep = 105;
		}
	}

	void drawLoading() {
		Graphics graphics = sharedGraphics;
		int width = 240;
		int height = 320;
		int centerX = 120;
		int centerY = 160;
		GameMidlet midlet = this.midlet;
		GameMidlet.commandHandler.show(0, true);
	}

	public static Player loadPlayer(String path) {
		mediaStatus = "CreateMIDI";
		try {
			// The path must be absolute (leading slash) to resolve from the jar root. The lookup uses
			// the game's own class: on a desktop host the String class cannot see the game's files.
			InputStream resourceAsStream = GameCanvas.class.getResourceAsStream(path);
			Player player = Manager.createPlayer(resourceAsStream, "audio/midi");
			resourceAsStream.close();
			return player;
		}
		catch (IOException ex) {
			System.err.println(ex.getMessage());
			mediaStatus = "error:" + ex.getMessage();
		}
		catch (MediaException ex) {
			System.err.println(ex.getMessage());
			mediaStatus = "error:" + ex.getMessage();
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
			mediaStatus = "error:" + ex.getMessage();
		}
		// Any failure returns null and leaves the message in mediaStatus. Callers receive
		// null as the player.
		return null;
	}

	void setMusicOn(boolean open) {
		musicEnabled = open;
		try {
			if (musicEnabled) {
				if (bgmLooping) {
					bgmPlayer.setLoopCount(10000);
					bgmPlayer.start();
				}
			} else {
				stopMusic();
			}
		} catch (MediaException ex) {}
	}

	void playMusic(Player player) {
		playMusic(player, false);
	}

	/**
	 * 播放音乐，先停止当前音乐
	 * @param player
	 * @param looping
	 */
	void playMusic(Player player, boolean looping) {
		stopMusic();
		this.bgmPlayer = player;
		this.bgmLooping = looping;
		// While sound is off, the player is only stored. setMusicOn(true) later starts it again
		// only if it was set to loop. A player that was never loaded plays nothing.
		if (musicEnabled && player != null) {
			try {
				if (looping) {//循环播发
					this.bgmPlayer.setLoopCount(10000);
					this.bgmPlayer.start();
				} else {
					this.bgmPlayer.start();
				}
			} catch (MediaException ex) {
				mediaStatus = "play_error:" + ex.getMessage();
			}
		}
	}

	//停止当前音乐，并重新载入对应的播放器
	void stopMusic() {
		try {
			if (bgmPlayer != null && bgmPlayer == gameOverPlayer) {
				bgmPlayer.stop();
				bgmPlayer.close();
				bgmPlayer = null;
				bgmLooping = false;
				gameOverPlayer = null;
				gameOverPlayer = loadPlayer("/gameover.mid");
				return;
			}
			for (int i = 0; i < 3; i++) {
				if (bgmPlayer != null && bgmPlayer == soundPlayers[i]) {
					bgmPlayer.stop();
					bgmPlayer.close();
					bgmPlayer = null;
					soundPlayers[i] = null;
					soundPlayers[i] = loadPlayer("/back" + (i + 1) + ".mid");
				}
			}
		} catch (MediaException ex) {
			mediaStatus = "stop_error:" + ex.getMessage();
		}
	}

	public String[] breakTextToArray(String s, int width, Font font) {
		try {
			Vector vector = breakText(s, width, font);
			String[] array = new String[vector.size()];
			for (int i = 0; i < vector.size(); i++) {
				array[i] = (String) vector.elementAt(i);
			}
			return array;
		} catch (Exception ex) {
			return null;
		}
	}

	public Vector breakText(String s, int width, Font font) throws Exception {
		try {
			Vector vector;
			// splitMode 0 breaks at spaces. Any other value breaks per character.
			switch (splitMode) {
				case 0:
					return breakWords(s, width, font);
				default:
					vector = breakChars(s, width, font);
					break;
			}
			return vector;
		} catch (Exception ex) {
			throw new Exception("break Text Exception");
		}
	}

	//按空格断行（西文）
	public static Vector breakWords(String s, int width, Font font) {
		Vector vector = new Vector();
		int min = Math.min(50, s.length());
		// This estimates characters per line from the width of the first 50 characters at most,
		// plus 5 characters of slack, then trims back to a space. For example, width 200 with 50
		// characters measuring 250 px gives 200*50/250+5 = 45. An empty string makes the divisor
		// zero, and the resulting exception ends up as null from breakTextToArray.
		int lineChars = width * min / font.stringWidth(s.substring(0, min)) + 5;
		int start = 0;
		int end = 0;
		int length = s.length();
		int last = s.length() - 1;
		while (start < last) {
			int count = lineChars;
			if (start + count >= length) {
				vector.addElement(s.substring(start));
				break;
			}
			String line = s.substring(start, start + count);
			if (line.indexOf(32) != -1) {
				for (; line.charAt(count - 1) != ' '; count--) {}
				for (line = s.substring(start, start + count); font.stringWidth(line) > width; line = s.substring(start, start + count)) {
					count--;
					for (; line.charAt(count - 1) != ' '; count--) {}
				}
			}
			if (line.indexOf("\\n") != -1) {
				int indexOf = line.indexOf("\\n");
				if (indexOf > 0) {
					vector.addElement(s.substring(start, start + indexOf));
				}
				start += indexOf + 2;
				continue;
			}
			vector.addElement(line);
			start += count;
		}
		return vector;
	}

	//按字符断行（中文），标点不放在行首
	public static Vector breakChars(String s, int width, Font font) throws Exception {
		Vector vector = new Vector();
		int min = Math.min(4, "中文示例".length());
		int lineChars = width * min / font.stringWidth("中文示例".substring(0, min));
		int start = 0;
		int end = 0;
		int length = s.length();
		StringBuffer buffer = new StringBuffer();
		int last = s.length() - 1;
		while (start < last) {
			int count = lineChars;
			if (start + count >= length) {
				vector.addElement(s.substring(start));
				break;
			}
			buffer.setLength(0);
			buffer.append(s.substring(start, start + count + 1));
			while (font.stringWidth(buffer.toString()) <= width) {
				count++;
				if (start + count >= length) {
					vector.addElement(s.substring(start));
					break;
				}
				buffer.append(s.substring(start + count, start + count + 1));
			}
			if (start + count >= length) {
				return vector;
			}
			buffer.setLength(count);
			if ("\uff0c\u3002\u201d\uff01\uff1a\uff1f\u2019".indexOf(s.charAt(start + count)) != -1) {
				count--;
				buffer.setLength(count);
			}
			if ("\u201c\u2018".indexOf(s.charAt(start + count - 1)) != -1) {
				count--;
				buffer.setLength(count);
			}
			int indexOf = buffer.toString().indexOf("\\n");
			if (indexOf != -1) {
				int breakAt = indexOf;
				if (breakAt > 0) {
					buffer.setLength(breakAt);
					vector.addElement(buffer.toString());
				}
				start += breakAt + 2;
				continue;
			}
			vector.addElement(buffer.toString());
			start += count;
		}
		return vector;
	}  
    
    /**
     * 加载游戏数据
     */
    public void loadSettings() 
    {
        RecordStore recordStore;
        
        byte[] record;
        this.quickStart = true;
        this.language = defaultLanguage;        
        //读内存存数据
        try 
        {
            recordStore = RecordStore.openRecordStore(this.optionsStoreName, false);
            if (recordStore.getNumRecords() == 0) {
                resetSettings();
                saveSettings();
                return;
            }
            record = recordStore.getRecord(1);
            recordStore.closeRecordStore();            
        }
        catch (RecordStoreException recordStoreException) 
        {
            resetSettings();
            saveSettings();
            return;
        }
        //获取游戏中保存的本地数据
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(record);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        
        try 
        {
            //读取保存的设置
            dataInputStream.read(this.settingsBytes, 0, 3);
            if (this.settingsBytes[0] == 1) 
            {
                musicEnabled = true;
            } else 
            {
                musicEnabled = false;
            }
            
            // Values 0 to 2 select a language in setLanguage.
            this.language = this.settingsBytes[1];
            
            //3 表示没有已保存的选项
            if (this.language == 3) 
            {
                this.quickStart = true;
                this.language = defaultLanguage;
            } 
            else  
                this.quickStart = false;                          
        }
        catch (IOException iOException) 
        {
            resetSettings();
            saveSettings();
            return;
        } 
        byteArrayInputStream = null;
        dataInputStream = null;
        recordStore = null;
        record = null;
    }
    
    
    public void resetSettings() {
        
        for (int i = 2; i >= 0; --i) {
            this.settingsBytes[i] = 0;
        }
        this.settingsBytes[1] = 3;
        this.quickStart = true;
        this.language =defaultLanguage;
    }
    
    
    /**
     * 保存游戏数据 
     * 音乐
     */
    public void saveSettings() 
    {
        
        
        if (musicEnabled) 
        {
            this.settingsBytes[0] = 1;
        } else 
        {
            this.settingsBytes[0] = 0;
        }
        
        // While quickStart is set, the marker 3 is written instead of language, so the next load
        // treats the language as not yet chosen.
        if (this.quickStart) 
        {
            this.settingsBytes[1] = 3;
        } else 
        {
            this.settingsBytes[1] = (byte) this.language;
        }
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try 
        {
            dataOutputStream.write(this.settingsBytes, 0, 3);
        } 
        catch (IOException iOException) 
        {
            return;
        }
        
        byte[] record = byteArrayOutputStream.toByteArray();
        try 
        {
            RecordStore.deleteRecordStore(this.optionsStoreName);
        } 
        catch (RecordStoreException recordStoreException) 
        {
        }
        RecordStore recordStore;
        try 
        {
            recordStore = RecordStore.openRecordStore(this.optionsStoreName, true);
            recordStore.addRecord(record,  0, record.length);
            recordStore.closeRecordStore();
        } 
        catch (RecordStoreException exception) 
        {
            return;
        } 
        byteArrayOutputStream = null;
        dataOutputStream = null;
        recordStore = null;
        record = null;
    }
    
    /**
     * 设置游戏语言
     * @param state
     */
    void setLanguage(int state) 
    {
        this.language = state;
    	switch (this.language) {
        case 0: {
            this.setEnglishText();
            break;
        }
        case 1: {
            this.setSimplifiedChineseText();
            break;
        }
        case 2: {
            this.setTraditionalChineseText();
            break;
        }        
    	}
    }

    void setSimplifiedChineseText() {
        this.textSelect = "\u9009\u62e9";
        this.textSoundOn = "\u5f00\u58f0\u97f3";
        this.textSoundOff = "\u5173\u58f0\u97f3";
        this.textBack = "\u8fd4\u56de";
        this.textOk = "\u786e\u5b9a";
        this.textCancel = "\u53d6\u6d88";
        this.textPause = "\u6682\u505c";
        this.textResume = "\u6062\u590d";
        this.textExit = "\u9000\u51fa";
        this.localizedTexts = new String[][]{{}, {"\u3000\u3000\u3000\u3000\u5c0f\u4e0d\u70b9\u6765", "\u5230\u4e86\u4e00\u4e2a\u5947\u5e7b", "\u7684\u5ce1\u8c37\uff0c\u7eff\u8272", "\u73af\u7ed5\uff0c\u6735\u6735\u767d", "\u4e91\u98d8\u6d6e\u5728\u8c37\u4e2d\uff0c", "\u8c03\u76ae\u7684\u5c0f\u4e0d\u70b9", "\u89c9\u5f97\u8fd9\u4e2a\u4e16\u754c", "\u771f\u662f\u975e\u5e38\u7684\u6709", "\u8da3\uff0c\u4e0d\u7981\u8ffd\u9010", "\u7740\u767d\u4e91\u8df3\u6765\u8df3", "\u53bb\uff0c\u4e00\u573a\u8ffd\u4e91", "\u9010\u98ce\u4e4b\u65c5\u5c31\u6b64", "\u5f00\u59cb\u4e86\u3002"}, {"\u3000\u3000\u3000\u3000\u901a\u8fc7\u952e\u76d8", "\u6216\u89e6\u6478\u5c4f\u4f7f\u5c0f", "\u4e0d\u70b9\u8df3\u5230\u66f4\u9ad8", "\u4e00\u5c42\u3002\u6bcf\u4e0a\u5230", "\u4e00\u5c42\uff0c\u5c06\u5f97\u5230", "\u76f8\u5e94\u7684\u5206\u6570\uff1b", "\u6389\u843d\u5c06\u4f1a\u51cf\u5c11", "\u4e00\u6761\u751f\u547d\uff0c\u5f53", "\u751f\u547d\u5168\u90e8\u7528\u5b8c\uff0c", "\u6e38\u620f\u5931\u8d25\u3002\u968f", "\u7740\u6e38\u620f\u7684\u8fdb\u884c\uff0c", "\u96be\u5ea6\u5c06\u4f1a\u9010\u6e10", "\u589e\u5927\uff0c\u4e91\u6735\u7684", "\u8fd0\u52a8\u901f\u5ea6\u4e5f\u4f1a", "\u8d8a\u6765\u8d8a\u5feb\u3002", "\u6e38\u620f\u4e2d\u7684\u9053\u5177\uff1a", "\u3000\u3000\u3000\u3000\u5728\u67d0\u4e9b\u7279", "\u5b9a\u9636\u6bb5\uff0c\u5c06\u6709", "\u82e5\u5e72\u9053\u5177\u51fa\u73b0\uff0c", "\u8df3\u5230\u9053\u5177\u6240\u5728", "\u7684\u4e91\u6735\u4e0a\uff0c\u5373", "\u53ef\u89e6\u53d1\u3002", "", "\u9053\u5177\u7c7b\u578b\uff1a", "\u53d8\u5927\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u5bbd", "\u5ea6\u589e\u52a0\uff1b", "\u53d8\u5c0f\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u5bbd", "\u5ea6\u53d8\u7a84\uff1b", "\u56fa\u5b9a\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u505c", "\u6b62\u79fb\u52a8\uff1b", "\u52a0\u901f\uff1a", "\u52a0\u5feb\u4e0a\u5c42\u4e91\u6735", "\u7684\u79fb\u52a8\u901f\u5ea6\uff1b", "\u589e\u52a0\u79ef\u5206\uff1a", "\u589e\u52a0\u5206\u6570100\uff1b", "\u589e\u52a0\u751f\u547d\uff1a", "\u589e\u52a0\u4e00\u6761\u751f\u547d"}, {"\u6e38\u620f\u5f00\u59cb\u524d\u6309", "\u952e\u64cd\u4f5c\u8bf4\u660e\uff1a", "\u65b9\u5411\u952e\u5de6\u3001\u53f3", "\u6216\u6570\u5b57\u952e4\u30016", "\u9009\u62e9\u83dc\u5355\u9879\uff1b", "\u529f\u80fdA\u952e\u5f00 /", "\u5173\u58f0\u97f3\uff1b", "\u4e2d\u5fc3\u952e\u3001\u53f3\u529f", "\u80fd\u952e\u6216\u6570\u5b57\u952e", "5\u786e\u5b9a\u9009\u62e9\uff1b", "\u6e38\u620f\u4e2d\u7684\u6309\u952e", "\u64cd\u4f5c\u8bf4\u660e\uff1a", "\u5de6\u529f\u80fd\u952e\u6682\u505c", "\u6e38\u620f\uff1b", "\u53f3\u529f\u80fd\u952e\u5f00 /", "\u5173\u58f0\u97f3\uff1b", "\u957f\u6309\u65b9\u5411\u952e\u4e0a\uff1a", "\u51c6\u5907\uff1b", "\u91ca\u653e\u65b9\u5411\u952e\u4e0a\uff1a", "\u8d77\u8df3\u3002", "\u6e38\u620f\u4e2d\u6709\u5173\u89e6", "\u6478\u5c4f\u7684\u64cd\u4f5c\u8bf4", "\u660e\uff1a", "\u51c6\u5907\uff1a", "\u5728\u89e6\u6478\u677f\u4e0a2~", "0\u7684\u533a\u57df\u5185\u4e0a", "\u4e0b\u6ed1\u52a8\uff1b", "\u8d77\u8df3\uff1a", "\u79bb\u5f00\u89e6\u6478\u5c4f\u3002"}, {"\u5728\u89e6\u6478\u677f\u4e0a2~0", "\u7684\u533a\u57df\u5185\u4e0a\u4e0b", "\u6ed1\u52a8\uff0c\u4f7f\u5c0f\u4e0d", "\u70b9\u8df3\u5230\u66f4\u9ad8\u4e00", "\u5c42\u3002"}};
        this.creditLines = new String[]{"\u793a\u4f8b\u6e38\u620f", "\u5de5\u4f5c\u5ba4", "", "\u66f4\u591a\u5e2e\u52a9\u8bf7\u8bbf", "\u95ee\uff1a", "www.studio-help.example", "\u6e38\u620f\u7248\u672c\uff1a", "  "};
        this.copyrightLines = new String[]{"\u793a\u4f8b\u6e38\u620f", "\u5de5\u4f5c\u5ba4", "\u7248 \u6743 \u6240 \u6709", "www.studio-help.example"};
    }

    void setEnglishText() {
        this.textSelect = "Select";
        this.textSoundOn = "Sound On";
        this.textSoundOff = "Sound Off";
        this.textBack = "Back";
        this.textOk = "OK";
        this.textCancel = "Cancel";
        this.textPause = "Pause";
        this.textResume = "Resume";
        this.textExit = "Exit";
        this.localizedTexts = new String[][]{{}, {"Green ", "surrounded,", "with pieces of ", "white clouds, ", "Cute pal ", "suddenly came ", "into a such ", "magical valley", "which he found", "really", "interesting and", "can\u2019t help ", "chasing after ", "the clouds. A ", "wonderful tour ", "has started at ", "this moment."}, {"You can control ", "it jump to a ", "high level by ", "pressing the ", "keyboard or ", "slipping on ", "the touching ", "screen.The more ", "levels you can ", "jump, the more ", "scores you will ", "get. The HP will ", "be decreased ", "when you fall ", "down. Game ", "failed if HP", "is zero.", "", "Props in the ", "game:", "Server props ", "will appear in", "certain stage. ", "You can use ", "them when jump ", "to the related", "cloud.", "", "Type of props:", "Increase: ", "broaden the ", "above cloud.", "Decrease: ", "narrow the ", "above cloud.", "Fix up: ", "stop moving ", "the above cloud.", "Accelerate: ", "speed up ", "the above cloud.", "Add score: ", "increasing 100", "scores.", "Add HP: ", "increasing HP."}, {"Before the ", "game starting, ", "the key ", "assignments ", "are listed ", "below.", "Left,Right ", "Direction key ", "or Number 4,6 ", "Key to select ", "the main menu.", "Left function ", "key to On/Off ", "sound.", "Center key, ", "Right Function ", "Key or Number ", "5 Key to ", "confirm.", "", "The key ", "assignments ", "are listed ", "below during ", "the game play.", "Left Function ", "Key to pause.", "Right Function ", "Key to On/Off ", "sound.", "Hold Up ", "Direction Key ", "to prepare.", "Release Up ", "Direction Key ", "to jump.", "", "The touching ", "screen ", "assignments ", "are listed ", "below.", "Prepare: slip ", "the touching ", "pad between ", "the scope of ", "2-0.", "Jump: be free ", "from the screen."}, {"Slip the ", "touching pad ", "between the ", "scope of 2-0 ", "to help cute ", "pal jump to ", "a higher layer."}};
        this.creditLines = new String[]{"Vendor:", "Sample Game", "Studio", "For more help", "information:", "www.studio-home.example", "Version: Ver 1.0"};
        this.copyrightLines = new String[]{"Sample Game", " Studio", "All Rights Reserved", "www.studio-home.example"};
    }

    void setTraditionalChineseText() {
        this.textSelect = "\u9078\u64c7";
        this.textSoundOn = "\u958b\u8072\u97f3";
        this.textSoundOff = "\u95dc\u8072\u97f3";
        this.textBack = "\u8fd4\u56de";
        this.textOk = "\u78ba\u5b9a";
        this.textCancel = "\u53d6\u6d88";
        this.textPause = "\u66ab\u505c";
        this.textResume = "\u6062\u5fa9";
        this.textExit = "\u9000\u51fa";
        this.localizedTexts = new String[][]{{}, {"\u3000\u3000\u3000\u3000\u5c0f\u4e0d\u9ede\u4f86", "\u5230\u4e86\u4e00\u500b\u5947\u5e7b", "\u7684\u5cfd\u8c37\uff0c\u7da0\u8272", "\u74b0\u7e5e\uff0c\u6735\u6735\u767d", "\u96f2\u98c4\u6d6e\u5728\u7a40\u4e2d\uff0c", "\u8abf\u76ae\u7684\u5c0f\u4e0d\u9ede", "\u89ba\u5f97\u9019\u500b\u4e16\u754c", "\u771f\u662f\u975e\u5e38\u7684\u6709", "\u8da3\uff0c\u4e0d\u7981\u8ffd\u9010", "\u8457\u767d\u96f2\u8df3\u4f86\u8df3", "\u53bb\uff0c\u4e00\u5834\u8ffd\u96f2", "\u9010\u98a8\u4e4b\u65c5\u5c31\u6b64", "\u958b\u59cb\u4e86\u3002"}, {"\u3000\u3000\u3000\u3000\u901a\u904e\u9375\u76e4", "\u6216\u89f8\u6478\u5c4f\u4f7f\u5c0f", "\u4e0d\u9ede\u8df3\u5230\u66f4\u9ad8", "\u4e00\u5c64\u3002\u6bcf\u4e0a\u5230", "\u4e00\u5c64\uff0c\u5c07\u5f97\u5230", "\u76f8\u61c9\u7684\u5206\u6578\uff1b", "\u6389\u843d\u5c07\u6703\u6e1b\u5c11", "\u4e00\u689d\u751f\u547d\uff0c\u7576", "\u751f\u547d\u5168\u90e8\u7528\u5b8c\uff0c", "\u904a\u6232\u5931\u6557\u3002\u96a8", "\u8457\u904a\u6232\u7684\u9032\u884c\uff0c", "\u96e3\u5ea6\u5c07\u6703\u9010\u6f38", "\u589e\u5927\uff0c\u96f2\u6735\u7684", "\u904b\u52d5\u901f\u5ea6\u4e5f\u6703", "\u8d8a\u4f86\u8d8a\u5feb\u3002", "\u904a\u6232\u4e2d\u7684\u9053\u5177\uff1a", "\u3000\u3000\u3000\u3000\u5728\u67d0\u4e9b\u7279", "\u5b9a\u968e\u6bb5\uff0c\u5c07\u6709", "\u82e5\u5e72\u9053\u5177\u51fa\u73fe\uff0c", "\u8df3\u5230\u9053\u5177\u6240\u5728", "\u7684\u96f2\u6735\u4e0a\uff0c\u5373", "\u53ef\u89f8\u767c\u3002", "", "\u9053\u5177\u985e\u578b\uff1a", "\u8b8a\u5927\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u5bec", "\u5ea6\u589e\u52a0\uff1b", "\u8b8a\u5c0f\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u5bec", "\u5ea6\u8b8a\u7a84\uff1b", "\u56fa\u5b9a\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u505c", "\u6b62\u79fb\u52d5\uff1b", "\u52a0\u901f\uff1a", "\u52a0\u5feb\u4e0a\u5c64\u96f2\u6735", "\u7684\u79fb\u52d5\u901f\u5ea6\uff1b", "\u589e\u52a0\u7a4d\u5206\uff1a", "\u589e\u52a0\u5206\u6578100\uff1b", "\u589e\u52a0\u751f\u547d\uff1a", "\u589e\u52a0\u4e00\u689d\u751f\u547d"}, {"\u904a\u6232\u958b\u59cb\u524d\u6309", "\u9375\u64cd\u4f5c\u8aaa\u660e\uff1a", "\u65b9\u5411\u9375\u5de6\u3001\u53f3", "\u6216\u6578\u4f4d\u93754\u30016", "\u9078\u64c7\u529f\u80fd\u8868\u9805\uff1b", "\u5de6\u529f\u80fd\u9375\u958b /", "\u95dc\u8072\u97f3\uff1b", "\u4e2d\u5fc3\u9375\u3001\u53f3\u529f", "\u80fd\u9375\u6216\u6578\u4f4d\u9375", "5\u78ba\u5b9a\u9078\u64c7\uff1b", "\u904a\u6232\u4e2d\u7684\u6309\u9375", "\u64cd\u4f5c\u8aaa\u660e\uff1a", "\u5de6\u529f\u80fd\u9375\u66ab\u505c", "\u904a\u6232\uff1b", "\u53f3\u529f\u80fd\u9375\u958b /", "\u95dc\u8072\u97f3\uff1b", "\u9577\u6309\u65b9\u5411\u9375\u4e0a\uff1a", "\u6e96\u5099\uff1b", "\u91cb\u653e\u65b9\u5411\u9375\u4e0a\uff1a", "\u8d77\u8df3\u3002", "\u904a\u6232\u4e2d\u6709\u95dc\u89f8", "\u6478\u5c4f\u7684\u64cd\u4f5c\u8aaa", "\u660e\uff1a", "\u6e96\u5099\uff1a", "\u5728\u89f8\u6478\u677f\u4e0a2~", "0\u7684\u5340\u57df\u5167\u4e0a", "\u4e0b\u6ed1\u52d5\uff1b", "\u8d77\u8df3\uff1a", "\u96e2\u958b\u89f8\u6478\u5c4f\u3002"}, {"\u5728\u89f8\u6478\u677f\u4e0a2~0", "\u7684\u5340\u57df\u5167\u4e0a\u4e0b", "\u6ed1\u52d5\uff0c\u4f7f\u5c0f\u4e0d", "\u9ede\u8df3\u5230\u66f4\u9ad8\u4e00", "\u5c64\u3002"}};
        this.creditLines = new String[]{"\u793a\u4f8b\u904a\u6232", "\u5de5\u4f5c\u5ba4", "", "\u66f4\u591a\u5e6b\u52a9\u8acb\u8a2a", "\u554f\uff1a", "www.studio-help.example", "\u904a\u6232\u7248\u672c\uff1a", "   Ver 1.0"};
        this.copyrightLines = new String[]{"\u793a\u4f8b\u904a\u6232", "\u5de5\u4f5c\u5ba4", "\u7248 \u6b0a \u6240 \u6709", "www.studio-home.example"};
    }
    
    public void emptyHook() {
    }
}
