import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements CommandListener {

    static final boolean ENABLED = true;
    static final boolean debugMode = false;
    static final int SCREEN_WIDTH = 240;
    static final int SCREEN_TALL = 320;
    static final int PANEL_WIDTH = 176;
    static final int PANEL_HEIGHT = 176;
    static final int ITEM_COUNT = 28;
    static final int TILE_SIZE = 20;
    static final int ZERO_OFFSET = 0;
    /**
     * Shared by randomInRange and nextRandom. It is seeded from the clock, so each launch draws a
     * different sequence.
     */
    public static Random randomSource = new Random(System.currentTimeMillis());
    /**
     * Read and set only by randomInRange. nextRandom draws from the same source without checking
     * it.
     */
    private static boolean randomBusy;
    /**
     * Negative codes cannot clash with the printable key codes below. commandAction feeds -6 and
     * -7 into keyPressed, so soft-key handling must keep these values.
     */
    static final int KEY_NONE = -1;
    static final int KEY_BACK = -2;
    static final int KEY_CLEAR = -3;
    static final int KEY_CANCEL = -4;
    static final int KEY_SOFT_LEFT = -6;
    static final int KEY_SOFT_RIGHT = -7;
    static final int KEY_FIRE = -5;
    /**
     * These match the MIDP Canvas key codes, which are the character codes of '0' to '9'. KEY_STAR
     * is '*' (42) and KEY_POUND is '#' (35).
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
    int slot = ZERO_OFFSET;
    int bgColor;
    boolean visible = true;
    float[] cameraVector = new float[3];
    float rotationAngle = 10.0F;
    int repaintCount = ZERO_OFFSET;
    int screenPhase = FIRST_PAGE;
    final int hudY;
    final int hudBottom;
    final int rowCount;
    final int colCount;
    int[] pixelBuf;
    int[] depthBuf;
    int[] pixelBuffer;
    int[] byteBuffer;
    final int menuTop;
    final int menuBottom;
    final int cellSize2;
    final int cellSpan;
    final int modeIdle;
    final int modePlay;
    final int modePause;
    final int modeOver;
    final int modeWin;
    final int columnCount;
    float[] vecBack;
    float[] scaleTable;
    float[] vecLeft;
    float[] origRight;
    float[] defaultOrigin;
    float[] vecDown;
    float[] dirVector;
    float[] plateTranslation;
    float[] rightVector;
    int dyLimit;
    int frameIndex;
    int hatchTimer;
    int bonus;
    int combo;
    int comboLimit;
    int comboStep;
    int comboCount;
    int cursorY;
    int choiceFlag;
    int frameCount;
    int missCount;
    int leftSteps;
    int hitCount;
    int clearCount;
    int bonusCount;
    int idleTicks;
    int lastKey2;
    int[] colorTable;
    int[] mapBuf;
    boolean soundOn;
    boolean flagRight;
    boolean canMoveRight;
    boolean canMoveDown;
    boolean animating;
    boolean paused;
    int countdown;
    final int rowOffset;
    final int colOffset;
    final int infoY;
    final int infoX;
    int dyStep;
    int dxStep;
    int boardTop;
    int boardLeft;
    boolean animating3;
    boolean paused2;
    int cameraStep;
    int flipStep;
    int blinkStep;
    int hudLeft;
    int hudRight;
    int hudTop;
    int iconSize;
    int anim;
    boolean blinking;
    boolean flashOn;
    final int mapHeight;
    final int viewTop;
    int frameCounter;
    final int tileSize;
    final int lineH;
    final int lives;
    int[][] tileMap;
    final int gridCells;
    int[][] cellStates;
    int gridIndex;
    final int dirNone;
    final int dirUp;
    final int dirDown;
    int wipeWidth;
    final int frameMs;
    boolean hasSave;
    boolean inGame;
    boolean dirty;
    boolean pressed;
    boolean active;
    boolean ready;
    int pageIdx;
    boolean levelUp;
    final int menuBottomY;
    int boardBottom;
    int dropTimer;
    final int rowsVisible;
    int spawnInterval;
    boolean dropping;
    boolean sliding;
    boolean dragging;
    boolean rotating;
    String versionText;
    boolean bufferReady;
    boolean firstRun;
    boolean bossMode;
    boolean confirmFlag;
    final int[][] chainPoints;
    int dialog;
    int blinkTimer;
    boolean blinkFlag;
    final int menuRight;
    int menuIndex2;
    boolean blinkOn;
    boolean downPressed;
    int difficulty;
    boolean autoPlay;
    final int boardCols;
    final int boardRows;
    final int cellHeight;
    final int maxLevel;
    final int cellDepth;
    final String[][] helpLines;
    static final byte MODE_PLAY = 5;
    static final byte BYTE_FOUR = 4;
    final char[] base64Chars;
    final int clipX;
    final int cellSize;
    int[] pendingKeys;
    int backdropY;
    int hudY2;
    static Image[] backgroundImages = new Image[ITEM_COUNT];
    AnimatedSprite itemRenderer;
    AnimatedSprite rightPool;
    static Graphics sharedGraphics = null;
    Graphics3D graphics3D;
    World world;
    Graphics canvasGraphics;
    Graphics bufferGraphics;
    Camera camera;
    Light light;
    BackgroundSprite backdropSprite;
    BackgroundSprite plateLoader;
    Group rootGroup;
    Group plateGroup;
    Group overlayGroup;
    private Random rng;
    static Image[] germFrames = new Image[ITEM_COUNT];
    static Image backdropImage;
    Image offscreenImage;
    static Image blinkSprite;
    static Image dangerImage;
    static Image bonusImage;
    Image backgroundImage;
    static Image gameOverImage;
    Image titleImage;
    static Image aidLifeIcon;
    static Image spriteImage;
    static Image acusIcon;
    static Image bannerSprite;
    static Image coverImage;
    static Image pointerImage;
    static Image menuImage;
    static Image hudIcon;
    static Image digitSprites;
    Image helpHeader;
    Image iconImage;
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
    Image bannerImage;
    Image hintImage;
    Image sideImage;
    Image keyImage;
    Image aidLifeSource;
    Image bgImage;
    Image background;
    Image frameImage;
    Image helpHeaderSource;
    Image2D backgroundImage2D;
    Image2D sideImage2D;
    Image2D overlayImage2D;
    Background background3;
    Background background2;
    Background backdropBg;
    Image scratchImage;
    Image rgbImage;
    Image overlayImage;
    SceneBuilder sceneBuilder;
    Group leftGroup;
    Group sceneRoot;
    Group rightGroup;
    Group boardGroup;
    Group uiGroup;
    PlayerController config;
    PlayerController[] germs;
    Transform camTransform;
    Transform modelTransform;
    Transform poseTransform;
    int keyCode;
    int menuIndex;
    int bitCount;
    int menuCursor2;
    boolean loaded;
    int currentState;
    Command leftCommand;
    Command rightCommand;
    boolean pendingResume;
    String locale;
    String labelText;
    GameMidlet midlet;
    Image gameOverMusic;
    Image auxImage;
    Image progressImage;
    int pendingAction;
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
    static int lastKeyAction;
    boolean keyPending;
    boolean resumed;
    static final int ONE_SECOND_MS = 1000;
    long lastTickMillis;
    static int loadCounter;
    static final int STATE_TITLE = 100;
    static final int KEY_A = 101;
    static final int STATE_OPTIONS = 102;
    static final int STATE_SCORES = 103;
    static final int HUD_Y = 104;
    static final int STATE_ENTRY = 105;
    static final int STATE_GAME = 106;
    static final int STATE_QUIT = 107;
    int hatchCount;
    static final int LAYER_BACK = 0;
    static final int LAYER_MID = 1;
    static final int LAYER_FRONT = 2;
    int slideOffset;
    int loadStep;
    static final int LAYER_TOP = 3;
    static final int FADE_STEPS = 54;
    static final int HEIGHT_OFFSET = 17;
    static final int SPACING = 6;
    Image cacheImgA;
    Image cacheImgB;
    int lastState;
    static final int MODE_ENTRY = 0;
    static final int MODE_RANK = 1;
    int mode;
    int nextScreen;
    boolean rowFull;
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
    byte[] saveBytes;
    boolean saveLoaded;
    static final byte BYTE_FOUR_B = 4;
    Image tempImage;
    byte[][] recordData;
    int[] scoreValues;
    byte[] nameBytes;
    byte nameLength;
    byte nameCursor;
    byte letterIndex;
    int entryX;
    int entryY;
    int entryWidth;
    int entryHeight;
    int entryStep;
    int entryOffset;
    String playerName;
    static final int ENTRY_NONE = 0;
    static final int ENTRY_NAME = 1;
    static final int ENTRY_CONFIRM = 2;
    static final int ENTRY_DONE = 3;
    static final int ENTRY_MAX = 5;
    int entryState;
    int entryTimer;
    static final int ENTRY_ROWS = 2;
    final String[][] menuTexts;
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
    int textLine;
    static final int LINES_PER_PAGE = 4;
    int textX;
    int textY;
    int textWidth;
    int textHeight;
    String[] textLines;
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
    static int musicIndex;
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
    Player[] soundPlayers;
    Player titlePlayer;
    Player gamePlayer;
    Player winPlayer;
    Player losePlayer;
    Player effectPlayer;
    static String defaultName = "ravlon";
    boolean musicOn;
    final int volumeStep;
    final int volumeMax;
    final int volumeMin;
    String[] optionLabels;
    int optionIndex;
    static final int OPTION_COUNT = 3;
    int[][] spawnPoints;
    int spawnX;
    int spawnY;
    int spawnTimer;
    int spawnCount;
    int waveIndex;
    int waveTimer;
    int waveSize;
    boolean waveActive;
    int waveCount;
    static final int MAX_WAVES = 4;
    int[][][] levelLayouts;
    int[][] currentLayout;
    int layoutIndex;
    static final int TURN_IDLE = 0;
    static final int TURN_PLAYER = 1;
    static final int TURN_ENEMY = 2;
    int turnState;
    int turnTimer;
    int turnCount;
    String statusMessage;
    static final int MAX_GERMS = 6;
    int targetX;
    int targetY;
    int targetIndex;
    int targetTimer;
    static final int CELL_BLOCKED = -1;
    static final int CELL_EMPTY = 0;
    static final int CELL_GERM = 1;
    static final int CELL_WALL = 6;
    static final int CELL_ITEM = 2;
    static final int CELL_BONUS = 3;
    static final int CELL_BOSS = 4;
    int[][] cellGrid;
    static final int NEIGHBOR_COUNT = 4;
    static final int FADE_ALPHA = 85;
    static final int BORDER = 2;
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
    static int fontWidth;
    static int fontHeight;
    Player bgmPlayer;
    boolean bgmLooping;
    static String deviceModel = "none";
    static boolean supports3D = true;
    private static final String OPENING_PUNCTUATION = "\u201c\u2018";
    private static final String CLOSING_PUNCTUATION = "\uff0c\u3002\u201d\uff01\uff1a\uff1f\u2019";
    private static final String SAMPLE_TEXT = "\u4e2d\u6587\u793a\u4f8b";
    String wrapBuffer;
    static final byte BYTE_THREE = 3;
    byte[] settingsBytes;
    String textOk;
    String textBack;
    String textYes;
    String textNo;
    String textMenu;
    String textPause;
    String textContinue;
    String textExit;
    String textHelp;
    String[][] aboutLines;
    String[] levelNames;
    String[] rankNames;
    static final int ALIGN_LEFT = 0;
    static final int ALIGN_CENTER = 1;
    static final int ALIGN_RIGHT = 2;
    static final int ALIGN_JUSTIFY = 3;
    int scrollY;
    int scrollMax;
    boolean scrolling;

    // Returns min while another call is in progress.
    public static int randomInRange(int min, int max) {
        if (randomBusy)
            return min;
        // The flag is raised before the draw and dropped after it. While it is up, callers get min
        // back instead of a value from the shared source.
        randomBusy = true;
        int nextInt = randomSource.nextInt();
        // Negative draws are flipped so the remainder below is non-negative and the result does
        // not fall under min.
        if (nextInt < 0)
            nextInt = -nextInt;
        // The span is max - min + 1, so both ends are included. For example, (2, 5) gives a span
        // of 4 and a result of |n| % 4 + 2, which is 2 to 5. max must be at least min: when max +
        // 1 equals min the span is zero and the modulo throws ArithmeticException.
        int i3 = nextInt % ((max + 1) - min) + min;
        randomBusy = false;
        return i3;
    }

    /**
     * Replaces both soft-key labels in one step. The old pair is removed before the new one is
     * added, so at most one OK and one CANCEL command from this method stay on the canvas. On the
     * first call both fields are still null, and MIDP removeCommand ignores null.
     */
    protected void setSoftKeys(String s, String s1) {
        removeCommand(leftCommand);
        removeCommand(rightCommand);
        // The command type, not the label, decides which key code commandAction sends. OK means
        // left, and CANCEL or anything else means right.
        leftCommand = new Command(s, Command.OK, 0);
        rightCommand = new Command(s1, Command.CANCEL, 0);
        addCommand(leftCommand);
        addCommand(rightCommand);
    }

    /**
     * Turns command presses into soft-key presses, so menus and game states handle both input
     * paths through keyPressed alone.
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command.getCommandType() == Command.OK) {
            keyPressed(KEY_SOFT_LEFT);
        } else {
            keyPressed(KEY_SOFT_RIGHT);
        }
    }

    protected void hideNotify() {
    }

    /**
     * Full-screen mode is set again each time the canvas is shown. This also applies any pause
     * that suspendGame deferred.
     */
    protected void showNotify() {
        showFullScreen();
    }

    public void clearSuspended() {
        midlet.suspended = false;
    }

    /**
     * Called when the application is being suspended.
     */
    public void suspendGame() {
        // On the scores screen with sub-code 0, the midlet is not marked suspended. The pause is
        // deferred to the next showFullScreen, which calls pauseGame once and clears the request.
        // In every other state only midlet.suspended is set here.
        if (currentState == STATE_SCORES && stateSubCode == 0) {
            pendingResume = true;
        } else
            midlet.suspended = true;
    }

    /**
     * Uses the same inclusive formula as randomInRange, with the same max >= min rule. It skips
     * the busy guard, so it never returns min early. For example, (0, 9) uses a span of 10 and
     * yields 0 to 9.
     */
    public int nextRandom(int min, int max) {
        int nextInt = randomSource.nextInt();
        if (nextInt < 0)
            nextInt = -nextInt;
        return nextInt % ((max + 1) - min) + min;
    }

    public void showFullScreen() {
        // Runs before the deferred pause, so pauseGame sees the canvas already in full-screen
        // mode.
        setFullScreenMode(true);
        if (pendingResume) {
            pauseGame();
            // Cleared only after pauseGame returns. Without this reset, every later show would
            // pause the game again.
            pendingResume = false;
        }
    }

}
