import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Light;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

/**
 * Play screens assume a 240x320 target and draw most sprites with transform 6 (TRANS_ROT270), so
 * each source region appears turned on screen with its width and height swapped.
 */
public class GameCanvas extends Canvas implements CommandListener {
    static final int PANEL_WIDTH = 176;
    boolean isBoosting = true;
    int[] pixelBuffer;
    int[] byteBuffer;
    float[] epsDir;
    float[] camInitRot;
    float[] camInitPos;
    float[] currentDir;
    float[] currentPos;
    float[] currentRot;
    int dropLimit;
    int dyLimit;
    int backdropRotSpeed;
    int curSlot;
    int moveDown;
    int moveUp;
    int moveLeft;
    int moveRight;
    int moveDir;
    int downTicks;
    int upTicks;
    int leftTicks;
    int rightTicks;
    int _pauseYCount;
    boolean canMoveLeft;
    boolean canMoveDown;
    boolean canMoveUp;
    boolean canMoveRight;
    boolean controlsEnabled;
    boolean pause;
    int countdown;
    final int NITRO_FUEL_MAX;
    int dropSpeed;
    int dropTimer;
    boolean pendingScore;
    boolean slideInActive;
    int pausel1Frame;
    boolean pause2;
    int _frameX;
    int[][] _bluePlateY;
    int[][] _plateX2;
    int fadeState;
    int _frameY;
    int drawnSlots;
    boolean slideInReady;
    int _frameLeftX;
    int stageTimer;
    int spawnInterval;
    boolean showStageIntro;
    boolean stageIntroShown;
    boolean stageCleared;
    boolean stageFailed;
    boolean loseSlot;
    final int[][] _gameScore;
    int dialog;
    final int layoutMargin;
    int bonusTimer;
    int resultType;
    static Image[] right_image = new Image[28];
    AnimatedSprite lightbar_Sp;
    static Graphics offscr = null;
    //--------3d----
    Graphics3D m3d;
    World world;
    Graphics offscreen;
    Light light;
    // 图片资源
    Image img3d;
    static Image paint;
    static Image slide;
    static Image img;
    static Image banner;
    static Image box;
    static Image digit;
    Image labelImg;
    Image corners;
    Image confirm;
    Image2D frontImg;
    Background back;
    Group group;
    PlayerController setter;
    Transform trans;
    Image slotFace;
    static final int MOUNTAIN_NEAR = 0;
    int keyState;
    int animTick;
    static final int HUD_X = 104;
    static final byte MAX_PHONES = 69;
    static final int EDGE_SIZE = 22;
    int frameCount;
    static int menu;
    static final int SPEED_DAMP = 3;
    static final int FOUR = 4;
    static final int SCORE_START = 0;
    static final int BALL_RADIUS = 8;
    static final int ANCHOR_TOP_LEFT = 20;
    static final int DIGIT_HEIGHT = 13;
    String[] _s;
    int jumpY;
    int optionIndex;
    int score;
    static final int MAX_ITEMS = 30;
    private static final String sampleLabel = "中文示例";

    /**
     * 根据当前方向向量旋转模型组
     */
    public void yRight(float angle) {
        // Turns are chosen by the facing vector (currentDir) and the side/up vector (currentRot),
        // compared with exact 0 and ±1, so syncVectors must have snapped them first. The six
        // blocks test disjoint axis pairs, so at most one postRotate runs per call; with no match
        // trans is left as it was.
        if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == -1.0f
                && currentRot[0] == -1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == -1.0f
                && currentRot[0] == 1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == 1.0f
                && currentRot[0] == 1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == 1.0f
                && currentRot[0] == -1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 0.0f, 1.0f);
        }

        // Facing ±Z, the sign of the Z-axis turn depends only on the facing: -angle toward -Z,
        // +angle toward +Z.
        if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == -1.0f
                && currentRot[0] == 0.0f && currentRot[1] == 1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == -1.0f
                && currentRot[0] == 0.0f && currentRot[1] == -1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == 1.0f
                && currentRot[0] == 0.0f && currentRot[1] == 1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 0.0f, 1.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 0.0f && currentDir[2] == 1.0f
                && currentRot[0] == 0.0f && currentRot[1] == -1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 0.0f, 1.0f);
        }

        if (currentDir[0] == 0.0f && currentDir[1] == 1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 1.0f && currentDir[2] == 0.0f
                && currentRot[0] == -1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 1.0f, 0.0f);
        }else if (currentDir[0] == 0.0f && currentDir[1] == -1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 1.0f, 0.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == -1.0f && currentDir[2] == 0.0f
                && currentRot[0] == -1.0f && currentRot[1] == 0.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        }

        if (currentDir[0] == 0.0f && currentDir[1] == 1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == 1.0f) {
            trans.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == 1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == -1.0f) {
            trans.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == -1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == 1.0f) {
            trans.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == 0.0f && currentDir[1] == -1.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == -1.0f) {
            trans.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        }

        if (currentDir[0] == 1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 1.0f, 0.0f);
        } else if (currentDir[0] == 1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == -1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (currentDir[0] == -1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(-angle, 0.0f, 1.0f, 0.0f);
        } else if (currentDir[0] == -1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == -1.0f && currentRot[2] == 0.0f) {
            trans.postRotate(angle, 0.0f, 1.0f, 0.0f);
        }

        if (currentDir[0] == 1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == 1.0f) {
            trans.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == 1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == -1.0f) {
            trans.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == -1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == 1.0f) {
            trans.postRotate(angle, 1.0f, 0.0f, 0.0f);
        } else if (currentDir[0] == -1.0f && currentDir[1] == 0.0f && currentDir[2] == 0.0f
                && currentRot[0] == 0.0f && currentRot[1] == 0.0f && currentRot[2] == -1.0f) {
            trans.postRotate(-angle, 1.0f, 0.0f, 0.0f);
        }
        // trans accumulates every turn, so the group's orientation is the product of all earlier
        // calls.
        group.setTransform(trans);
    }

    /**
     * 同步坐标和方向
     */
    public void syncVectors() {

        // Start from the initial vectors on every call rather than the current ones, so one pass
        // through the accumulated trans gives the absolute orientation without compounding turns.
        currentDir[0] = epsDir[0];
        currentDir[1] = epsDir[1];
        currentDir[2] = epsDir[2];

        currentPos[0] = camInitPos[0];
        currentPos[1] = camInitPos[1];
        currentPos[2] = camInitPos[2];

        currentRot[0] = camInitRot[0];
        currentRot[1] = camInitRot[1];
        currentRot[2] = camInitRot[2];


        // Transform.transform works on 4-component vectors, so these arrays must hold a multiple
        // of 4 floats. Element 3 (w) is not reset above and keeps whatever it already held.
        trans.transform(currentDir);
        trans.transform(currentRot);
        trans.transform(currentPos);

        // Transformed values carry float error, and yRight only matches exact 0 and ±1, which is
        // why each vector goes through snapValues.
        snapValues(currentDir);

        snapValues(currentRot);

        snapValues(currentPos);

    }

    /**
     * 绘制已获得的槽位图标
     */
    void drawSlots() {
        // At most 10 slots are drawn. A negative curSlot is clamped back to 0.
        if (curSlot <= 10) {
            if (curSlot > 0) {
                // loseSlot takes away one slot per call and is cleared only when a slot exists; at
                // zero slots it stays set.
                if (loseSlot) {
                    curSlot--;
                }
                loseSlot = false;
            } else {
                curSlot = 0;
            }
            drawnSlots = curSlot;



            for (int i = 1; i <= drawnSlots; i++) {
                // Draw x is the stored column minus 92 (85+2+4+1), and draw y is the stored row
                // plus 42.
                lightbar_Sp.drawFrame(offscr, _gameScore[i - 1][0] - 85 - 2 - 4 - 1, _gameScore[i - 1][1] + 42, 32, 33, paint, 4);
            }
            // 新槽位的闪烁动画，共 3 帧
            if (pause2 && curSlot > 0) {
                // The flash steps the source x through 0, 32 and 64. On the fourth call nothing is
                // drawn, and the frame counter and pause2 reset.
                if (pausel1Frame < 3) {
                    // Transform 4 is TRANS_MIRROR_ROT270, so the 32x33 cell lands 33 wide and 32
                    // tall. That is why the row value feeds x and the column value feeds y.
                    offscr.drawRegion(paint, 32 * pausel1Frame, 0, 32, 33, 4, _gameScore[curSlot][1] + 42, _gameScore[curSlot][0] - 85 - 2 - 4, 20);
                    pausel1Frame++;
                } else {
                    pausel1Frame = 0;
                    pause2 = false;
                }
            }
        } else if (curSlot > 10) {
            for (int i = 1; i <= 10; i++) {
                lightbar_Sp.drawFrame(offscr, _gameScore[i - 1][1] + 42, _gameScore[i - 1][0] - 85 - 2 - 4 - 1, 32, 33, paint, 4);
            }
        }
    }

    /**
     * Sets per-level tuning for t from 1 to 9; any other t leaves every value unchanged. speedX
     * and speedY are static on PlayerController, so they apply to every instance.
     */
    public void setLevel(int t) {
        // 根据关卡设置难度参数
        switch (t) {
            case 1:
                PlayerController.speedX = FOUR;
                PlayerController.speedY = FOUR;
                dyLimit = 13;
                spawnInterval = 38;
                countdown = 15;

                break;
            case 2:
                PlayerController.speedX = FOUR;
                PlayerController.speedY = FOUR;
                dyLimit = 13;
                spawnInterval = 38;
                countdown = 29;
                break;
            case 3:
                PlayerController.speedX = FOUR;
                PlayerController.speedY = FOUR;
                dyLimit = 13;
                spawnInterval = 25;
                countdown = 30;
                break;
            case 4:

                PlayerController.speedX = FOUR;
                PlayerController.speedY = FOUR;
                dyLimit = 12;
                spawnInterval = 20;
                countdown = 25;
                break;
            case 5:

                PlayerController.speedX = FOUR;
                PlayerController.speedY = FOUR;
                dyLimit = 12;
                spawnInterval = 20;
                countdown = 29;
                break;
            case 6:

                PlayerController.speedX = FOUR + 1;
                PlayerController.speedY = FOUR + 1;
                dyLimit = 11;
                spawnInterval = 20;
                countdown = 35;
                break;
            case 7:
                PlayerController.speedX = FOUR + 1;
                PlayerController.speedY = FOUR + 1;
                dyLimit = 11;
                countdown = 40;
                spawnInterval = 20;
                break;
            case 8:
                PlayerController.speedX = FOUR + 2;
                PlayerController.speedY = FOUR + 2;
                dyLimit = 11;
                countdown = 29;
                spawnInterval = 15;
                break;
            case 9:
                PlayerController.speedX = FOUR + 3;
                PlayerController.speedY = FOUR + 3;
                dyLimit = 10;
                countdown = 21;
                spawnInterval = 15;
                break;
        }
    }

    void startRound() {
        // Runs only with at least one slot, the countdown expired (below 1) and pause set.
        if (curSlot >= 1 && countdown < 1 && pause) {

            if (pendingScore) {

                // Score is capped at 99999.
                if (score < 99999) {
                    score += 1;
                } else {
                    score = 99999;
                }

                dropTimer = 93;
                pendingScore = false;
                // With fewer than 10 slots the counter wraps after 10 scored rounds (0→9, then
                // reset), arming a slide-in. At 10 slots it wraps after 9 rounds and arms nothing.
                if (curSlot < 10) {
                    dropLimit = 9;
                } else {
                    dropLimit = 8;
                }
                if (dropSpeed < dropLimit) {
                    dropSpeed++;
                } else {
                    if (curSlot < 10) {
                        slideInReady = true;
                    }
                    dropSpeed = 0;
                    pendingScore = false;
                }
            }


            changeState2(11);


            int i, j;
            for (i = 0; i < 4; i++) {
                // The first value is shifted up by 16 (BALL_RADIUS*2) so plates can start partly
                // off the edge. The second is drawn from 68 (30+38) to 93.
                _bluePlateY[i][0] = randomInRange(0, 209) - BALL_RADIUS * 2;
                _bluePlateY[i][1] = randomInRange(MAX_ITEMS + 38, 93);
            }
            for (j = 0; j < 6; j++) {
                _plateX2[j][0] = randomInRange(20, 156);
                _plateX2[j][1] = randomInRange(76, 85);
            }

            // Resets the group's position and re-enables the direction keys for the new round.
            group.setTranslation(0, 1.2f, 0);
            controlsEnabled = true;
            _pauseYCount = 0;


        }
    }

    /**
     * Three phases driven by fadeState. 0 widens a black bar, 1 scrolls plates and the banner, and
     * 2 shrinks the bar and loads the next level.
     */
    void runTransition() {
        switch (fadeState) {
            case 0:
                // The bar grows 5 px per frame from 0 to 60, taking 12 frames, and stays centred
                // on x=120.
                if (_frameY < 60) {
                    _frameY += 5;
                } else {
                    fadeState = 1;
                    slideInActive = false;
                    pendingScore = false;
                }
                offscr.setColor(0);
                offscr.fillRect(120 - (_frameY / 2), 0, _frameY, 320);
                break;
            case 1:
                // _frameX starts at 370 after the first transition and drops 6 per frame until it
                // reaches -50 or less, about 70 frames.
                if (_frameX > -50) {
                    _frameX -= 6;
                    offscr.setColor(0);
                    offscr.fillRect(120 - (_frameY / 2), 0, _frameY, 320);
                    int i, j;
                    for (i = 0; i < 6; i++) {
                        // White plates move 6 px per frame and wrap from 320 to 0. They are drawn
                        // at 320 minus the value, so they travel toward the top.
                        if (_plateX2[i][0] < 320) {
                            _plateX2[i][0] += 6;
                        } else {
                            _plateX2[i][0] = 0;
                        }
                        drawClippedImage(_plateX2[i][1] + 30, 320 - _plateX2[i][0], 15, 33, 0, 33, img);
                    }
                    for (j = 0; j < 4; j++) {
                        // Blue plates move 10 px per frame and wrap past 336 back to -16, so they
                        // re-enter fully off screen.
                        if (_bluePlateY[j][0] < 336) {
                            _bluePlateY[j][0] += 10;
                        } else {
                            _bluePlateY[j][0] = -BALL_RADIUS * 2;
                        }
                        drawClippedImage(_bluePlateY[j][1] + 30, 320 - _bluePlateY[j][0], 15, 33, 0, 0, img);
                    }
                    // Anchor 3 centres the banner on the point.
                    offscr.drawImage(banner, 118, 320 - _frameX, 3);
                } else {
                    fadeState = 2;
                }
                break;
            case 2:
                // The bar is not redrawn while it shrinks; this phase just counts down 12 frames.
                if (_frameY > 0) {
                    _frameY -= 5;
                } else {
                    changeState2(0);
                    fadeState = 0;
                    _frameY = 0;
                    // 进入下一关，第 9 关之后回到第 1 关
                    dialog++;
                    if (dialog == 10) {
                        dialog = 1;
                    }
                    setLevel(dialog);
                    // Re-arms the banner's start position for the next transition.
                    _frameX = 370;
                    stageTimer = 0;
                    showStageIntro = true;
                    stageIntroShown = false;
                    stageCleared = false;
                    stageFailed = false;
                }
                break;
        }
    }


    /**
     * Both flags must be set: slideInReady comes from startRound, and slideInActive is set
     * elsewhere.
     */
    public void updateSlideIn() {
        if (slideInReady && slideInActive) {
            // Moves 13 px per frame from 108: 95, 82, 69, 56, then 43, so five frames are drawn
            // before the next call adds the slot. The slot count stops at 10.
            if (_frameLeftX > 48) {
                _frameLeftX -= 13;
                offscr.drawImage(slide, _frameLeftX + 30, 88, 20);
            } else {
                if (curSlot < 10) {
                    curSlot++;
                }
                slideInActive = false;
                slideInReady = false;
                _frameLeftX = 108;
            }
        }

    }

    /**
     * bindTarget and releaseTarget must stay paired. Exceptions from render are swallowed so the
     * target is always released.
     */
    void renderScene() {
        m3d.bindTarget(offscr);

        img3d = Image.createImage(40, 20);
        offscreen = img3d.getGraphics();
        offscreen.setColor(1);
        // 设置视口大小为全屏
        m3d.setViewport(0, 0, 240, 320);
        if (isBoosting) {
        }
        try {
            // 渲染整个 3D 场景
            m3d.render(world);
        } catch (Exception me) {
        }
        m3d.releaseTarget();

    }

    void drawEdges() {
        // The 21x43 corner rotated by 270 degrees is 43 wide, so the copy at x=197 ends flush with
        // the 240 px edge.
        offscr.drawRegion(corners, 0, 0, 21, 43, 6, 0, 0, 20);
        offscr.drawRegion(corners, 0, 0, 21, 43, 6, 197, 0, 20);
    }

    void drawRightEdge() {
        offscr.drawRegion(corners, 0, 0, 21, 43, 6, 197, 0, 20);
    }

    void drawLeftEdge() {
        offscr.drawRegion(corners, 0, 0, 21, 43, 6, 0, 0, 20);
    }

    /**
     * Renders two strings from _s into a 16x40 image and draws it rotated, 40 wide and 16 tall.
     * pixelBuffer needs at least 640 entries, and byteBuffer must be at least as long as
     * pixelBuffer.
     */
    void drawLabel(int label1, int label2, int pos_x, int pos_y) {
        if (labelImg == null) labelImg = Image.createImage(16, 40);
        Graphics g = labelImg.getGraphics();
        g.setColor(0xFFFFFF);
        // Only 14 columns are filled; the last two keep the mutable image's initial white.
        g.fillRect(0, 0, 14, 40);
        g.setColor(0x000000);
        g.setFont(Font.getFont(0, 0, 8));

        g.drawString(_s[label1], 0, 0, 20);
        // The second line starts at y=17 (BALL_RADIUS*2+1).
        g.drawString(_s[label2], 0, BALL_RADIUS * 2 + 1, 20);

        labelImg.getRGB(pixelBuffer, 0, 16, 0, 0, 16, BALL_RADIUS * 5);

        // 以左上角像素作为背景色，替换为白色
        int p = pixelBuffer[0];

        // Every pixel matching the top-left colour becomes 0xFFFFFF, whose alpha byte is 0.
        // createRGBImage processes alpha, so those pixels come out fully transparent.
        for (int j = 0; j < pixelBuffer.length; j++) {
            if (pixelBuffer[j] == p) {
                byteBuffer[j] = 0xFFFFFF;
            } else {
                byteBuffer[j] = pixelBuffer[j];
            }
        }

        Image img_tmp = Image.createRGBImage(byteBuffer, 16, BALL_RADIUS * 5, true);
        offscr.drawRegion(img_tmp, 0, 0, 16, BALL_RADIUS * 5, 6, pos_x, pos_y, 20);
    }

    void drawCurrentScreen() {
        drawFade(0);
        offscr.setColor(0x0);
        setFullScreenMode(true);

        // The 3D scene is rendered first because it fills the whole viewport; every 2D overlay
        // must come after it.
        switch (menu) {
            case 0:
                setFullScreenMode(true);
                renderScene();
                // The background is changed after this frame's render, so it shows from the next
                // frame on.
                back.setImage(frontImg);
                world.setBackground(back);
                drawEdges();
                drawLabel(6, 7, 4, 1);
                drawLabel(4, 5, 202, 1);
                updateGame();
                drawObjects();
                drawFrame(countdown);
                drawHud();
                updateState();
                updateSlideIn();
                drawSlots();
                // 关卡编号
                offscr.drawImage(box, 67, 247, 20);
                // The level is drawn as two rotated digits: glyph 0, then the glyph at dialog*8 in
                // an 8-px strip (level 3 reads source x 24).
                offscr.drawRegion(digit, 0, 0, 8, 13, 6, 66, 236, 20);
                offscr.drawRegion(digit, dialog * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            case 4:
                setFullScreenMode(true);
                renderScene();
                drawForeground();
                drawFrame(countdown);
                drawSlots();
                drawEdges();
                drawLabel(8, 9, 4, 1);
                drawLabel(4, 5, 202, 1);
                drawHud();
                offscr.drawRegion(confirm, 0, 0, 129, 55, 6, 94, 100, 20);
                offscr.drawImage(box, 67, 247, 20);
                offscr.drawRegion(digit, 0, 0, 8, 13, 6, 66, 236, 20);
                offscr.drawRegion(digit, dialog * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            case 5:
                resultType = 2;
                drawResult();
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
                drawForeground();
                drawFrame(countdown);
                drawSlots();
                drawHud();
                runTransition();
                offscr.drawImage(box, 67, 247, 20);
                offscr.drawRegion(digit, 0, 0, 8, 13, 6, 66, 236, 20);
                offscr.drawRegion(digit, dialog * 8, 0, 8, 13, 6, 66, 227, 20);
                break;
            default:
                break;
        }
    }

    void drawBackground() {
        // Each scrolling strip is drawn twice, 320 apart, so any jumpY from 0 to 320 covers the
        // screen without a gap.
        offscr.drawImage(right_image[11], 0, jumpY, 20);
        offscr.drawImage(right_image[11], 0, -320 + jumpY, 20);
        offscr.drawImage(right_image[12], 240 - right_image[12].getWidth(), jumpY, 20);
        offscr.drawImage(right_image[12], 240 - right_image[12].getWidth(), -320 + jumpY, 20);
        offscr.drawImage(right_image[13], 240 - right_image[13].getWidth(), 0, 20);
    }

    void onIdle2() {
    }

    /**
     * Key codes are interpreted per menu state; unknown codes and states are ignored.
     */
    void handleCommand(int commandId) {
        switch (menu) {
            case 0:
                switch (commandId) {
                    case -7:
                        exitToMenu(100);
                        break;
                    case -6:
                        pauseGame();
                        break;
                    case -4:
                        // Each of -1 to -4 is accepted only if its canMove flag and
                        // controlsEnabled are set. It clears the other three canMove flags but not
                        // its own, so only the same direction stays available until something
                        // re-enables the rest.
                        if (canMoveRight && controlsEnabled) {
                            // moveDir numbering is 1 down, 2 up, 3 left, 4 right.
                            moveDir = 4;
                            moveDown = 0;
                            moveUp = 0;
                            moveLeft = 0;
                            moveRight = 1;
                            rightTicks = 0;
                            canMoveLeft = false;
                            canMoveUp = false;
                            canMoveDown = false;
                        }
                        break;
                    case -3:
                        if (canMoveLeft && controlsEnabled) {
                            moveDir = 3;
                            moveDown = 0;
                            moveUp = 0;
                            moveLeft = 1;
                            moveRight = 0;
                            leftTicks = 0;
                            canMoveDown = false;
                            canMoveUp = false;
                            canMoveRight = false;
                        }
                        break;
                    case -2:
                        if (canMoveDown && controlsEnabled) {
                            moveDir = 1;
                            moveDown = 1;
                            moveUp = 0;
                            moveLeft = 0;
                            moveRight = 0;
                            downTicks = 0;
                            canMoveLeft = false;
                            canMoveUp = false;
                            canMoveRight = false;
                        }
                        break;
                    case -1:
                        if (canMoveUp && controlsEnabled) {
                            moveDir = 2;
                            moveDown = 0;
                            moveUp = 1;
                            moveLeft = 0;
                            moveRight = 0;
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
                switch (commandId) {
                    case -7:
                        exitToMenu(100);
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
                switch (commandId) {
                    case -6:
                        gotoScreen(score);
                        break;
                    // -5 and -6 both leave with the current score; -5 also stops the music first.
                    case -5:
                        stopMusic();
                        gotoScreen(score);
                        break;
                    default:
                        break;
                }
                break;

            case 10:
                handleCommand2(commandId);
                break;
            default:
                break;
        }

    }
}
