import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Background;
import javax.microedition.m3g.Camera;
import javax.microedition.m3g.Group;
import javax.microedition.m3g.Image2D;
import javax.microedition.m3g.Transform;
import javax.microedition.m3g.World;

public class GameCanvas extends Canvas implements CommandListener {
    Graphics bufferGraphics;
    int mode2 = MODE_NONE;
    int slot = 0;

    boolean renderReady = true;
    Camera camera;
    Group overlayGroup;
    float[] cameraVector = new float[3];
    float rotationAngle = 10f;

    float[] dirVector;
    float[] rightVector;
    Transform camTransform;
    Transform poseTransform;

    static final int MODE_NONE =0;

    static int stateSubCode;
    int lastKey2;
    boolean inGame;
    boolean pressed;
    boolean active;
    boolean flipState;
    boolean hasSave;
    boolean dirty;
    boolean ready;
    int flipStep;
    int blinkStep;
    int hudLeft;
    int hudRight;
    int hudTop;
    boolean animating3;
    boolean levelUp;
    int dyStep;
    int boardTop;
    boolean paused2;

    int countdown;
    int dropTimer;
    int spawnInterval;
    boolean animating2;
    boolean dropping;
    boolean flagT;
    boolean dragging;
    boolean flagR;
    int cameraStep;
    boolean needsRedraw;

    World world;

    int laneOffset;

    int dyLimit;
    int frameIndex;
    int bonus;
    int comboLimit;

    int barX;
    boolean bufferReady;
    final int clipX;
    
    int fontLine;
    Image bannerImage;
    final int backdropY;
    Image background;
    int hudY2;
    
    Image2D backgroundImage2D ;  
    Image bufferImage;
    Background background2; 
    int cursorY;
    static final int HUD_Y = 104;
    Image backgroundSource;
    static final int HUD_X = 22;

    boolean animating;
    int dyStep2;
    static Graphics sharedGraphics = null;
    int pendingAction2;
    static Image backdropImage;
    int animStep;
    static Image dgImage;
    static Image bonusImage;
    static Image spriteImage;
    static final int MAX_LIVES2=7;
    static final int OFFSET_Y=30;
    int score;
    static final int SPRITE_SIZE= 14;
    /**
     * Equals Graphics.TOP | Graphics.LEFT (16 + 4).
     */
    static final int ANCHOR_TOP_LEFT = 20;
    static final int SCORE_START=0;
    static final int LANE_SPACING=85;




    Group sceneRoot;
    PlayerController germ[];

    void pause() {
        // Sleeps 10 ms; an interruption is ignored.
        try { Thread.sleep(10); } 
        catch(Exception e) {}
    }

    void updateState() {
        // stateSubCode is static, so all canvases share it. Values other than 0, 3, 5, 6, 7 and 8
        // do nothing.
        switch(stateSubCode) {
            case 0:
                needsRedraw = false;
                // Switching to state 6 does not leave this case; the rest of the tick still runs.
                if(comboLimit == 0){
                    changeState2(6);
                }
                // Each flag plays one clip by stepping world time 160 per tick up to its limit,
                // then resets the world to time 0 and the step to a restart value. cameraStep runs
                // 0 to 5 (times 0 to 800) and restarts at 0. The other blocks restart mid-range:
                // flipStep restarts at 11, so its next run plays times 1760 to 2560 over six
                // ticks. The blocks run in order, so when several flags are set, the last animate
                // call in the tick decides the pose.
                if (hasSave) {
                    if (cameraStep < 6) {
                        world.animate(160 * cameraStep);
                        cameraStep++;
                    } else {
                        world.animate(0);
                        cameraStep = 0;
                        hasSave = false;
                        needsRedraw = true;
                    }
                }
                if (inGame) {
                    if (flipStep < 17) {
                        world.animate(160 * flipStep);
                        flipStep++;
                    } else {
                        world.animate(0);
                        flipStep = 11;
                        inGame = false;
                        needsRedraw = true;
                    }
                }
                if (dirty) {
                    if (blinkStep < 11) {
                        world.animate(160 * blinkStep);
                        blinkStep++;
                    } else {
                        world.animate(0);
                        blinkStep = 5;
                        dirty = false;
                        needsRedraw = true;
                    }
                }
                if (pressed) {
                    if (hudLeft < 22) {
                        world.animate(160 * hudLeft);
                        hudLeft++;
                    } else {
                        world.animate(0);
                        hudLeft = 16;
                        pressed = false;
                        needsRedraw = true;
                    }
                }
                if (active) {
                    if (hudRight < 28) {
                        world.animate(160 * hudRight);
                        hudRight++;
                    } else {
                        world.animate(0);
                        hudRight = 22;
                        active = false;
                        needsRedraw = true;
                    }
                }
                if (ready) {
                    if (hudTop < 32) {
                        world.animate(160 * hudTop);
                        hudTop++;
                    } else {
                        world.animate(0);
                        hudTop = 27;
                        ready = false;
                        needsRedraw = true;
                    }
                }
                // A new round is also requested when no clip is playing and the sway has finished,
                // which is when lastKey2 reaches 10.
                if (!hasSave && !inGame && !ready && !active && !pressed && !dirty && lastKey2>=10) {
                    needsRedraw = true;
                }
                // levelUp together with paused2 overrides every request above, so startRound is
                // skipped.
                if (levelUp && paused2) {
                    needsRedraw = false;
                }
                if (needsRedraw) {
                    startRound(); 
                }
                updatePlayerMove();
                updateMenu();
                break;

            case 3:
                scrollBackground();
                break;

            case 5:
                hudY2=3;
                updateIntro();
                break;

            case 6:
                clearGraphicsRef();
                break;

            case 7:
                onResume();
                break;
            case 8:
                tickAction();
                break;
        }
    }
    
    // Moves the camera toward the scene while spinning the overlay group; resets both once close enough
     void animateCameraApproach() {
       camera.getTranslation(cameraVector);
    
        // The camera moves 0.3 closer per call while z is above 8. The reset puts z at 7.2, below
        // 8, so later calls keep taking the reset branch until something else moves the camera
        // back out.
        if(cameraVector[2] > 8f) {
                camera.translate(0f, 0f, -0.3f);
                overlayGroup.setOrientation(rotationAngle, 1, 0, 0);
                rotationAngle += 1.3f;
                poseTransform.postRotate(-10.1f, 0f, 1.0f, 0f);
                overlayGroup.setTransform(poseTransform);
       }else {
                camera.setTranslation(0f, 0f, 7.2f);
                poseTransform.setIdentity();
                overlayGroup.setTransform(poseTransform);
                overlayGroup.setOrientation(90, 1, 0, 0);
                rotationAngle = 0f;
                 
       }
       renderScene();
    }

    void buildBuffer() {
        if(bufferReady) {
             if(barX < 4) {
                // Alternate calls shift the drawing origin by -2 and then +2, so the background
                // jitters by 2 pixels, and barX limits this to four redraws. The else branch draws
                // with the Graphics left by the previous call, so its translation builds on that
                // origin.
                if(flipState == true) {
                    bufferGraphics = bufferImage.getGraphics();
                    bufferGraphics.translate(-2, -2);
                    if(renderReady == true) bufferGraphics.drawImage(background, 0, 0, ANCHOR_TOP_LEFT);
                    else bufferGraphics.drawImage(backgroundSource, 0, 0, ANCHOR_TOP_LEFT);
                    backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
                    flipState = false;
                } else {
                    bufferGraphics.translate(2,2);
                    bufferGraphics.drawImage(background, 0,0, ANCHOR_TOP_LEFT);
                    backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
                    flipState = true;
                }
                barX++;
            }
        } else {
            // Transform 5 is Sprite.TRANS_ROT90, so the 320x240 source region is drawn rotated a
            // quarter turn into the buffer.
            bufferImage = Image.createImage(320, 240);
            bufferGraphics = bufferImage.getGraphics();
            // A fresh Graphics has translation 0,0, so this call leaves the origin where it is.
            bufferGraphics.translate(bufferGraphics.getTranslateX(), bufferGraphics.getTranslateY());
            bufferGraphics.drawRegion(backgroundSource, 0,0, 320,240, 5, 0,0, ANCHOR_TOP_LEFT);
            backgroundImage2D = new Image2D(Image2D.RGB, bufferImage);
            bufferReady = false;
        }
    }
    

       void swayBird() {
         
       
            // Five steps of +36 degrees and 0.45 up are followed by five steps of -36 degrees and
            // 0.39 down. The rotation returns to its start and the height ends 0.3 higher. Once
            // lastKey2 reaches 10, the translation is pinned at y 1.2 and animating is set;
            // lastKey2 is not advanced past 10 here.
            if(lastKey2 <5) {
                sceneRoot.postRotate(36f, 0f, 0f, 1f);
                sceneRoot.translate(0f, 0.45f, 0f);
                lastKey2++;
            } else if(lastKey2 >= 5 && lastKey2 <10) {
                sceneRoot.postRotate(-36f, 0f, 0f, 1f);
                sceneRoot.translate(0f, -0.39f, 0f);
                lastKey2++;
            }else {
               
                sceneRoot.setTranslation(0f, 1.2f, 0f);
                animating = true;
                
            }
        }
      
     public void drawSprite(Image image, int index, int spriteWidth, int spriteHeight, int x, int y) {
        // Frames sit side by side in one row, so frame 3 at width 41 starts at x 123. Transform 4
        // is Sprite.TRANS_MIRROR_ROT270. sharedGraphics starts null and must be set before any
        // draw here.
        int srcX = index * spriteWidth;
        sharedGraphics.drawRegion(image, srcX, 0, spriteWidth, spriteHeight, 4, x, y, 20);
    }   
     public void drawTitle() {

        drawSprite(backdropImage, 0, 41, 33, 6, 39);
        drawSprite(backdropImage, 0, 41, 33, 199, 233);
        
    }
    public void advanceAnimation() {
         
            // Steps world time by 40 per call up to 5000. Starting from 0 this takes 126 calls,
            // after which cameraStep stays at 5040. The hasSave block in updateState shares
            // cameraStep and resets it to 0.
            if (this.cameraStep <= 5000) {

                this.world.animate(this.cameraStep);
                this.cameraStep += 40;
            }

    }
    public void cycleFrames() {
        // Frames 0 to 5 play in turn. The wrap call draws frame 0 without advancing, so the
        // sequence is 0 to 5, then 0, 0, 1 and so on.
        if (frameIndex <6) {
            drawSprite(backdropImage, frameIndex, 41, 33, 6, 39);
            drawSprite(backdropImage, frameIndex, 41, 33, 199, 233);
            frameIndex++;
        } else {
            frameIndex = 0;
            drawSprite(backdropImage, frameIndex, 41, 33, 6, 39);
            drawSprite(backdropImage, frameIndex, 41, 33, 199, 233);
        }
    }


    void drawBonus() {
        if(animating3== true ){
           // From the reset value 93, boardTop moves up 11 per call and draws at 82, 71, 60, 49
           // and 38, five frames in all. The else branch runs once boardTop reaches 38 or dyStep
           // is 9. Transform 6 is Sprite.TRANS_ROT270.
           if(boardTop > OFFSET_Y+8 && dyStep <9){
                boardTop -= 11;
                sharedGraphics.drawRegion(bonusImage,dyStep*26,0,26,13,6,(boardTop - 6)+40,151-6,ANCHOR_TOP_LEFT);
            } else{
                if(score<99999) score++;
                else score= 99999;
                boardTop= 51+42;
                animating3 = false;
                // dyStep counts up to 9 while comboLimit is below 10, and up to 8 otherwise, then
                // wraps to 0. levelUp is set on the wrap only while comboLimit is below 10.
                if(comboLimit < 10){ dyLimit = 9;} else { dyLimit = 8;}
                if(dyStep < dyLimit){ dyStep++; }
                else{
                    if(comboLimit < 10){ levelUp=true;}
                    dyStep=0;
                    animating3 = false;
                }
               
            }
        }
        
    }

    void updateSprites() {
       
            // dropTimer advances only while countdown is above 0. At 0 no new slot starts, but
            // running slots keep updating. Each time dropTimer reaches spawnInterval, one slot
            // starts, in the order 0, 1, 2, 3 and then back to 0.
            if (countdown >= 0) {
       
                if (countdown >0 ){
                    
                   dropTimer++;
                  
                }
                if ( dropTimer == spawnInterval ) {
                    
                        dropTimer = 0;
                        countdown--;
                        System.out.print(slot);
                        if (slot == 0) dropping = true;
                        if (slot == 1) flagT = true;
                        if (slot == 2) dragging = true;
                        if (slot == 3) flagR = true;
                        
                        if (slot < 3) { slot++; }
                        else { slot = 0; }   
                    
                }
            
                // Slots update in index order and each overwrites spriteImage, so the
                // highest-numbered running slot supplies the image that drawCurrentSprite shows.
                if (countdown >= 0) {
                    if (dropping) {
                        germ[0].toggle = !germ[0].toggle;
                        germ[0].setup();
                        germ[0].draw();
                        germ[0].update();
                        spriteImage = germ[0].faceImage;
                        if (germ[0].finished) {
                            dropping = false;
                        }
                    }
                    if (flagT) {
                        germ[1].toggle = !germ[1].toggle;
                        germ[1].setup();
                        germ[1].draw();
                        germ[1].update();
                        spriteImage = germ[1].faceImage;
                        if (germ[1].finished) {
                            flagT = false;
                        }
                    }
                    if (dragging) {
                        germ[2].toggle = !germ[2].toggle;
                        germ[2].setup();
                        germ[2].draw();

                        germ[2].update();
                        spriteImage = germ[2].faceImage;
                        if (germ[2].finished) {
                            dragging = false;
                        }
                    }
                    if (flagR) {
                        germ[3].toggle = !germ[3].toggle;
                        germ[3].setup();
                        germ[3].draw();
                        germ[3].update();
                        spriteImage = germ[3].faceImage;
                        if (germ[3].finished) {
                            flagR = false;
                        }
                    }
                    
                }
            }
           
        
    }
    void drawCurrentSprite(){
        if (spriteImage != null){
            // Draws the 47x44 region at x 188 of the current sprite image, mirrored and rotated,
            // at the left edge at y 247. Nothing is drawn until some slot has run.
            sharedGraphics.drawRegion(spriteImage,188, 0, 47, 44,4, 0, 247, 20);
        }
    }

    void processMode() {
        // Every mode, including MODE_NONE, returns straight away.
        switch(mode2) {
            default:
                return;
       }
    }

 

    private void drawNumber(int value){

        if( value >= 10){
            // The names run opposite to the digits: ones takes the first character and tens the
            // second, so 47 gives ones = 4 and tens = 7. Only two characters are read, so 123
            // draws as 12, and a negative value makes parseInt throw NumberFormatException on the
            // "-".
            int ones = Integer.parseInt(String.valueOf(value).substring(0, 1));
            int tens = Integer.parseInt(String.valueOf(value).substring(1, 2));
                // A 1 is drawn 5 pixels lower than other digits (226 instead of 221). Anchor 24 is
                // TOP|RIGHT, so this digit's right edge sits at x 32.
                if(ones == 1){
                     sharedGraphics.drawRegion(dgImage,ones*SPRITE_SIZE,0,SPRITE_SIZE,21,6,32,226,24);
                }else{
                     sharedGraphics.drawRegion(dgImage,ones*SPRITE_SIZE,0,SPRITE_SIZE,21,6,32,221,24);   
                }
                if(tens == 1){
                    sharedGraphics.drawRegion(dgImage,tens*SPRITE_SIZE,0,SPRITE_SIZE,21,6,11,203,20);
                }else{
                     sharedGraphics.drawRegion(dgImage,tens*SPRITE_SIZE,0,SPRITE_SIZE,21,6,11,198,20);   
                }
               
        }
        else if( value <10){
            
            // For 0 to 9 a zero is drawn in the left slot before the digit, so 7 shows as 07.
            int ones = Integer.parseInt(String.valueOf(value).substring(0, 1));
            
                if(ones == 1){
                    sharedGraphics.drawRegion(dgImage,0*SPRITE_SIZE,0,SPRITE_SIZE,21,6,33,220,24);   
                    sharedGraphics.drawRegion(dgImage,ones*SPRITE_SIZE,0,SPRITE_SIZE,21,6,11,203,20);
                }else{
                    sharedGraphics.drawRegion(dgImage,0*SPRITE_SIZE,0,SPRITE_SIZE,21,6,33,220,24);   
                    sharedGraphics.drawRegion(dgImage,ones*SPRITE_SIZE,0,SPRITE_SIZE,21,6,12,198,20);   
                }
               
        }
        
    }

    public void snapValues(float[] arr) {
        float threshold = 0.001f;

        for (int i = 0; i < arr.length; i++) {
            // The int cast truncates toward zero, so both neighbours are checked. 2.9996 casts to
            // 2 and snaps to 3 through the n + 1 test, and -0.9996 casts to 0 and snaps to -1
            // through the n - 1 test. Values more than 0.001 from an integer are left unchanged.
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
    public void applyRotation2(float angle) {
        // Every test compares floats for exact equality against axis-aligned unit vectors, so a
        // component off by rounding matches nothing; snapValues can turn such vectors into exact
        // integers first. Each of the six groups tests a different axis pair, so at most one
        // rotation is applied per call. With no match, camTransform is set on sceneRoot unchanged.
        if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == -1f &&
        rightVector[0] == -1f && rightVector[1] == 0f && rightVector[2] == 0f) {
        camTransform.postRotate(angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == -1f &&
                    rightVector[0] == 1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == 1f &&
                    rightVector[0] == 1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == 1f &&
                    rightVector[0] == -1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 1f, 0f, 0f);
            }
            if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == -1f &&
                                    rightVector[0] == 0f && rightVector[1] == 1f && rightVector[2] == 0f) {
                    camTransform.postRotate(-angle, 0f, 01f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == -1f &&
                    rightVector[0] == 0f && rightVector[1] == -1f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == 1f &&
                    rightVector[0] == 0f && rightVector[1] == 1f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 0f && dirVector[2] == 1f &&
                    rightVector[0] == 0f && rightVector[1] == -1f && rightVector[2] == 0f) {
                camTransform.postRotate(-angle, 0f, 1f, 0f);
            }

            if (dirVector[0] == 0f && dirVector[1] == 1f && dirVector[2] == 0f &&
                                    rightVector[0] == 1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                    camTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 1f && dirVector[2] == 0f &&
                    rightVector[0] == -1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == -1f && dirVector[2] == 0f &&
                    rightVector[0] == 1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(-angle, 1f, 0f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == -1f && dirVector[2] == 0f &&
                    rightVector[0] == -1f && rightVector[1] == 0f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 1f, 0f, 0f);
            }

            if (dirVector[0] == 0f && dirVector[1] == 1f && dirVector[2] == 0f &&
                                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == 1f) {
                    camTransform.postRotate(-angle, 0f, 1f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == 1f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == -1f) {
                camTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == -1f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == 1f) {
                camTransform.postRotate(angle, 0f, 1f, 0f);
            } else if (dirVector[0] == 0f && dirVector[1] == -1f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == -1f) {
                camTransform.postRotate(-angle, 0f, 1f, 0f);
            }

            if (dirVector[0] == 1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                                    rightVector[0] == 0f && rightVector[1] == 1f && rightVector[2] == 0f) {
                    camTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (dirVector[0] == 1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == -1f && rightVector[2] == 0f) {
                camTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (dirVector[0] == -1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 1f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 0f, 0f, 1f);
            } else if (dirVector[0] == -1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == -1f && rightVector[2] == 0f) {
                camTransform.postRotate(angle, 0f, 0f, 1f);
            }

            if (dirVector[0] == 1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == 1f) {
                    camTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (dirVector[0] == 1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == -1f) {
                camTransform.postRotate(-angle, 0f, 0f, 1f);
            } else if (dirVector[0] == -1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == 1f) {
                camTransform.postRotate(angle, 0f, 0f, 1f);
            } else if (dirVector[0] == -1f && dirVector[1] == 0f && dirVector[2] == 0f &&
                    rightVector[0] == 0f && rightVector[1] == 0f && rightVector[2] == -1f) {
                camTransform.postRotate(angle, 0f, 0f, 1f);
            }
       
        sceneRoot.setTransform(camTransform);
    }


}
