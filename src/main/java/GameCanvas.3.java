import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;

public class GameCanvas extends Canvas implements CommandListener {
    static final int SCREEN_WIDTH = 240;
    static final int PANEL_WIDTH = 176;
    static final int STEP = 1;

    int[] pixelBuf;
    int[] depthBuf;
    int[] byteBuffer;

    final int modeIdle;
    final int modeCount;
    float[] scaleTable;
    int frameIndex;
    int selectA;
    int comboCount;
    int cursorY;
    int choiceFlag;
    int frameCount;
    int leftSteps;
    int countA;
    int clearCount;
    int bonusCount;
    boolean soundOn;
    boolean flagRight;
    boolean canMoveRight;
    boolean canMoveDown;
    boolean animating;

    final int infoX;
    final int mapHeight;
    final int tileSize;
    final int lineH;
    final int lives;
    final int gridCells;

    int[][] mapTiles;

    String versionText;

    int blinkTimer;
    boolean blinkFlag;
    int menuIndex2;
    boolean blinkOn;
    boolean downPressed;
    boolean autoPlay;

    final int frameCount2;
    final int boardCols;
    final int cellHeight;
    static final byte CELL_DEPTH = 5;
    final int cellSize;

    static Graphics sharedGraphics = null;
    Camera camera;
    Group sceneGroup;

    static Image[] germFrames = new Image[28];
    static Image gameOverImage;
    static Image aidLifeIcon;
    static Image acusIcon;
    static Image coverImage;
    static Image pointerImage;
    static Image menuImage;

    Image iconImage;
    Image edgeSprite;
    Image bgImage;
    Image rgbImage;
    Image overlayImage;

    PlayerController config;
    int keyCode;
    int menuIndex;
    int bitCount;
    int menuCursor2;
    boolean loaded;
    int currentState;
    String labelText;
    GameMidlet menuState;
    int pendingAction;
    static final int MODE_NONE = 0;
    int pointerX;
    int pointerY;
    int cursor;
    int sceneHeight;
    int sceneWidth;
    int barX;
    int barBaseY;
    int barHeight;

    static int lastKeyAction;
    boolean keyPending;
    boolean animating2;
    long lastTickMillis;
    static int lastSelection;

    static final int STATE_TITLE = 100;
    static final int HUD_Y = 104;
    static final int STATE_GAME = 106;
    static final int STATE_QUIT = 107;

    int hatchCount;
    int subTimer;
    int cursorAngle;
    int lastState;
    int mode;
    static final byte SUB_ONE = 1;
    static final byte columnCount = 21;
    final int fontLine;
    Image buffer;

    int loadedCount;
    static final int COUNT_FIVE = 5;
    static final int COUNT_NINE = 9;
    static int stateSubCode;

    static final int FOUR = 4;
    static final int FIVE = 5;
    static final int ANCHOR_TOP_LEFT = 20;
    static final int TWENTY_ONE = 21;
    static final int TWENTY_THREE = 23;
    static String errorText = "kalcay";
    final int finalInt;
    boolean active;
    static final int LIMIT_FOUR = 4;
    int[][][] levelCells;
    int[][] levelGrid;
    int animSubPhase;
    static final int LETTER_COUNT = 4;
    static final int TWO = 2;
    Image backImage;
    String dialogTitle;
    String[][] menuItems;
    static final int FIRST_INDEX = 0;
    int breakMode;

    void drawFade(int gray) {
        fillBox(0, 0, SCREEN_WIDTH, 320, gray);
    }

    void fillScreenRgb(int red, int green, int blue) {
        fillBoxRgb(0, 0, SCREEN_WIDTH, 320, red, green, blue);
    }

    /**
     * The image is placed so that its point (offX, offY) lands at (x, y), and only the w x h
     * window shows. The clip is then reset to the full 240x320 screen.
     */
    void drawClippedImage(int x, int y, int w, int h, int offX, int offY, Image img) {
        sharedGraphics.setClip(x, y, w, h);
        sharedGraphics.drawImage(img, x - offX, y - offY, 20);
        sharedGraphics.setClip(0, 0, SCREEN_WIDTH, 320);
    }

    /**
     * Line height is the font height plus 2. Out-of-range or null entries still take their slot,
     * so the following lines keep their positions.
     */
    void drawTextLines(String[] arr, int x, int y, int startIndex, int count) {
        int lineH = sharedGraphics.getFont().getHeight() + 2;
        for (int i = 0; i < count; i++) {
            if (i + startIndex >= arr.length || arr[startIndex + i] == null) {
                continue;
            }
            sharedGraphics.drawString(arr[startIndex + i], x, y + lineH * i, 20);
        }
    }

    /**
     * Only one press is kept per tick. Later presses are dropped until handleKeyDown clears
     * keyPending.
     */
    protected void keyPressed(int keyCode) {
        if (keyPending) {
            return;
        }
        int mapped = mapKey(keyCode);
        this.menuIndex = mapped;
        this.keyCode = mapped;
        lastKeyAction = mapped;
        keyPending = true;
    }

    /**
     * menuIndex is cleared even when the release itself is dropped. animating2 is the
     * pending-release flag, and handleKeyUp clears it.
     */
    protected void keyReleased(int keyCode) {
        menuIndex = 0;
        if (animating2) return;
        lastKeyAction = this.keyCode = mapKey(keyCode);
        animating2 = true;
    }

    /**
     * currentState 0 marks a switch requested by changeState. Entering the new state before input
     * means it never gets input or updates before its initState has run. serviceRepaints waits for
     * paint to finish, so each tick draws at most one frame.
     */
    public void tick() {
        if (this.currentState == 0) {
            applyState2();
        }
        processInput();
        updateState2();
        repaint();
        serviceRepaints();
    }

    /**
     * The first paint stores the Graphics and applies setMenuState once. The static is refreshed
     * on every paint because the drawing helpers go through it. Nothing is drawn while
     * currentState is 0.
     */
    public void paint(Graphics g) {
        if (sharedGraphics == null) {
            // 首次绘制时保存 Graphics 并设置菜单状态
            sharedGraphics = g;
            setMenuState(breakMode);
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
     * it. Clearing currentState afterwards makes the next tick call applyState2 with bitCount as
     * the target.
     */
    void changeState(int newMode) {
        resetText("", "");
        menuCursor2 = 0;
        bitCount = newMode;
        exitState();
        currentState = 0;
    }

    /**
     * currentState is set only after enterState has loaded resources, so paint draws nothing while
     * loading. stateChangeCount counts every completed switch.
     */
    void applyState2() {
        loaded = false;
        enterState(bitCount);
        loaded = true;
        if (loaded) { currentState = bitCount; initState(); }
        menuState.stateChangeCount++;
    }

    /**
     * Cycles menuCursor2 through 0..3.
     */
    void advanceFrame() {
        menuCursor2++;
        if (menuCursor2 >= 4) {
            menuCursor2 = 0;
        }
    }

    /**
     * Green drops by 30 before each of the 5 columns, giving 225, 195, 165, 135 and 105. total
     * must not be 0. With barHeight 200, index 3 and total 8, the bar is 75 high, drawn upward
     * from barBaseY.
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

    /**
     * Each byte is masked with 0xFF so a negative byte does not sign-extend. The masked fields
     * never overlap, so + acts like |. Bytes 00 00 01 2C give 300. offset+3 must lie inside the
     * array.
     */
    static final int readIntBE(byte[] data, int offset) {
        return ((((int) data[offset]) & 0xFF) << 24) +
                ((((int) data[offset + 1]) & 0xFF) << 16) +
                ((((int) data[offset + 2]) & 0xFF) << 8) +
                ((((int) data[offset + 3]) & 0xFF));
    }

    /**
     * The result is always 0..65535; bytes 01 2C give 300.
     */
    static final int readShortBE(byte[] data, int offset) {
        return ((((int) data[offset]) & 0xFF) << 8) + ((((int) data[offset + 1]) & 0xFF));
    }


    byte[] readChunk(byte[] data, int index) throws Exception {
        return readChunkFromStream(new DataInputStream(new ByteArrayInputStream(data)), index);
    }

    /**
     * Reads from the stream's current position: an unsigned 16-bit count, then that many 4-byte
     * big-endian end offsets, then the chunk data. Chunk i runs from end[i-1] (0 for the first
     * chunk) up to end[i], measured from the start of the data. With ends {10, 25}, index 1 skips
     * 10 bytes and reads 15. The index must be below the count. Each call leaves the stream just
     * after the chunk it read, so a further call on the same stream reads a fresh table from
     * there.
     */
    byte[] readChunkFromStream(DataInputStream dis, int index) throws Exception {
        int num = dis.readUnsignedShort();
        byte[] bIdx = new byte[num * 4];
        dis.readFully(bIdx, 0, num * 4);
        int start = 0;
        if (index > 0) {
            start = readIntBE(bIdx, (index - 1) * 4);
        }
        dis.skip(start);
        int len = readIntBE(bIdx, index * 4) - start;
        byte[] result = new byte[len];
        dis.readFully(result, 0, len);
        return result;
    }

    /**
     * Chunk 0 holds the whole encoded image. The four bytes at offset 33 give the length a
     * replacement must have. When index is above 0, that chunk overwrites bytes from offset 33
     * only if its length matches; otherwise the image decodes unchanged. Index 0 never replaces
     * anything.
     */
    Image decodeImage(byte[] data, int index) throws Exception {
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

    /**
     * A negative palIndex decodes the chunk as stored. 0 or more goes through decodeImage, where 0
     * also keeps the image as stored.
     */
    Image readImage(DataInputStream dis, int index, int palIndex) throws Exception {
        byte[] data = readChunkFromStream(dis, index);
        if (palIndex < 0) {
            return Image.createImage(data, 0, data.length);
        }
        return decodeImage(data, palIndex);
    }

    String readString(DataInputStream dis, int index) throws Exception {
        byte[] data = readChunkFromStream(dis, index);
        return new String(data, "UTF-8");
    }

    DataInputStream readStream(DataInputStream dis, int index) throws Exception {
        return new DataInputStream(new ByteArrayInputStream(readChunkFromStream(dis, index)));
    }

    /**
     * pendingAction 1 and 2 stay set and route the same pointer on every tick; 3 is handled once
     * and then cleared.
     */
    void processInput() {
        handleKeyDown();
        handleKeyUp();
        pollIdle();
        switch (this.pendingAction) {
            case 1:
                routePointerAlt(this.pointerX, this.pointerY);
                return;
            case 2:
                routePointerA(this.pointerX, this.pointerY);
                return;
            case 3:
                routePointerCase(this.pointerX, this.pointerY);
                this.pendingAction = 0;
                return;
            default:
                return;
        }
    }

    void handleKeyDown() {
        if (!keyPending) return;
        onKeyDown(lastKeyAction);
        // Restarting lastTickMillis here pushes the next idle check a full second past the key
        // press.
        lastTickMillis = System.currentTimeMillis();
        keyPending = false;
    }

    void handleKeyUp() {
        if (!animating2) return;
        onKeyUp(lastKeyAction);
        animating2 = false;
    }

    /**
     * Runs at most once per second. A state code that changed since the last check is only
     * recorded. onTimerTick fires only when the code is the same on two checks in a row and is not
     * MODE_NONE.
     */
    void pollIdle() {
        if (System.currentTimeMillis() - lastTickMillis < 1000L) return;
        lastTickMillis = System.currentTimeMillis();
        if (this.getStateCode() != lastSelection) {
            lastSelection = this.getStateCode();
        } else if (lastSelection != MODE_NONE) {
            onTimerTick(lastSelection);
        }
    }

    /**
     * This repaint happens while currentState is 0, so the pending frame is flushed without
     * drawing any state before loading starts.
     */
    void enterState(int mode) {
        repaint();
        serviceRepaints();

        switch(mode) {

        case STATE_TITLE:
            loadImages3();
            break;

        case 101:
            loadImages();
            break;

        case 102:
            loadHelpScreen();
            break;

        case 103:
            initScene();
            break;

        case STATE_GAME:
            loadAllScreens();
            break;
        case STATE_QUIT:
             loadAboutScreen();
            break;
        }
    }

    void initState() {
        switch(currentState) {

        case STATE_TITLE:
            resetState2();
            break;

        case 101:
            resetEntry();
            break;

        case 102:
            openMenu();
            break;

        case 103:
            initGame();
            break;

        case STATE_GAME:
            openMessage();
            break;
        case STATE_QUIT:
            openHintScreen();
            break;
        }
    }

    void exitState() {
        switch(currentState) {

        case STATE_TITLE:
            onIdle();
            break;

        case 101:
            releaseImages2();
            break;

        case 102:
            releaseHelpImages();
            break;

        case 103:
            releaseScene();
            break;
        case 105:
            releaseImages();
            break;

        case STATE_GAME:
            onLoadHook();
            break;
        case STATE_QUIT:
             releaseAboutImages();
            break;
        }
    }

    void updateState2() {
        switch(currentState) {

        case STATE_TITLE:
            updateCursor();
            break;

        case 101:
            handleIdle();
            break;

        case 102:
            updateMode();
            break;

        case 103:
            updateState();
            break;
        case STATE_GAME:
            onUnloadHook();
            break;
        case STATE_QUIT:
            onTickHook();
            break;
        }
    }

    void paintState() {
        switch(currentState) {

        case STATE_TITLE:
            drawMenu();
            break;

        case 101:
            drawScreen();
            break;

        case 102:
            drawCurrentScreen();
            break;

        case 103:
            drawScene();
            break;

        case 104:
            drawIntro();
            break;

        case 105:
            renderOverlay();
            break;

        case STATE_GAME:
            drawMenuItems();
            break;
        case STATE_QUIT:
            drawAboutPage();
            break;
        }
    }

    /**
     * Five 20-pixel columns from x 104 to 204 within y 69..125. Shared edges such as x 124 go to
     * the left column because the first match wins. The five columns trigger the same actions as
     * menu entries 1..5 in onSoftKey.
     */
    public void onPointerPressed(int x, int y) {
        int held = 0;
        if (x >= 104 && x <= 124 && y >= 69 && y <= 125) {
            held = 1;
        } else if (x >= 124 && x <= 144 && y >= 69 && y <= 125) {
            held = 2;
        } else if (x >= 144 && x <= 164 && y >= 69 && y <= 125) {
            held = 3;
        } else if (x >= 164 && x <= 184 && y >= 69 && y <= 125) {
            held = 4;
        } else if (x >= 184 && x <= 204 && y >= 69 && y <= 125) {
            held = 5;
        }

        switch (held) {
            case 1:
                changeState(103);
                break;
            case 2:
                gotoScreen(-1);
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

    void routePointerA(int x, int y) {
        switch(currentState) {
        case 103:
            checkMenuHits(x, y);
            break;
        default:
            break;
        }
    }

    void routePointerCase(int x, int y) {
        switch(currentState) {
        case 103:
            checkFrameHit(x, y);
            break;
        default:
            break;
        }
    }

    void routePointerAlt(int x, int y) {
        switch(currentState) {
        case 103:
            checkBackHit(x, y);
            break;
        default:
            break;
        }
    }

    /**
     * Each region acts only while animating and its own enable flag is set. A hit chooses
     * frameCount 1..4, sets its own selector to 1 and clears the other three enable flags, so
     * later regions in the same call no longer match.
     */
    void checkMenuHits(int x, int y) {
        switch(stateSubCode) {

        case 0:
            if (x >= 116 && x <= 124 && y >= 180 && y <= 220) {
                if (flagRight && animating) {
                    frameCount = 1;
                    selectA = 1;
                    comboCount = 0;
                    cursorY = 0;
                    choiceFlag = 0;
                    leftSteps = 0;
                    soundOn = false;
                    canMoveRight = false;
                    canMoveDown = false;
                }
            }
            if (x >= 116 && x <= 124 && y >= 100 && y <= 140 && canMoveRight)
                if (animating) {
                    frameCount = 2;
                    selectA = 0;
                    comboCount = 1;
                    cursorY = 0;
                    choiceFlag = 0;
                    countA = 0;
                    soundOn = false;
                    flagRight = false;
                    canMoveDown = false;
                }
            if (x >= 60 && x <= 110 && y >= 156 && y <= 164 && soundOn)
                if (animating) {
                    frameCount = 3;
                    selectA = 0;
                    comboCount = 0;
                    cursorY = 1;
                    choiceFlag = 0;
                    clearCount = 0;
                    flagRight = false;
                    canMoveRight = false;
                    canMoveDown = false;
                }
            if (x >= 130 && x <= 180 && y >= 156 && y <= 164 && canMoveDown)
                if (animating) {
                    frameCount = 4;
                    selectA = 0;
                    comboCount = 0;
                    cursorY = 0;
                    choiceFlag = 1;
                    bonusCount = 0;
                    soundOn = false;
                    canMoveRight = false;
                    flagRight = false;
                }
            break;
        default:
            break;
        }
    }

    void checkFrameHit(int x, int y) {
        if (stateSubCode != 0)
            return;
        if (inRect(x, y, 0, 0, 40, 150) || inRect(x, y, 88, 0, 40, 150))
        {}
    }

    void checkBackHit(int x, int y) {
        if (stateSubCode != 0)
            return;
        if (inRect(x, y, 0, 0, 40, 150) || inRect(x, y, 88, 0, 40, 150))
        {}
    }

    /**
     * Both edges are inclusive: a box of width 40 starting at x 0 accepts x 0..40, which is 41
     * pixels.
     */
    private boolean inRect(int x, int y, int x2, int y2, int x3, int y3) {
        int _x1 = x2;  int _y1 = y2;  int _x2 = x2+x3;  int _y2 = y2+y3;
        if(x < _x1)  return false;
        if(x > _x2) return false;
        if(y < _y1)  return false;
        if(y > _y2)  return false;
        return true;
    }

    void onKeyDown(int keyCode) {
        switch(currentState) {
        case STATE_TITLE:
            onSoftKey(keyCode);
            break;

        case 101:
            handleKey2(keyCode);
            break;

        case 102:
            handleKey(keyCode);
            break;

        case 103:
            handleCommand(keyCode);
            break;
        case STATE_GAME:
            handleMenuSelect(keyCode);
            break;
        case STATE_QUIT:
            handleAction(keyCode);
            break;
        }
    }

    void onKeyUp(int keyCode) {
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
            onGameKeyUp(keyCode);
            break;
        case STATE_GAME:
            onFireKey(keyCode);
            break;
        case STATE_QUIT:
            onNavigateHook(keyCode);
            break;
        }
    }

    void onTimerTick(int keyCode) {
        switch(currentState) {
        case STATE_TITLE:
            onIdleEvent(keyCode);
            break;

        case 101:
            onKeyReleased(keyCode);
            break;

        case 102:
            onKeyRelease(keyCode);
            break;

        case 103:
            onGameTimer(keyCode);
            break;
        case STATE_GAME:
            onAltKey(keyCode);
            break;
        case STATE_QUIT:
            onSelectHook(keyCode);
            break;
        }
    }

    /**
     * These images are static and loaded only while null, so they survive state changes. A failed
     * load leaves that image null.
     */
    void loadImages3() {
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

    void resetState2() {
        menuIndex2  = 1;

        animSubPhase    = 0;
    }

    void onIdle() {
    }

    /**
     * The default branch always stores newState. Entering 1 or 2 restarts subTimer for
     * updateCursor.
     */
    void setSubState(int newState) {
        switch (hatchCount) {
        default:
            hatchCount = newState;
            switch (hatchCount) {
            case SUB_ONE:
                this.resetSubTimer();
                break;
            case 2:
                this.resetSubTimerAlt();
            }
            break;
        }
    }

    /**
     * subTimer counts up from the reset in setSubState. Ticks 1 to 3 each turn the cursor by 18,
     * and the fourth tick returns to sub-state 0, so one turn is 54. animSubPhase advances on
     * every second tick.
     */
    void updateCursor() {
        subTimer++;
        lastState++;
        if (lastState % 2 == 0) {
            animSubPhase++;
        }
        switch (hatchCount) {
        case SUB_ONE:
            if (subTimer > 3) {
                setSubState(0);
            } else {
                cursorAngle -= 18;
                // Adding 324 before % keeps the angle non-negative, since Java % keeps the
                // dividend's sign; 0 - 18 becomes 306.
                cursorAngle = (cursorAngle + 324) % 324;
            }
            break;
        case 2:
            if (subTimer > 3) {
                setSubState(0);
            } else {
                cursorAngle += 18;
                cursorAngle %= 324;
            }
            break;
        default:
        }
    }

    void drawMenu() {
         setFullScreenMode(true);

        drawFade(0);
        // The 320x240 cover region, rotated by 270 degrees, fills the 240x320 screen.
        sharedGraphics.drawRegion(coverImage,  0, 0, 320, 240, Sprite.TRANS_ROT270, 0, 0, 20);

        for(int i=0;i<5;i++){
            sharedGraphics.drawRegion(menuImage,  0, i*20, 62, 20, Sprite.TRANS_ROT270, 137+i* 22-15-22, 67, 20);
        }
        try{
        // The version text is drawn into an 80x80 image. Every pixel equal to the top-left pixel
        // becomes 0x00FFFFFF, which is fully transparent because processAlpha is true. depthBuf
        // and pixelBuf need at least 6400 entries. If the property is missing, the previous
        // versionText is used. Any exception skips only this overlay.
        Image version  = Image.createImage(80, 80);
        String  Inversion = menuState. getAppProperty("MIDlet-Version");
        if  (Inversion != null) {
             versionText = "Ver "  + Inversion;
        }
        Graphics  g_am = version.getGraphics();
        g_am.setColor(255, 0, 0);
        g_am.drawString(versionText, 0, 0, 20);
        version.getRGB(depthBuf,  0, 80, 0, 0, 80, 80);
        int  const_color = depthBuf[0];
        for  (int i = 0; i < pixelBuf.length; i++)  {
            if (depthBuf[i]  == const_color)  {
                pixelBuf[i]  = 16777215;
            } else {
                pixelBuf[i]  = depthBuf[i];
            }
        }
        rgbImage  = Image.createRGBImage(pixelBuf,  80, 80, true);
        iconImage  = Image.createImage(rgbImage, 0, 0, 80, 80, Sprite.TRANS_ROT270);
        sharedGraphics.drawImage(iconImage, 223, -3, 20);
        }catch(Exception e){}

        // The blink flips every third frame (blinkTimer 0, 1, 2). The two pointers use opposite
        // phases, so one sits at 138 while the other sits at 140.
        switch(hatchCount) {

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
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 134, 20);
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
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 134, 20);
            // blinkOn, set by onSoftKey, moves the cursor up once; 1 wraps to 5.
            if  (blinkOn) {
                menuIndex2--;
                if  (menuIndex2 == 0)
                     menuIndex2  = 5;
                blinkOn = false;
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
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 50, 20);
            sharedGraphics.drawRegion(pointerImage,  11, 0, 11, 21, Sprite.TRANS_ROT270, (!blinkFlag?138:140)+21*(menuIndex2-1)-15-21, 134, 20);
            // downPressed moves the cursor down once; 5 wraps to 1, which keeps menuIndex2 within
            // 1..5.
            if  (downPressed) {
                menuIndex2++;
                if  (menuIndex2 == 6)
                     menuIndex2  = 1;
                downPressed = false;
            }
            break;
        default:
            break;
        }

        sharedGraphics.setClip(0, 0, SCREEN_WIDTH, 320);
    }

    void onSoftKey(int keyCode) {
        // Keys are taken only in sub-state 0, so presses made during a cursor turn are dropped.
        switch(hatchCount) {

        case MODE_NONE:

            switch(keyCode) {

            // menuIndex2 picks the action; 1 to 5 match the pointer columns in onPointerPressed.
            case -5:
                switch  (menuIndex2) {
                case 0:
                    changeState(106);
                    break;
                case 1:
                    changeState(103);
                    break;
                case 2:
                    gotoScreen(-1);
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
                blinkOn = true;
                setSubState(1);
                break;

            case -4:
                downPressed = true;
                setSubState(2);
                break;
            }
            break;
        }
    }

    void onKeyNoop(int keyCode) {
    }

    void onIdleEvent(int keyCode) {
    }

    void resetSubTimer() {
        subTimer = 0;
    }

    void resetSubTimerAlt() {
        subTimer = 0;
    }

    /**
     * The default branch always stores newState. Mode 0 submits the default name and mode 1 resets
     * the prompt.
     */
    void setSideState(int newState) {
        switch (this.mode) {
        default:
            this.mode = newState;
            switch (this.mode) {
            case 0:
                this.submitDefaultName();
                break;
            case 1:
                this.resetPrompt();
            }
            break;
        }
    }

}
