import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.World;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements CommandListener {

	static final int SCREEN_WIDTH = 240;
	static final int TOP_LEFT = 20;
	int[] transformImageBuffer;//缩放图片所用缓存
	float[] scaleValues;
	int currentAlpha;
	int rightTurnPhase;
	int leftTurnPhase;
	int upTurnPhase;
	int downTurnPhase;
	int turnDirection;
	int rightTurnSteps;
	int leftTurnSteps;
	int upTurnSteps;
	int downTurnSteps;
	int togglePhase;
	int[] auxBuffer;
	boolean upTurnReady;
	boolean rightTurnReady;
	boolean leftTurnReady;
	boolean downTurnReady;
	int offsetY;
	int maxOffsetY;
	int retryCount;
	final int frameHeight;
	static final byte MAX_LAYERS = 5;
	int stepDelay;
	static Image[] GAMEGameImages = new Image[28];
	static Graphics g = null;
	World m_world;
	Light m_light;
	Group m_stickmanGroup;
	Group m_btGroup;
	Image m_backgroundImage;
	static Image m_titleImage;
	Image m_bornImage;
	static Image image2;
	Image image4;
	Image2D m_ahBac;
	Background background3;
	int gameStep;
	String titleText;
	GameMidlet m_midlet;
	static final int STEP_01 = 1;
	int selectIndex;
	int pageIndex;
	int itemIndex;
	int lastIndex;
	static final int steps = 8;
	boolean moveable;
	static final int KEY_A = 101;
	static final int PLAY_Y = 104;
	static final byte FRAME_SPRITE = 4;
	static final byte ROWS = 10;
	static final byte FRAME_SIZE = 69;
	static final byte NEXT_DIRECTION = 123;
	static final byte TRUE = 1;
	Image spriteImage;
	byte[][] GAMEGamemgArrayOfByte;
	byte GAMEGamemgSourceByte;
	int moveSequence;
	int moveCounter;
	int moveDirection;
	static int flags;
	static final int m_menuChoiceBound = 2;
	static final int STAGE_PICK = 7;
	static final int GAMEBUTTON_HEIGHT = 8;
	static final int FONT_HEIGHT = 10;
	static final int NUM_MENUS = 18;
	static final int alignLR = 20;
	static final int RB = 10;
	static final int GAME_OVER = 11;
	static final int GAME_BUTTON = 13;
	Player[] GAME_BackMP3;
	Player GAME_GameOverMP3;
	int scroll;
	int level;
	int m_step;
	int lastMenuStep;
	int backCount;
	int optionIndex;
	int selectedSlot;
	int CurBornIndex;
	boolean selecting;
	int bonusIndex;
	int[][][] levelInfoMatrices;
	int[][] bigAwardInfo;
	int introFrame;
	int introRow;
	int introColumn;
	int score;
	String scoreText;
	static final int MAX_LIVES = 6;
	int lives;
	int itemCount;
	int itemTimer;
	int itemType;
	int[][] itemTable;
	static final int SLOT_SPACING = 85;
	int[][] slots;
	Image IMAGE_GAME;
	Image IMAGE_LOGO;
	Image IMAGE_INTEL;
	int splashState;
	long movieStartMillis;
	static int movieFrame;
	Player playerm;
	boolean mediePlay;
	static String currentMovieType = "none";
	static boolean mediaOpen = true;
	private static final String COM_NAME = "中文示例";
	String help_str;
	String infoText;
	String aboutText;
	String[][] menuTexts;
	int SplitID;

	void handleStageKey(int key) {
		switch (flags) {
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
		level = 0;
	}

	void pauseGame() {
		setStage(3);
	}

	void advanceSlots() {
		if (1 == 1) {
			moveSlots();
		}
	}

	void clearPanels() {
		for (int panel = 0; panel < 3; panel++) {
			g.setColor(0);
		}
	}

	void changeState(int nextMenuStep) {
		// The step is remembered only if it differs from the one already saved and is not -1. This
		// lets backToLast return one step, not to the current one.
		if (lastMenuStep != this.m_step && this.m_step != -1) {
			lastMenuStep = this.m_step;
		}
		this.m_step = nextMenuStep;
	}

	//按方向分帧转动视角，转完后恢复可操作状态
	void updateTurn() {
		switch (turnDirection) {
			case 1:
				if (rightTurnSteps < 8) {
					switch (rightTurnPhase) {
						case 1:
							rightTurnReady = false;
							turnHorizontal(10.0F);
							rightTurnSteps++;
							rightTurnPhase = 2;
						case 2:
							rightTurnReady = false;
							turnHorizontal(10.0F);
							rightTurnSteps++;
							rightTurnPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnHorizontal(10.0F);
					rightTurnSteps++;
					rightTurnPhase = 1;
					break;
				}
				// After 8 steps the turn ends and all four directions accept input again. A phase
				// outside 1..3 returns without turning or finishing.
				finishTurn();
				rightTurnReady = true;
				upTurnReady = true;
				leftTurnReady = true;
				downTurnReady = true;
				break;
			case 2:
				if (leftTurnSteps < 8) {
					switch (leftTurnPhase) {
						case 1:
							leftTurnReady = false;
							turnHorizontal(-10.0F);
							leftTurnSteps++;
							leftTurnPhase = 2;
						case 2:
							leftTurnReady = false;
							turnHorizontal(-10.0F);
							leftTurnSteps++;
							leftTurnPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnHorizontal(-10.0F);
					leftTurnSteps++;
					break;
				}
				finishTurn();
				rightTurnReady = true;
				upTurnReady = true;
				leftTurnReady = true;
				downTurnReady = true;
				break;
			case 3:
				if (upTurnSteps < 8) {
					switch (upTurnPhase) {
						case 1:
							upTurnReady = false;
							turnVertical(10.0F);
							upTurnSteps++;
							upTurnPhase = 2;
						case 2:
							upTurnReady = false;
							turnVertical(10.0F);
							upTurnSteps++;
							upTurnPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnVertical(10.0F);
					upTurnSteps++;
					break;
				}
				finishTurn();
				rightTurnReady = true;
				upTurnReady = true;
				leftTurnReady = true;
				downTurnReady = true;
				break;
			case 4:
				if (downTurnSteps < 8) {
					switch (downTurnPhase) {
						case 1:
							downTurnReady = false;
							turnVertical(-10.0F);
							downTurnSteps++;
							downTurnPhase = 2;
						case 2:
							downTurnReady = false;
							turnVertical(-10.0F);
							downTurnSteps++;
							downTurnPhase = 1;
							break;
						case 3:
							break;
						default:
							return;
					}
					turnVertical(-10.0F);
					downTurnSteps++;
					break;
				}
				finishTurn();
				rightTurnReady = true;
				upTurnReady = true;
				leftTurnReady = true;
				downTurnReady = true;
				break;
			default:
				break;
		}
	}

	void toggleCamera() {
		System.out.println(togglePhase);
		switch (togglePhase) {
			case 1:
				resetCamera();
				updateCamera();
				togglePhase = 2;
			case 2:
				togglePhase = 1;
				break;
			default:
				break;
		}
	}

	void goBack() {
		backToLast();
		backCount++;
	}

	void backToLast() {
		changeState(lastMenuStep);
	}

	void pickSlot(int selectedSlot) {
		// itemTable columns 0, 1 and 2 give the item type, count and points. The type 6 check
		// below sees the type just set by setItem.
		int item = slots[selectedSlot][0];
		setItem(itemTable[item][0], itemTable[item][1]);
		addScore(itemTable[item][2]);
		if (itemType == 6) {
			addLives(1);
		}
		this.selectedSlot = selectedSlot;
		setStage(7);
	}

	void resetColor() {
		g.setColor(0);
	}

	void onIdle() {}

	void nextLevel() {
		m_step = 0;
		lastMenuStep = 0;
		level++;
	}

	void scrollStep() {
		scroll += 10;
		// Scroll wraps to 0 on reaching 320, staying within 0..310 in steps of 10.
		scroll %= 320;
	}

	void onShow() {}

	void resetOption() {
		optionIndex = 0;
	}

	void onHide() {}

	void onPause() {}

	void back() {
		goBack();
	}

	void drawGame() {
		drawFrame(0);
		drawScene();
		clearPanels();
		resetColor();
		drawHud();
		drawLives();
		drawScore();
		drawItem();
	}

	void checkSelection() {
		int selected = 0;
		selecting = true;
		for (int idx = 0; idx < 3; idx++) {}
		if (selected != 0) {
			setStage(9);
		} else {
			onNoSelection();
		}
	}

	void resetIndex() {
		CurBornIndex = 0;
	}

	void onNoSelection() {}

	void onResume() {}

	void showHelp() {
		showText(help_str, "");
	}

	void releaseGraphics() {
		g = null;
	}

	void clearGraphics() {
		g = null;
	}

	void drawPanel() {
		g.drawImage(GAMEGameImages[9], 97, 83 - 44, 20);
	}

	//根据关卡生成本轮内容
	void rollWave(int wave, int kind, int baseY, int baseX, int margin, int left, int right, int top, int bottom, int delay, int mode) {
		// Waves from 25 on cycle through 10..24. For example, 25 maps to 10, 39 to 24 and 40 back
		// to 10. This keeps wave/5 within 0..4 and wave/10 within 0..2.
		if (wave >= 25) {
			wave = 10 + (wave - 25) % 15;
		}
		if (wave != 0 && wave % 5 == 0) {
			// Only nonzero multiples of 5 switch music: 5 uses track 0, 10 and 15 use track 1, 20
			// uses track 2.
			setMovie(GAME_BackMP3[wave / 10]);
		}
		int[] award = bigAwardInfo[wave / 5];
		int levelIndex = 0;
		if (wave == 0) {
			int[][] firstInfo = levelInfoMatrices[1];
			int step = 2;
			int stepDir = random(0, 99) > 50 ? step : -step;
			random(left, right - margin);
			int startX = 0;
			int firstSpeed = firstInfo[0][0];
			int firstDir = random(0, 99) > 50 ? firstSpeed : -firstSpeed;
			random(left, right - margin);
			if (firstInfo[0][2] == 1) {
				fillSlots(wave);
			}
			int secondSpeed = firstInfo[1][0];
			baseX = random(0, 99) > 50 ? secondSpeed : -secondSpeed;
			baseY = random(left, right - margin);
			if (firstInfo[1][2] == 1) {
				fillSlots(wave);
			}
		} else if (wave % 5 != 0) {
			// The roll 0..49 is matched against 13 half-open ranges [low, high) in award. A hit
			// picks matrix idx+2, so 2..14. No hit falls back to matrix 2. Multiples of 5 use
			// matrix 15, and wave 0 uses matrix 1.
			int roll = random(0, 49);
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
		int[][] info = levelInfoMatrices[levelIndex];
		int savedLeft = left;
		int savedRight = right;
		int savedX = baseX;
		int savedY = baseY;
		int savedMargin = margin;
		// Item type 3 doubles the horizontal speed and type 4 stops it. The saved copies above
		// keep the unmodified values.
		if (itemType == 3) {
			baseX *= 2;
		} else if (itemType == 4) {
			baseX = 0;
		}
		int dirX = random(0, 99) > 50 ? baseX : -baseX;
		random(left, right - margin);
		int firstFlag = info[0][2];
		if (itemType == 4) {
			dirX = 0;
		}
		int secondDirX = random(0, 99) > 50 ? dirX : -dirX;
		random(left, right - margin);
		if (info[1][2] == 1) {
			fillSlots(wave);
		}
	}

	void resetIntro() {
		introRow = 0;
		introColumn = 0;
		introFrame = 0;
		showText("", "");
		backCount = 0;
	}

	void removeStickman() {
		m_btGroup.removeChild(m_stickmanGroup);
	}

	void updateIntro() {
		stepDelay = 6;
		// The frame count rises before the checks, so the first call shows frame 1. At 68 the
		// background is installed and stage 0 begins.
		introFrame++;
		if (introFrame < 2) {
			introRow = 0;
			introColumn = 0;
		} else if (introFrame < 6) {
			introRow = 0;
			introColumn = 1;
		} else if (introFrame < 8) {
			introRow = 1;
			introColumn = 0;
		} else if (introFrame < 12) {
			introRow = 1;
			introColumn = 1;
		} else if (introFrame < 14) {
			introRow = 2;
			introColumn = 0;
		} else if (introFrame < 68) {
			introRow = 2;
			introColumn = 1;
		} else {
			background3 = new Background();
			background3.setImage(m_ahBac);
			m_world.setBackground(background3);
			setStage(0);
		}
	}

	void drawMenu() {
		drawFrame(0);
	}

	void showMenuText() {
		setTextLines(-1, menuTexts[4], 5);
		showText(help_str, "");
	}

	void callMenu() {
		openMenu();
	}

	void handleSoftKey(int keyCode) {
		switch (keyCode) {
			// These are raw handset key codes, not game actions.
			case -6:
				setStage(5);
				break;
			case -4:
				moveRight();
				break;
			case -3:
				moveLeft();
				break;
			default:
				break;
		}
	}

	void addScore(int points) {
		score += points;
		// The score is capped at five digits.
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
		lives += amount;
		// Lives stay within 0..6, matching the two rows of three icons drawn by drawLives.
		if (lives < 0) {
			lives = 0;
		} else if (lives > 6) {
			lives = 6;
		}
	}

	void drawLives() {
		int count = 0;
		for (int col = 0; col < 3; col++) {
			if (count < lives) {
				// Source x 10 is the icon for a held life and x 0 the one for an empty place. For
				// example, 4 lives fill the first row and one icon of the second.
				drawClip(12 + 8 * col, 2, 9, 8, 10, 0, GAMEGameImages[4]);
			} else {
				drawClip(12 + 8 * col, 2, 9, 8, 0, 0, GAMEGameImages[4]);
			}
			count++;
		}
		for (int col = 0; col < 3; col++) {
			if (count < lives) {
				drawClip(12 + 8 * col, 12, 9, 8, 10, 0, GAMEGameImages[4]);
			} else {
				drawClip(12 + 8 * col, 12, 9, 8, 0, 0, GAMEGameImages[4]);
			}
			count++;
		}
	}

	void setItem(int itemType, int itemCount) {
		this.itemCount = itemCount;
		itemTimer = 0;
		this.itemType = itemType;
	}

	void onItemEnd() {}

	void drawTitle() {
		// Transform 6 rotates by 270 degrees, turning the 320x240 source into a 240x320 screen.
		// Anchor 20 is top-left.
		g.drawRegion(m_backgroundImage, 0, 0, 320, 240, 6, 0, 0, 20);
		g.drawRegion(m_titleImage, 0, 0, 138, 43, 6, 90, 90, 20);
		drawMenuItems();
		drawButtons(0, 1, 4, 1);
	}

	void drawItem() {
		if (itemCount >= 1 && itemTimer >= 0) {}
	}

	//按关卡概率为四个格子随机选取物品
	void fillSlots(int wave) {
		// Per slot, column 0 holds the item index, 1 its type and 3 its x position.
		slots = new int[4][10];
		if (wave >= 25) {
			wave = 10 + (wave - 25) % 15;
		}
		int column = wave / 5;
		for (int slot = 0; slot < 4; slot++) {
			int pending = 1;
			int chosen = 0;
			while (pending != 0) {
				int roll = random(0, 99);
				for (int idx = 0; idx < itemTable.length; idx++) {
					// Columns 3+2c and 4+2c of itemTable are the half-open roll range for wave
					// band c. If no row matches, item 0 is used.
					if (roll >= itemTable[idx][3 + column * 2] && roll < itemTable[idx][4 + column * 2]) {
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
			slots[slot][0] = chosen;
			slots[slot][1] = itemTable[chosen][0];
			// Slots start 85 px apart: x = 0, 85, 170, 255.
			slots[slot][3] = 85 * slot;
		}
	}

	void moveSlots() {
		int speed = 10;
		for (int slot = 0; slot < 4; slot++) {
			slots[slot][3] += speed;
		}
	}

	void drawSlots() {
		for (int slot = 0; slot < 4; slot++) {
			int slotX = slots[slot][3];
		}
	}

	int hitSlot(int x, int y, int width, int height) {
		for (int slot = 0; slot < 4; slot++) {
			int slotX = slots[slot][3];
		}
		return -1;
	}

	void loadSplash() {
		try {
			// One null check guards all three images. freeSplash clears them, so the next call
			// loads them again.
			if (IMAGE_LOGO == null) {
				IMAGE_LOGO = Image.createImage("/logo.png");
				IMAGE_GAME = Image.createImage("/game_V.png");
				IMAGE_INTEL = Image.createImage("/intel.png");
			}
			movieFrame = -8;
			splashState = -1;
			movieStartMillis = System.currentTimeMillis();
		} catch (Exception ex) {}
		// The splash state is set even when loading failed, because the exception is swallowed.
		gameStep = 105;
		splashState = 1;
	}

	void freeSplash() {
		IMAGE_GAME = null;
		IMAGE_LOGO = null;
		IMAGE_INTEL = null;
	}

	void drawSplash() {
		drawClip(0, 0, 240, 320, 0, 0, IMAGE_GAME);
		// movieFrame runs from -8 up to 20, so the splash lasts 28 calls before moving on.
		if (++movieFrame == 20) {
			movieFrame = -8;
			splashState = 1;
			movieStartMillis = System.currentTimeMillis();
			gameStep = 105;
		}
	}

	void drawLoading() {
		Graphics graphics = g;
		int width = 240;
		int height = 320;
		int centerX = 120;
		int centerY = 160;
		GameMidlet midlet = this.m_midlet;
		GameMidlet.screen.show(0, true);
	}

	public static Player loadPlayer(String path) {
		currentMovieType = "CreateMIDI";
		Object holder = null;
		try {
			// The lookup uses the String class, so the path must be absolute (leading slash) to
			// resolve from the jar root.
			InputStream resourceAsStream = path.getClass().getResourceAsStream(path);
			Player player = Manager.createPlayer(resourceAsStream, "audio/midi");
			resourceAsStream.close();
			return player;
		}
		catch (IOException ex) {
			System.err.println(ex.getMessage());
			currentMovieType = "error:" + ex.getMessage();
		}
		catch (MediaException ex) {
			System.err.println(ex.getMessage());
			currentMovieType = "error:" + ex.getMessage();
		}
		catch (Exception ex) {
			System.err.println(ex.getMessage());
			currentMovieType = "error:" + ex.getMessage();
		}
		// Any failure returns null and leaves the message in currentMovieType. Callers receive
		// null as the player.
		return null;
	}

	void setMovieStop(boolean open) {
		mediaOpen = open;
		try {
			if (mediaOpen) {
				if (mediePlay) {
					// Resumes only a looping track. A one-shot track is not restarted.
					playerm.setLoopCount(10000);
					playerm.start();
				}
			} else {
				playMovie();
			}
		} catch (MediaException ex) {}
	}

	void setMovie(Player playerm) {
		setMovie(playerm, false);
	}

	/**
	 * 播放音乐，先停止当前音乐
	 * @param playerm
	 * @param mediePlay
	 */
	void setMovie(Player playerm, boolean mediePlay) {
		playMovie();
		this.playerm = playerm;
		this.mediePlay = mediePlay;
		// While sound is off, the player is only stored. setMovieStop(true) later starts it again
		// only if it was set to loop.
		if (mediaOpen) {
			try {
				if (mediePlay) {//循环播发
					this.playerm.setLoopCount(10000);
					this.playerm.start();
				} else {
					this.playerm.start();
				}
			} catch (MediaException ex) {
				currentMovieType = "play_error:" + ex.getMessage();
			}
		}
	}

	//停止当前音乐，并重新载入对应的播放器
	void playMovie() {
		try {
			// A stopped player is closed and replaced by a freshly loaded one from the same
			// resource, so each field stays ready to start again. Only the game-over and
			// background players are stopped here. Any other current player keeps playing.
			if (playerm != null && playerm == GAME_GameOverMP3) {
				playerm.stop();
				playerm.close();
				playerm = null;
				mediePlay = false;
				GAME_GameOverMP3 = null;
				GAME_GameOverMP3 = loadPlayer("/gameover.mid");
				return;
			}
			for (int i = 0; i < 3; i++) {
				if (playerm != null && playerm == GAME_BackMP3[i]) {
					playerm.stop();
					playerm.close();
					playerm = null;
					GAME_BackMP3[i] = null;
					GAME_BackMP3[i] = loadPlayer("/back" + (i + 1) + ".mid");
				}
			}
		} catch (MediaException ex) {
			currentMovieType = "stop_error:" + ex.getMessage();
		}
	}

	public String[] break2(String s, int width, Font font) {
		try {
			Object holder = null;
			Vector vector = break1(s, width, font);
			String[] array = new String[vector.size()];
			for (int i = 0; i < vector.size(); i++) {
				array[i] = (String) vector.elementAt(i);
			}
			return array;
		} catch (Exception ex) {
			// Any failure while breaking gives null, not an empty array.
			return null;
		}
	}

	public Vector break1(String s, int width, Font font) throws Exception {
		try {
			Vector vector;
			// SplitID 0 breaks at spaces. Any other value breaks per character.
			switch (SplitID) {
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
		// zero, and the resulting exception ends up as null from break2.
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
				// Backs off to the last space, then keeps dropping whole words until the line fits
				// the width.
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
				// Skips the two-character backslash-n marker. An empty segment before the marker
				// adds no line.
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
		// The width estimate comes from a fixed four-character sample. For example, width 200 with
		// a 48 px sample gives 200*4/48 = 16 characters to start from.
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
			// The buffer holds one character more than count, so the loop below measures whether
			// the next character would still fit before it grows the line.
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
			// If the first character of the next line is in this set, the break moves back one
			// character. That character then starts the next line, so the listed punctuation never
			// does.
			if ("\uff0c\u3002\u201d\uff01\uff1a\uff1f\u2019".indexOf(s.charAt(start + count)) != -1) {
				count--;
				buffer.setLength(count);
			}
			// A line may not end with a character from this set. It is moved down to begin the
			// next line.
			if ("\u201c\u2018".indexOf(s.charAt(start + count - 1)) != -1) {
				count--;
				buffer.setLength(count);
			}
			// A literal backslash followed by n (two characters) forces a break. The marker is
			// dropped, so start skips past it by 2.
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

}
