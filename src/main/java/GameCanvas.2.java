import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Transform;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements CommandListener {
	final int hudRight = 199;
	final int hudBottom = 233;
	final int rowCount = 6;
	final int colCount = 39;
	int[] rgbBuffer = new int[6400];
	int[] rgbBackBuffer = new int[6400];
	int[] lineBuffer = new int[640];
	int[] lineBackBuffer = new int[640];
	final int centerX = 109;
	final int centerY = 118;
	final int cellWidth = 17;
	final int cellHeight = 24;

	/** 方向编号 */
	final int faceBack = 0;
	final int faceFront = 1;
	final int faceLeft = 2;
	final int faceRight = 3;
	final int faceUp = 4;
	final int faceDown = 5;

	/** 各方向的单位向量 */
	float[] vecBack = new float[]{0.0F, 0.0F, -1.0F, 1.0F};
	float[] vecFront = new float[]{0.0F, 0.0F, 1.0F, 1.0F};
	float[] vecLeft = new float[]{-1.0F, 0.0F, 0.0F, 1.0F};
	float[] vecRight = new float[]{1.0F, 0.0F, 0.0F, 1.0F};
	float[] vecUp = new float[]{0.0F, 1.0F, 0.0F, 1.0F};
	float[] vecDown = new float[]{0.0F, -1.0F, 0.0F, 0.0F};
	float[] workVector = new float[4];
	float[] rotatedVector = new float[4];
	float[] resultVector = new float[4];

	int stepSize = 8;
	int frameCount = 0;
	int spawnInterval = 10;
	int spawnTimer = 0;
	int combo = 0;
	int comboLimit = 10;
	int score = 0;
	int level = 0;
	int remainingGerms = 0;
	int rotationX = 0;
	int rotationY = 0;
	int targetRotX = 0;
	int targetRotY = 0;
	int angleStep = 0;
	int blinkTimer = 0;
	int shakeTimer = 0;
	int hitTimer = 0;
	int stateTimer = 0;
	int[] sceneBuffer = new int[50112];
	int[] germData = new int[2205];
	boolean soundEnabled = true;
	boolean musicEnabled = true;
	boolean vibrationEnabled = true;
	boolean hintsEnabled = true;
	boolean repaintNeeded = true;
	boolean pausedFlag = false;
	int health = 15;
	final int iconWidth = 26;
	final int iconHalfWidth = 13;
	final int counterX = 93;
	final int counterY = 38;
	int menuSelection = 0;
	int pageIndex;
	boolean gameLoaded = false;
	boolean levelCleared = false;
	int cursorIndex = 0;
	int marginLeft = 11;
	int marginTop = 6;
	int rowHeight = 16;
	int rowGap = 23;
	int pageRows = 27;
	int lineSpacing = 15;
	int scrollOffset = 0;
	boolean scrolling = false;
	final int startZ = 370;
	final int minZ = -50;
	/**
	 * Starts at startZ.
	 */
	int cameraZ = 370;
	final int tileSize = 33;
	final int lineH = 15;
	final int spawnPointCount = 4;
	/**
	 * The row count must equal spawnPointCount (4). Each row holds two coordinates.
	 */
	int[][] spawnPoints = new int[4][2];
	final int pathPointCount = 6;
	/**
	 * The row count must equal pathPointCount (6).
	 */
	int[][] pathPoints = new int[6][2];
	final int playStart = 0;
	final int playRunning = 1;
	final int playOver = 2;
	final int targetFrames = 60;
	boolean upPressed = false;
	boolean downPressed = false;
	boolean leftPressed = false;
	boolean rightPressed = false;
	boolean firePressed = false;
	boolean anyKeyPressed = false;
	int keyHoldTime = 0;
	boolean keyRepeat = false;
	final int helpTop = 108;
	int helpPage = 0;
	final int heartCount = 4;
	int heartY = 38;
	boolean showTitle = true;
	boolean showHelp = false;
	boolean showAbout = false;
	boolean showRank = false;
	boolean showOptions = false;
	boolean firstRun = true;
	boolean confirmExit = false;
	boolean gameOverShown = false;

	/** 数字键 0~9 在屏幕上的位置 */
	final int[][] keypadPositions = new int[][]{{166, 160}, {142, 160}, {118, 160}, {166, 143}, {142, 143}, {118, 143}, {166, 126},
			{142, 126}, {118, 126}, {142, 109}};
	int currentLevel = 1;
	int levelProgress = 0;
	boolean levelIntro = true;
	final int introDuration = 140;
	boolean drawHud = true;
	boolean drawGerms = true;
	int difficulty = 1;
	boolean autoPlay = true;
	/**
	 * Must match the eight pages of helpText. Every page holds exactly helpLineCount (5) strings,
	 * with empty strings as padding.
	 */
	final int helpPageCount = 8;
	final int helpLineCount = 5;
	final int helpTextX = 22;
	final int helpTextY = 57;
	final int helpLineHeight = 16;

	/** 帮助文字，每页 5 行 */
	final String[][] helpText = new String[][]{{"        \u300a\u5065\u5eb7\u4fdd\u536b\u6218\u300b",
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

	/** 排行榜输入名字可用的字符 */
	final char[] nameChars = new char[]{'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
			'T', 'U', 'V', 'W', 'X', 'Y', 'Z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '-', '/', '_',
			'.', '@', '#', ' ', '|'};
	final int rankOffsetX = -51;
	final int rankOffsetY = -7;
	int[] scoreDigits = new int[10];
	int digitCount = 0;
	int zoomLevel = 1;
	AnimatedSprite itemRenderer = new AnimatedSprite();
	AnimatedSprite effectRenderer = new AnimatedSprite();

	/** 共用的 Graphics 对象 */
	static Graphics sharedGraphics = null;
	Graphics3D graphics3D = Graphics3D.getInstance();
	private Random rng = new Random();

	static Image[] germFrames = new Image[28];
	Image backgroundImage; //背景
	Image edgeSprite;

	PlayerController config = new PlayerController(sharedGraphics, this);
	PlayerController[] germs = new PlayerController[4];
	Transform camTransform = new Transform();
	Transform modelTransform = new Transform();
	Transform poseTransform = new Transform();

	int menuOffset = 0;
	int menuIndex = 0;
	int menuCursor = 0;
	boolean loaded = false;
	int gameState = 0;
	String locale = "";
	String labelText = "";
	GameMidlet midlet;

	/** 触屏事件：1 拖动，2 按下，3 抬起 */
	int pendingAction;
	int pointerX;
	int pointerY;
	boolean pendingSave = false;
	int textPage = 1;
	int textScroll = 0;
	int sceneWidth;
	int sceneHeight;
	int barX;
	int barY;
	int barWidth;
	boolean flashOn;
	static final int TITLE_Y = 104;
	Image splashImage = null;
	Image menuImage = null;
	int splashTimer = 0;
	boolean splashDone = false;
	final int digitWidth = 18;
	final int digitHeight = 18;
	byte[] rankRecord = new byte[4];
	byte[][] rankRecords;
	int[] rankScores;
	byte[] rankEntry;
	int rankCursor = 0;
	int rankPage = 1;
	int rankBlink = 0;
	String rankStoreName = "GoGoGoRank";

	/** 关于页面文字 */
	final String[][] aboutText = new String[][]{{"\u7248\u6743\u6240\u5c5e\uff1a", "\u793a\u4f8b\u6e38\u620f",
			"\u5de5\u4f5c\u5ba4", "\u66f4\u591a\u5e2e\u52a9\u8bf7\u8bbf\u95ee\uff1a",
			"www.game.example", "\u6e38\u620f\u7248\u672c\uff1a"},
			{"\u5ba2\u670d\u7535\u8bdd\uff1a", "000-00000000", "", "\u5ba2\u670d\u90ae\u4ef6\uff1a",
			"help@support.example", ""}};
	static final int TICK_MS = 20;
	Player[] soundPlayers = new Player[3];
	boolean soundLoaded = false;
	final int softKeyTextX = 14;
	final int softKeyTextY = 21;
	final int softKeyGap = 4;

	/** 软键文字：确定、返回、退出、暂停、恢复、翻页 */
	String[] softKeyLabels = new String[]{"\u786e", "\u5b9a", "\u8fd4", "\u56de", "\u9000", "\u51fa", "\u6682", "\u505c", "\u6062",
			"\u590d", "\u7ffb", "\u9875"};
	int[][] levelGerms = new int[][]{new int[0], new int[0], new int[0]};
	int levelIndex = 0;
	int[][][] waveTemplates = new int[][][]{new int[0][], {{0, 100, 0}, {2, 100, 0}}, {{2, 100, 0}, {2, 100, 0}},
			{{2, 100, 0}, {0, 100, 0}}, {{3, 100, 0}, {4, 100, 0}}, {{2, 100, 0}, {4, 100, 0}},
			{{6, 100, 0}, {2, 100, 0}}, {{0, 100, 0}, {3, 100, 0}}, {{3, 100, 0}, {2, 100, 0}},
			{{2, 100, 0}, {6, 100, 0}}, {{6, 100, 0}, {0, 100, 0}}, {{4, 100, 0}, {6, 100, 0}},
			{{4, 100, 0}, {3, 100, 0}}, {{3, 100, 0}, {2, 100, 0}}, {{6, 100, 0}, {3, 100, 0}},
			{{0, 100, 0}, {2, 100, 1}}};
	/**
	 * Each row has 26 values read as 13 pairs. A -1,-1 pair marks an unused slot, and the other
	 * pairs chain end to start from 0 up to 50.
	 */
	int[][] spawnTable = new int[][]{{0, 10, 10, 20, -1, -1, 20, 25, -1, -1, 25, 35, 35, 40, -1, -1, 40, 50, -1, -1, -1, -1, -1,
			-1, -1, -1},
			{0, 5, 5, 10, 10, 12, 12, 15, 15, 17, 17, 27, 27, 32, -1, -1, 32, 42, 42, 44, 44, 46, 46, 48, 48, 50},
			{0, 3, 3, 5, 5, 8, 8, 11, 11, 14, 14, 17, 17, 22, 22, 24, 24, 25, 25, 30, 30, 40, 40, 45, 45, 50},
			{0, 3, 3, 5, 5, 7, 7, 8, 8, 10, 10, 12, 12, 16, 16, 18, 18, 20, 20, 30, 30, 35, 35, 45, 45, 50},
			{0, 3, 3, 5, 5, 7, 7, 8, 8, 10, 10, 12, 12, 16, 16, 18, 18, 20, 20, 30, 30, 35, 35, 45, 45, 50}};
	String scoreText = "00000";
	int colorCount = 6;
	int spawnCount = 0;
	int lastColor = -1;
	/**
	 * Every row has 13 values. Rows are indexed in parallel, so new rows must keep that length.
	 */
	int[][] colorWeights = new int[][]{{2, 0, 100, 0, 15, 0, 15, 0, 10, 0, 5, 0, 5}, {1, 3, 10, 15, 40, 15, 35, 10, 25, 5, 15, 5, 15},
			{0, 5, 30, 40, 50, 35, 50, 25, 45, 15, 40, 15, 40}, {6, 0, 0, 50, 75, 50, 70, 45, 60, 40, 50, 40, 50},
			{4, 3, 10, 75, 85, 70, 85, 60, 80, 50, 75, 50, 75},
			{3, 5, 30, 85, 100, 85, 100, 80, 100, 75, 100, 75, 100}};
	static final int GRID_ROWS = 4;
	/**
	 * The first dimension must equal GRID_ROWS.
	 */
	int[][] rowColors = new int[4][10];
	Player musicPlayer = null;
	boolean musicPlaying = false;
	private static final String punctChars = "，。”！：？’";
	String optionsStoreName = "DozenOptions";
	byte[] pinBuf;
	String textOk = null;
	String textBack = null;
	String textExit = null;
	String textPause = null;
	String textResume = null;
	String textMenu = null;
	String textHelp = null;
	String textAbout = null;
	String textRank = null;
	String[][] localizedTexts = null;
	String[] menuItems = null;
	String[] optionItems = null;
	static final int LANG_DEFAULT = 0;
	int rankPosition;
	/** 语言：0 英文，1 简体，2 繁体 */
	int defaultMode;
	boolean autoStarted;

	/**
	 * Everything after loadOptions is in one try block. If an image fails to load, the rank arrays
	 * stay null, and loadScores and loadSettings are skipped.
	 */
	public GameCanvas(GameMidlet parent) {
		setFullScreenMode(true);
		locale = System.getProperty("microedition.locale");
		sceneWidth = 240;
		sceneHeight = 320;
		// With the fixed 240x320 scene, barX = 80 + 12 = 92, barY = 160 + 80 = 240 and barWidth =
		// 92 * 2 - 3 = 181.
		barX = sceneWidth / 3 + 12;
		barY = sceneHeight / 2 + 80;
		barWidth = barX * 2 - 3;
		this.midlet = parent;
		try {
			loadOptions();
		} catch (Exception e) {
		}
		try {
			backgroundImage = Image.createImage("/bg1.png");
			if (edgeSprite == null) {
				edgeSprite = Image.createImage("/button_tip.png");
			}
			// Five rank entries of 4 bytes each. rankScores holds the five matching scores, and
			// rankEntry holds one 4-byte entry.
			rankRecords = new byte[5][4];
			rankScores = new int[5];
			rankEntry = new byte[4];
			try {
				// getAppProperty gives null when the attribute is absent, and toLowerCase then
				// throws. The catch below then falls back to the system locale.
				labelText = midlet.getAppProperty("Default-Language").toLowerCase();
				if (labelText.equals("en")) {
					defaultMode = 0;
				} else if (labelText.equals("sc")) {
					defaultMode = 1;
				} else if (labelText.equals("tc")) {
					defaultMode = 2;
				} else {
					//没有指定，按系统语言
					locale = System.getProperty("microedition.locale");
					// A locale that starts with neither "en" nor "zh" leaves defaultMode at its
					// earlier value. A null locale throws here and again in the catch, so the
					// outer catch skips the rank and settings loading.
					if (locale.startsWith("en")) {
						defaultMode = 0;
					} else if (locale.startsWith("zh"))
					{
						// indexOf must be above 0, so "CN" has to follow something, as in "zh-CN"
						// at index 3. Any other "zh" locale picks mode 2.
						if (locale.indexOf("CN") > 0)
						{
							defaultMode = 1;
						} else
						{
							defaultMode = 2;
						}
					}
				}
			} catch (Exception ex)
			{
				locale = System.getProperty("microedition.locale");
				System.out.println("locale : " + locale);
				if (locale.startsWith("en")) {
					defaultMode = 0;
				} else if (locale.startsWith("zh"))
				{
					if (locale.indexOf("CN") > 0)
					{
						defaultMode = 1;
					} else
					{
						defaultMode = 2;
					}
				}
			}
			loadScores();   //读取排行榜存档
			pinBuf = new byte[3];
			loadSettings();
			System.out.println("auto " + autoStarted);
		} catch (Exception ex) {
		}
		setLabels("", "");
		setCommandListener(this);
	}

	public void pointerDragged(int xx, int xy) {
		pendingAction = 1;
		pointerX = xx;
		pointerY = xy;
	}

	/**
	 * Both edges count as inside. A point on topLeft or bottomRight returns true.
	 */
	public static boolean inRect(IntPoint p, QuadRect r) {
		if (p.x <= r.bottomRight.x && p.x >= r.topLeft.x && p.y >= r.topLeft.y && p.y <= r.bottomRight.y) {
			return true;
		}
		return false;
	}

	/**
	 * The point is built with its arguments as (y, x), swapped from the touch coordinates. Keep
	 * this order in step with how the QuadRect arguments are laid out.
	 */
	public boolean inLeftKey(int x, int y) {
		return inRect(new IntPoint(y, x), new QuadRect(0, 0, 21, 43));
	}

	public boolean inRightKey(int x, int y) {
		return inRect(new IntPoint(y, x), new QuadRect(0, 197, 21, 43));
	}

	/**
	 * The absolute differences are compared with <=, so the limits are inclusive. For (10, 10)
	 * against (13, 8) with e = 3 and f = 2, the deltas are 3 and 2 and the result is true.
	 */
	private boolean withinDist(int a, int b, int c, int d, int e, int f) {
		if (Math.abs(a - c) <= e && Math.abs(b - d) <= f) {
			return true;
		} else {
			return false;
		}
	}

	public void pointerPressed(int xx, int xy) {
		System.out.println(xx);
		System.out.println(xy);
		pendingAction = 2;
		pointerX = xx;
		pointerY = xy;
	}

	/**
	 * A touch on a soft key area is replayed as a key press, then the state handler runs, then the
	 * key release. The switch reads gameState after keyPressed, so a state change made by the soft
	 * key also decides whether onPointerPressed runs.
	 */
	public void pointerReleased(int xx, int xy) {
		pendingAction = 3;
		pointerX = xx;
		pointerY = xy;
		//触屏点到软键区域时模拟左右软键
		if (inLeftKey(xx, xy)) {
			keyPressed(-6);
		}

		if (inRightKey(xx, xy)) {
			keyPressed(-7);
		}
		switch (gameState)
		{
			case 100:
				onPointerPressed(xx, xy);
				break;
			default:
				break;
		}
		// The release is sent only after the press and the state handling. A handler that keys on
		// release therefore sees the press first.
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
	 * This always reports 128 wide and 144 high, whatever the real screen is. It ignores the
	 * 240x320 scene size set in the constructor, so callers that size drawing from it get 128x144.
	 */
	public int getWidth() {
		return 0x80;
	}

	public int getHeight() {
		return 0x90;
	}

	public int getMenuIndex()
	{
		return menuIndex;
	}

	/**
	 * sharedGraphics starts as null and is also null when config is built. It must be assigned
	 * before fillBox or fillBoxRgb is called.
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

}
