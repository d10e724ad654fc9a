import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;
import javax.microedition.media.Player;

/**
 * Canvas that draws the help, about and text panels, handles their keys, runs the game state
 * machine and builds the M3G scene. Drawing goes through the static sharedGraphics, which must be
 * set before any draw method runs.
 */
public class GameCanvas extends Canvas implements CommandListener {
    static final boolean FLAG_ENABLED = true;
    static final int SMALL_SCREEN_WIDTH = 176;
    static final int KEY_LEFT = -3;
    static final int USER = 1;
    int germIndex = 0;
    float[] axisVector = new float[3];
    float rotationAngle = 10.0F;
    int repaintCount = 0;
    int screenPhase = 1;
    final int screenWidth;
    final int screenHeight;
    float[] scaleTable;
    float[] origRight;
    float[] defaultOrigin;
    float[] dirVector;
    float[] plateTranslation;
    float[] rightVector;
    int dropTimer;
    int hatchTimer;
    int comboLimit;
    int resetCount;
    int comboCount;
    int slotIndex;
    int choiceFlag;
    int frameCount;
    int missCount;
    int leftSteps;
    //countA 关卡切换累加
    int countA;
    int clearCount;
    int bonusCount;
    int idleTicks;
    int lastKey2;
    int[] rgb;
    boolean soundOn;
    boolean flagRight;
    boolean canMoveRight;
    boolean canMoveDown;
    boolean animating3;
    int lifeCount;
    int levelUp;
    int boardTop;
    int idleTicks2;
    boolean finished;
    boolean animating;
    int idleTicks3;
    final int boardCols;
    final int gridCells;
    boolean hasSave;
    boolean inGame;
    boolean ready;
    boolean pressed;
    boolean active;
    boolean paused2;
    boolean needsRedraw;
    int boardBottom;
    int frameCounter;
    int spawnInterval;
    boolean dropping;
    boolean flagT;
    boolean dragging;
    boolean flagR;
    String versionText;
    int difficulty;
    /**
     * Current help or about page, counted from 1. Help key handling wraps it within 1..8, and the
     * about handler within 1..2. Draw code indexes text rows with dyStep - 1, so 0 must never
     * reach a draw call.
     */
    int dyStep;
    boolean autoPlay;
    final int helpPageCount;
    final String[][] helpLines;
    static final byte MAX_STAGE = 5;
    int hudY2;
    static Image[] spriteImages = new Image[28];
    static Graphics sharedGraphics = null;
    World world;
    Graphics bufferGraphics;
    Camera camera;
    Light light;
    BackgroundSprite plateLoader;
    Group sceneGroup;
    Group overlayGroup;
    static Image[] germFrames = new Image[28];
    static Image backdropImage; //nest2.png
    static Image blinkSprite; //life2.png
    static Image dgImage; //dg.png
    static Image bonusImage; //combo2.png
    Image backgroundImage;
    static Image gameOverImage;
    static Image aidLifeIcon;
    static Image acusIcon;
    static Image bannerSprite;
    static Image coverImage;
    static Image hudIcon;
    static Image digitSprites; //stage-score.png
    Image helpHeader;
    Image backgroundSource;
    Image bufferImage;
    Image levelUpSource;
    Image stageImage;
    Image acusSource;
    Image helpBox;
    Image helpBoxSource;
    Image pauseImage;
    Image boardImage;
    Image aidLifeSource;
    Image frameImage;
    Image background;
    Image helpHeaderSource;
    Image2D backgroundImage2D;
    DiceModel level;
    Group germGroup;
    Group sceneRoot;
    PlayerController currentPlayer;
    PlayerController[] germs;
    Transform camTransform;
    Transform poseTransform;
    Image logoImage;
    static final int ZERO = 0;
    int dragStartY;
    int dragStartCol;
    static final int MAX_LIVES = 8;
    boolean selected;
    static final int HUD_Y = 104;
    int drawOffset;
    final int bufferSize;
    static final byte ACTION_START = 1;
    Image titleImage;
    byte[][] mapData;
    int screenMode;
    /**
     * Menu cursor. The help keys keep it in 0..2 and the mode menu keeps it in 0..3.
     */
    int menuCursor;
    final String[][] aboutTexts;
    static final int CURSOR_MAX = 7;
    int scrollTop;
    int scrollPos;
    /**
     * Holds the number of lines in the current text list, not a key code. Scrolling stops once
     * scrollPos + linesPerPage reaches it.
     */
    int lastKey;
    int linesPerPage;//每页行数
    String[] lines;
    static int stateSubCode;
    static final int HELP_LINES = 5;
    static int savedState;
    static final int ITEM_HEIGHT = 10;
    static final int LINE_SPACING = 12;
    static final int ANCHOR_TOP_LEFT = 20;
    static final int SCREEN_HEIGHT = 23;
    static final int BORDER_SIZE = 13;
    Player player;
    static String errorText = "nobody";
    boolean hasMusic;
    int dialog;
    boolean paused;
    static final int MAX_PLAYERS = 4;
    int[][][] levelData;
    static final int MODE_TWO = 2;
    int score;
    String scoreText;
    int frameBudget;
    int colorIdx; //当前关卡 0~5
    int targetCol;
    int lastColor;
    static final int NONE = -1;
    static final int MODE_SCORE = 2;
    int[][] colorTable2;
    Image numberImage;
    String backLabel;
    String confirmLabel;
    String cancelLabel;
    String dialogTitle;
    String altHeadline;
    String dialogBody;
    String[][] menuItems;
    String[] creditLines;
    int breakMode;
    int defaultMode;
    boolean autoStarted;

    //载入帮助界面图片
    void loadHelpScreen() {
        screenPhase = 3;
        try {
            if (helpHeaderSource == null) {
                helpHeaderSource = Image.createImage("/help2.png");
            }
            if (helpHeader == null) {
                // Transform 6 rotates the 320x52 region by 270 degrees, so the stored image is 52
                // wide and 320 tall. Every screen here is drawn rotated this way.
                helpHeader = Image.createImage(helpHeaderSource, 0, 0, 320, 52, 6);
            }
            // Each repaint plus serviceRepaints paints before the next file is read, with
            // repaintCount showing how far loading has got. serviceRepaints blocks until that
            // paint is done.
            repaintCount++;
            repaint();
            serviceRepaints();

            if (helpBoxSource == null) {
                helpBoxSource = Image.createImage("/helpbox.png");
            }
            if (helpBox == null) {
                helpBox = Image.createImage(helpBoxSource, 0, 0, 288, 174, 6);
            }
            hudY2 = 80;
            repaintCount++;
            repaint();

            repaintCount++;
            repaint();
            serviceRepaints();
            // The count goes back to 0 only on success. An IOException leaves it raised and keeps
            // any image not yet loaded at null.
            repaintCount = 0;
 
        } catch (IOException err) {
        }
    }

    void openMenu() {
        dyStep = 1;
        setStage2("", backLabel);
        menuCursor = 0;
        setStage(0);
    }

    void releaseHelpImages() {
        helpHeaderSource = null;
        helpHeader = null;
        helpBoxSource = null;
        helpBox = null;
    }

    void pollMenu() 
    {
        switch (screenMode) {
            default :
                return;

        }
    }

    void drawScreen()
    {
        switch (screenMode) {
            case 0 : // help states
                drawDescriptionPage();
                break;
            case 1 : case 2 : case 3 : // about states
                drawTextPanel();
                break;
            default :
                break;
        }
    }

    void handleKey(int key) {
        switch (screenMode) {
            case 0:
                switch (key) {
                    case -7:
                        setStage(0);
                        break;
                    case -6:
                    case -5:
                    case -4:
                        autoPlay = true;
                        dyStep++;
                        if (dyStep == 9) {
                            dyStep = 1;
                        }
                        break;
                    case -3:
                        autoPlay = true;
                        dyStep--;
                        if (dyStep == 0) {
                            dyStep = 8;
                        }
                        break;
                    default:
                        break;
                }
                // In mode 0 every key also goes to the help key handler. A -7 here therefore runs
                // both setStage(0) and changeState(100), and the page keys also move menuCursor.
                handleMenuKey(key);
                break;
            case 1 :
            case 2 :
            case 3 :
                switch (key) {
                    case -7: {
                        setStage(0);
                        return;
                    }
                    //触摸上
                    case -2: {
                        autoPlay = true;
                        dyStep--;

                        if (dyStep == 0) {

                            dyStep = 8;
                        }
                        return;
                    }
                    //触摸下
                    case -1: {
                        autoPlay = true;
                        dyStep++;
                        if (dyStep == 9) {
                            dyStep = 1;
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

    void showTitle()
    {
        setStage2("", backLabel);
    }

    //帮助界面绘制
    void drawDescriptionPage() {
        
        dialog = 0;
        // Rotating the 320x240 region gives a 240x320 picture that fills the portrait screen.
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, 6, 0, 0, Graphics.TOP | Graphics.LEFT);
        //大的标题攻略图片
        sharedGraphics.drawImage(helpHeader, 0, 0, ANCHOR_TOP_LEFT);
        //边框
        sharedGraphics.drawImage(helpBox, 148, 15, Graphics.TOP | Graphics.HCENTER);

        // 255 << 16 | 255 << 8 | 0 is 0xFFFF00 (16776960), yellow.
        sharedGraphics.setColor(255 << 16 | 255 << 8 | 0);
        
        String s = "";
        Image minHi = Image.createImage(174, 154);

        Graphics g = minHi.getGraphics();
         
        // helpBox is 174 wide and 288 tall after its rotation, so this reads the whole image. rgb
        // must hold at least 174 * 288 = 50112 ints.
        helpBox.getRGB(rgb, 0, 174, 0, 0, 174, 288);

        //取边框图片中的底色
        int bgColor = rgb[9005];

        g.setColor(bgColor);
        g.fillRect(0, 0, 174, 154);
    
        if (autoPlay) {
            // Pages 1-2 are titled description, 3-6 rules and 7-8 controls.
            switch (dyStep) {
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
                // The baseline is 57 + 22 * (i + 1) - 35. Rows land at y 44, 66, 88, 110 and 132,
                // below the title at y 0. Each helpLines row needs at least 5 strings.
                g.drawString(helpLines[dyStep - 1][i], 11, 57 + 22 * (i + 1) - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);
            }

            //画页码
            g.drawString(String.valueOf(dyStep) + "/" + String.valueOf(8), 88, 156, Graphics.BOTTOM | Graphics.HCENTER);

            //画图片
            sharedGraphics.drawRegion(minHi, 0, 0, 174, 154, 6, 68, 75, Graphics.TOP | Graphics.LEFT);

        }

        drawEdges();
        drawLabel(2, 3, 202, 1);
        drawLabel(10, 11, 4, 1); //返回

    }

    //帮助界面按键处理
    void handleMenuKey(int key) {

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
                // Adding 3 before % 3 keeps the value non-negative. A decrement from 0 gives (-1 +
                // 3) % 3 = 2.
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
        setTextLines(22, menuItems[1], 5);
        setStage2("", backLabel);
    }

    void onPauseHook() {
    }

    void openSecondMenu() {

        setTextLines(18, menuItems[2], 5);
        setStage2("", backLabel);
    }

    void onResumeHook() {
    }

    void openThirdMenu() {

        setTextLines(21, menuItems[3], 5);
        setStage2("", backLabel);
    }

    void onStartHook() {
    }

    void openHintScreen() {
        dyStep = 1;
        setStage2("", backLabel);
        setTextLines(16, creditLines, 4);
    }

    //载入关于界面图片
    void loadAboutScreen() {
        screenPhase = 3;
        dyStep = 1;
        try {

            // The help and about loaders fill the same four fields and skip any field that is
            // already set. The about images load only if the release method has cleared the fields
            // since the help screen loaded.
            if (helpHeaderSource == null) {
                helpHeaderSource = Image.createImage("/about2.png");
            }
            if (helpHeader == null) {
                helpHeader = Image.createImage(helpHeaderSource, 0, 0, 320, 52, 6);
            }
            repaintCount++;
            repaint();
            serviceRepaints();

            if (helpBoxSource == null) {
                helpBoxSource = Image.createImage("/aboutbox.png");
            }
            if (helpBox == null) {
                helpBox = Image.createImage(helpBoxSource, 0, 0, 288, 174, 6);
            }
            hudY2 = 80;
            repaintCount++;
            repaint();

            repaintCount++;
            repaint();
            serviceRepaints();
            repaintCount = 0;
 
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
        dialog = 0;
        sharedGraphics.drawRegion(backgroundImage, 0, 0, 320, 240, 6, 0, 0, Graphics.TOP | Graphics.LEFT);
        //大的标题图片
        sharedGraphics.drawImage(helpHeader, 0, 0, ANCHOR_TOP_LEFT);
        //边框
        sharedGraphics.drawImage(helpBox, 148, 15, Graphics.TOP | Graphics.HCENTER);
        sharedGraphics.setColor(255 << 16 | 255 << 8 | 0);

        String s1 = ("游戏版本：");
        String s = "";

        Image minHi = Image.createImage(174, 154);
        Graphics g = minHi.getGraphics();
        helpBox.getRGB(rgb, 0, 174, 0, 0, 174, 288);

        //取边框图片中的底色
        int bgColor = rgb[9005];

        g.setColor(bgColor);
        g.fillRect(0, 0, 174, 154);

        if (autoPlay) {
            switch (dyStep) {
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
                if (aboutTexts[dyStep - 1][i].equals(s1)) {
                    // Only the row that equals the version label exactly gets versionText
                    // appended. Each aboutTexts row needs at least 6 strings.
                    g.drawString(aboutTexts[dyStep - 1][i] + versionText, 11, 57 + 22 * i - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);
                } else {
                    // The baseline is 57 + 22 * i - 35, giving rows at y 22 through 132. Help rows
                    // start one step lower.
                    g.drawString(aboutTexts[dyStep - 1][i], 11, 57 + 22 * i - 40 + 5, Graphics.BOTTOM | Graphics.LEFT);

                }
            }

            //画页码
            g.drawString(String.valueOf(dyStep) + "/" + String.valueOf(2), 88, 156, Graphics.BOTTOM | Graphics.HCENTER);
            //画图片
            sharedGraphics.drawRegion(minHi, 0, 0, 174, 154, 6, 68, 75, Graphics.TOP | Graphics.LEFT);
        }

        drawEdges();
        drawLabel(2, 3, 202, 1);
        drawLabel(10, 11, 4, 1); //返回

    }

    //关于界面按键处理
    void handleAboutKey(int key) {
         
        switch (key) {
            case -7: {
                dyStep = 1;
                changeState(100);

                break;
            }

            case -6:
            case -5:
            case -4:
                autoPlay = true;
                dyStep++;
                // The about screen has two pages, so the page wraps 2 -> 1 here and 1 -> 2 below.
                if (dyStep == 3) {
                    dyStep = 1;
                }

                break;
 
            case -3:
                autoPlay = true;
                dyStep--;

                if (dyStep == 0) {

                    dyStep = 2;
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

    void setTextLines(int top, String lines2[], int lpp) {
       
        scrollTop = top;
        scrollPos = 0;
        // The line array is kept, not copied. Paging positions step by lpp from 0. With 22 lines
        // and 5 per page they are 0, 5, 10, 15 and 20.
        lastKey = lines2.length;
        linesPerPage = lpp;
        lines = lines2;

    }

    //text
    void drawTextPanel() {
        //背景图片
        dialog = 0;
        drawPanelTop();

        sharedGraphics.drawImage(spriteImages[19], 16, 16, ANCHOR_TOP_LEFT);

        drawBackground();

        int i = 8;
        if (breakMode == 0) {
            int i2 = 9;
        } else if (breakMode == 2) {
            int i2 = 17;
        }
        if (scrollTop >= 0) {
        }
 
        // setColor(255) is 0x0000FF, blue.
        sharedGraphics.setColor(255);

        // Four-line pages start lower (y 46) than other pages (y 27).
        if (linesPerPage == 4) {
           
            drawTextLines(lines, 21, 46, scrollPos, linesPerPage);

        } else {
            drawTextLines(lines, 21, 27, scrollPos, linesPerPage);

        }

        //控制三角形的绘制
        if (scrollPos > 0) {
        }
        if (scrollPos + linesPerPage < lastKey) {
        }

    }
 
    void scrollTextUp() {
        
        if (scrollPos > 0) {
            // scrollPos only moves in whole pages starting from 0, so this never goes below 0.
            scrollPos -= linesPerPage;
 
            playMusic(player);
        }
    }

    void scrollTextDown()
    {
        if (scrollPos + linesPerPage < lastKey) {
            scrollPos += linesPerPage;
            playMusic(player);
        }
    }

    void loadAllScreens() {
        loadHelpScreen();
        loadAboutScreen();
    }

    void openMessage() {
        setStage2(confirmLabel, cancelLabel);
        // Reopening puts the cursor on quick start if it was chosen last, and otherwise on
        // breakMode.
        menuCursor = autoStarted ? 3 : breakMode;
    }

    void onLoadHook() {
    }

    void onUnloadHook() {
    }

    void drawMenuItems() 
    {
        //背景图片
        dialog = 0;
        drawPanelTop();
        sharedGraphics.drawImage(spriteImages[19], 16, 16, ANCHOR_TOP_LEFT);
        drawBackground();

        int i = 8;
        if (breakMode == 0) {
            int i2 = 9;
        } else if (breakMode == 2) {
            int i2 = 17;
        }

        for (int i1 = 0; i1 < 4; i1++) {

            if (menuCursor == i1) {

                // Rows are 22 pixels apart, at y 29, 51, 73 and 95. The selected row differs only
                // in the fifth argument, 9 instead of 0.
                drawClippedImage(28, 29 + 22 * i1, 9, 8, 9, 0, spriteImages[4]);
            } else {
                drawClippedImage(28, 29 + 22 * i1, 9, 8, 0, 0, spriteImages[4]);
            }
            switch (i1) {
                default:
                    break;

            }
        }

    }

    void handleMenuSelect(int key) {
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

                        autoStarted = false;
                        setMenuState(0);
                        break;
                    }

                    case 1: {
                        autoStarted = false;
                        setMenuState(1);
                        break;
                    }

                    case 2: {
                        autoStarted = false;
                        setMenuState(2);
                        break;
                    }
                    
                    //快速开始
                    case 3: {
                        // Quick start uses defaultMode, not a cursor row. The flag makes the next
                        // message reopen on row 3.
                        autoStarted = true;

                        setMenuState(defaultMode);
                        break;
                    }

                    default:
                        break;
                }
                // Settings are saved after every pick, then control returns through state 100.
                saveSettings();
                changeState(100);
                break;
            }

            case -2: {

                menuCursor++;
                // (menuCursor + 4) % 4 wraps 3 -> 0 going down and, in the next case, 0 -> 3 going
                // up.
                menuCursor = (menuCursor + 4) % 4;
                playMusic(player);

                break;
            }

            case -1: {
                menuCursor--;
                menuCursor = (menuCursor + 4) % 4;
             
                playMusic(player);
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
    void changeState2(int newState) {
        // The old state's exit runs before stateSubCode changes. Only states 3, 5, 9 and 11 have
        // exit work. The field is set before the enter call, so enter code already sees the new
        // state.
        switch (stateSubCode) {
            case 3:
                leaveReadyState();
                break;
            case 5:
                leavePlayState();
                break;
            case 9:
                leaveScoreState();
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
                showHeadline();
                break;
            case 3:
                enterReadyState();
                break;
            case 4:
                showAltHeadline();
                break;
            case 5:
                enterPlayState();
                break;
            case 6:
                enterLevelUpState();
                break;
            case 7:
                enterGameOverState();
                break;
            case 9:
                enterScoreState();
                break;
            case 10:
                enterRankState();
                break;
            case 11:
                clearHeadline();
                break;
            default:
                break;
        }
    }

    void showHeadline() {
        setStage2(dialogTitle, dialogBody);
    }
    
    void showAltHeadline() {
        setStage2(altHeadline, dialogBody);
    }

    void clearHeadline() {
        setStage2("", "");
    }

    void onStateExit() {
    }

    void pauseGame() {
        stopMusic();
        // If the game is already in state 4 when this runs, 4 is saved, so the next resume stays
        // in state 4.
        savedState = stateSubCode;
        changeState2(4);
    }
    
    void resumeGame() {
        // Going back runs the saved state's enter method again, for example enterPlayState for
        // state 5. It does not pick up where that state stopped.
        changeState2(savedState);
    }

    public void loadGameImages() throws Exception {

        for (int i = 0; i < 6; i++) {
            // Only germ0.png to germ5.png are loaded, into slots 0..5 of the 28-slot array. Any
            // missing file throws out of this method.
            germFrames[i] = Image.createImage("/germ" + String.valueOf(i) + ".png");
        }

        backdropImage = Image.createImage("/nest2.png");
        stageImage = Image.createImage("/stage.png"); 

        blinkSprite = Image.createImage("/life2.png");
        dgImage = Image.createImage("/dg.png");
        stageImage = Image.createImage("/stage.png"); 

        digitSprites = Image.createImage("/stage-score.png");

        backgroundSource = Image.createImage("/bg256_2.png");
        pauseImage = Image.createImage("/pause.png");

        bonusImage = Image.createImage("/combo2.png");
        gameOverImage = Image.createImage("/gameover.png");

        aidLifeSource = Image.createImage("/aidlife.png");
        acusSource = Image.createImage("/acus.png");

        levelUpSource = Image.createImage("/levelup.png");
    }

    public void initScene(){
        for (int k = 0; k < 4; k++) {
            // germs must already be allocated with at least 4 slots. Only empty slots are filled,
            // but buildWorld replaces all four anyway.
            if (germs[k] == null) {
                germs[k] = new PlayerController(sharedGraphics, this);
            }
        }
        plateLoader = new BackgroundSprite("/plate.png");

        if (level == null) {
            level = new DiceModel();
        }

        if (overlayGroup == null) {
            overlayGroup = new Group();
        }
        if (sceneGroup == null) {
           
            sceneGroup = new Group();
           
            // The plain Group from the line above is replaced by a copy of the plate root. The
            // plate model can then be attached here while the loader keeps its own tree.
            sceneGroup = (Group) plateLoader.getRoot().duplicate();
        }

        // A fresh copy is made on every call. buildWorld adds it to a new parent, and M3G rejects
        // adding a node that already has another parent.
        germGroup = (Group) level.getDiceGroup().duplicate();

        if (sceneRoot == null) {
           
            sceneRoot = new Group();
        }
    }

    //游戏初始化：准备图片、离屏缓冲和各项计数
    void initGame() {
       
        hudY2 = 2;
        try {
          
            // 30 / 5 = 6.
            frameBudget = (30 / 5);
            if (hudIcon == null) {
                // These images are static and built only while null. releaseScene clears several
                // of them so the next init rebuilds them.
                hudIcon = Image.createImage(stageImage, 0, 0, 30, 13, 6);
            }
            if (aidLifeIcon == null) {

                aidLifeIcon = Image.createImage(aidLifeSource, 0, 0, 40, 17, 6);
            }
            if (acusIcon == null) {

                acusIcon = Image.createImage(acusSource, 0, 0, 66, 15, 6);
            }

            if (bannerSprite == null) {

                bannerSprite = Image.createImage(levelUpSource, 0, 0, 146, 39, 6);
            }

            if (background == null) {

                background = Image.createImage(backgroundSource, 0, 0, 320, 240, 6);
            }
        
            if (bufferImage == null) {
                // 240x320 matches the rotated 320x240 background. The Graphics is created only
                // together with the image.
                bufferImage = Image.createImage(240, 320); 
                bufferGraphics = bufferImage.getGraphics();
            }
         
        } catch (Exception err) {
            
            err.printStackTrace();
 
            // A failure here is only recorded. Setup continues with defaults, and state 5 is still
            // entered.
            errorText = String.valueOf(err);
 
        }

        try {
            // translate is relative, so translate(0, 0) does not reset the origin. Every run on
            // the same Graphics moves the second draw a further 2 pixels up and left.
            bufferGraphics.translate(0, 0);
            bufferGraphics.drawImage(background, 0, 0, 20);
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage); //RGB

            bufferGraphics.translate(bufferGraphics.getTranslateX() - 2, bufferGraphics.getTranslateY() - 2);
            bufferGraphics.drawImage(background, 0, 0, 20);
            // Image2D copies the buffer pixels when it is built. The shifted draw only shows up
            // because the texture is rebuilt after it.
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
  
        } catch (Exception err) {
            err.printStackTrace();
      
            errorText = String.valueOf(err);
    
        }

        score = 0;
        scoreText = "00000";
        colorIdx = 0;
        targetCol = 0;
        lastColor = NONE;
        colorTable2 = new int[4][10];

        idleTicks = ZERO;
        lifeCount = 15;
        resetCount = ZERO;
        comboCount = ZERO;
        slotIndex = ZERO;
        choiceFlag = ZERO;
        frameCount = ZERO;
        missCount = ZERO;
        leftSteps = ZERO;
        countA = ZERO;
        clearCount = ZERO;
        bonusCount = ZERO;
        lastKey2 = ZERO;

        dropping = true;
        flagT = false;
        dragging = false;
        flagR = false;
        PlayerController.baseSpeed = 4;
        PlayerController.baseRate = 4;

        hatchTimer = 13;
        spawnInterval = 37;

        lifeCount = 15;

        soundOn = true;
        flagRight = true;
 
        canMoveRight = true;
        canMoveDown = true;
    
        animating3 = true;
    
        frameCounter = 0;
        comboLimit = 10;
        difficulty = 1;

        finished = false;
        boardTop = 93;
        boardBottom = 108;
    
        try {
            buildWorld();
        } catch (Exception e) {
            e.printStackTrace();
            errorText = "初始化错误" + e.toString();
        } 
        // This always runs, even when image loading or buildWorld failed.
        changeState2(5);
    }

    //建立3D场景：相机、灯光和各组节点
    void buildWorld() {
        try {
            world = new World();
            camera = new Camera();
            // Aspect 0.75 is 240 / 320, the portrait buffer. Near 1 and far 1000 bound what is
            // drawn.
            camera.setPerspective(60.0f, 0.75f, 1.0f, 1000.0f);
          
            // The -90 degree roll about Z matches the 3D view to the rotated 2D drawing.
            camera.setOrientation(-90.0f, 0.0f, 0.0f, 1.0f);
        
            germIndex = 0;
            while (germIndex < 4) {
                germs[germIndex] = new PlayerController(sharedGraphics, this);
                germIndex++;
            }

            // dirVector[0] is left as it was. All these arrays must be allocated with length at
            // least 3 before this runs.
            dirVector[1] = scaleTable[1];
            dirVector[2] = scaleTable[2];
           
            plateTranslation[0] = defaultOrigin[0];
            plateTranslation[1] = defaultOrigin[1];
            plateTranslation[2] = defaultOrigin[2];
        
            rightVector[0] = origRight[0];
            rightVector[1] = origRight[1];
            rightVector[2] = origRight[2];

            light = new Light();
            // An ambient light lights every surface evenly, so the translation below does not
            // change shading.
            light.setMode(Light.AMBIENT);
            light.setColor(255 << 16 | 255 << 8 | 255);
            light.setIntensity(20.25f);
            light.setTranslation(0.0f, 14.0f, -12.0f);

            // A new root is made on every build, so the previous root and its children are dropped
            // from this scene.
            sceneRoot = new Group();
            sceneRoot.addChild(germGroup);
           
            germGroup.setScale(0.25f, 0.25f, 0.25f);
      
            sceneRoot.setTranslation(0.0f, 1.2f, 0.0f);
        
            // getTransform copies only the generic matrix, not the 0.25 scale set above.
            // camTransform must already exist.
            germGroup.getTransform(camTransform);

            camera.setTranslation(0.0f, 0.8f, 25.0f);
           
            world.addChild(camera);
          
            world.addChild(light);
        
            world.setActiveCamera(camera);

            overlayGroup.addChild(sceneRoot);
        
            sceneGroup.setScale(1.0f, 0.8f, 0.8f);
        
            overlayGroup.addChild(sceneGroup);
            rotationAngle = 0.0f;
            world.addChild(overlayGroup);
       
            // Records the overlay group's generic matrix into poseTransform, which must already
            // exist.
            overlayGroup.getTransform(poseTransform);
          
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above leaves the world partly built. Only errorText records it.
            errorText = "" + e;
    
        }
        System.out.print("初始化");
    }

    void releaseScene() {
    
        // Dropping overlayGroup and the buffer makes the next initScene and initGame create them
        // again. The flags go back to their not-started values.
        world = null;
        overlayGroup = null;
        plateLoader = null;
        bufferImage = null;
        background = null;
        bannerSprite = null;
        acusIcon = null;
        hudIcon = null;  

        hasSave = false;
        inGame = false;
        ready = false;
        pressed = false;
        active = false;
        paused2 = false;
        levelUp = 0;
        needsRedraw = false;
        animating = false;
        hasMusic = false;
    }
 
}
