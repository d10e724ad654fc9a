/*
 * Runs one turn of the face sprite for GameCanvas, sharing state through owner's fields. setup
 * picks a random face image and path, and resets the turn only when needsSetup is set. update then
 * advances the animation frame each tick and calls move, which walks the sprite along its path
 * and, at the end, compares the dice axes with the face. When a turn ends, update writes the
 * outcome into owner's fields and sets finished and needsSetup, so the next setup starts a new
 * turn.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Walks a face sprite along one of four screen paths. At the path end it checks whether the dice
 * shows that face, ending in STATE_MATCHED on a match or STATE_ATTACK otherwise.
 */
public class PlayerController {

  static int defaultSpeed = 4;
  static int startSpeed = 4;
  /**
   * stepX and stepY are initialized from defaultSpeed once, when the class loads, so later changes
   * to defaultSpeed do not reach them. Being static, they are shared by every instance.
   */
  static int stepX = defaultSpeed;
  static int stepY = defaultSpeed;
  float vector[] = new float[3];
  int frame = 0;
  int moveTicks = 0;
  int phase = 0;
  Graphics graphics;
  int moves = 0;
  Image faceImage;

  /**
   * Static and rewritten by the constructor and by each setup, so all instances see the latest
   * pick.
   */
  static int randomChoice = 0;

  /**
   * Values of phase; update switches on them.
   */
  static final int STATE_START = 1;
  static final int STATE_WALK = 2;
  static final int STATE_ATTACK = 3;
  static final int STATE_MATCHED = 4;
  /**
   * Set when a turn ends; setup does nothing until it is true.
   */
  boolean needsSetup = true;

  /**
   * Path 0 to 3, chosen in setup; it fixes both the start point and the route taken in move.
   */
  int direction = 0;

  boolean active = true;
  /**
   * Face 0 to 5, matched against the dice axes in move.
   */
  int faceIndex;
  int offsetX = 0;
  int offsetY = 0;
  final int anchorY = 45;
  boolean ready = true;
  boolean toggle = false;
  long lastTime;
  boolean finished;
  GameCanvas owner;
  /**
   * Counts matching calls toward countWait's third.
   */
  int waitCount = 0;

  public PlayerController(Graphics g, GameCanvas owner) {
    this.owner = owner;
    this.graphics = g;
    this.randomChoice = owner.nextRandom(0, 5);
  }

  public void setup() {

    // Runs once per turn, so repeated calls cannot change the face or the path mid-turn.
    if (needsSetup) {
      finished = false;
      owner.heartFlash = false;
      owner.rollResult = 0;
      owner.rollTotal = 0;
      phase = STATE_START;
      frame = 0;
      moves = 0;
      randomChoice = owner.nextRandom(0, 5);
      faceIndex = randomChoice;
      // Faces 0 to 5 take the germFrames entry at the same index; any other value keeps the
      // previous faceImage.
      switch (faceIndex) {

        case 0:
          faceImage = owner.germFrames[0];
          break;
        case 1:
          faceImage = owner.germFrames[1];
          break;
        case 2:
          faceImage = owner.germFrames[2];
          break;
        case 3:
          faceImage = owner.germFrames[3];
          break;
        case 4:
          faceImage = owner.germFrames[4];
          break;
        case 5:
          faceImage = owner.germFrames[5];
          break;
        default:
      }
      // toggle alternates the paths. Since toggle starts false, the first turn draws path 2 or 3,
      // the next path 0 or 1, and so on.
      if (toggle == true) {
        toggle = false;
        direction = owner.nextRandom(0, 1);
      }
      else {
        toggle = true;
        direction = owner.nextRandom(2, 3);
      }
      // start position for each path direction
      switch (direction) {
        // Paths 0 and 1 begin near the top left, at (-4, 39) and (6, 29); paths 2 and 3 share
        // (199, 233).
        case 0:
          offsetX = 6 - 10;
          offsetY = 39;
          break;
        case 1:
          offsetX = 6;
          offsetY = 39 - 10;
          break;
        case 2:
          offsetX = 199;
          offsetY = 233;
          break;
        case 3:
          offsetX = 199;
          offsetY = 233;
          break;
        default:
      }
      needsSetup = false;
    }

  }

  public void draw() {
    // Uses the frame and position left by the last update and move.
    owner.drawSprite(faceImage, frame, 47, 44, offsetX, offsetY);
  }

  public void update() {
    // STATE_START and STATE_WALK fall through, so one call can raise frame up to three times. frame
    // goes 3, 5, 7, 9, then alternates 6 and 8 while walking.
    switch (phase) {
      case STATE_START:
        owner.germsIdle = false;
        if (frame < 5)
          frame += 1;
        // STATE_START lasts a single call.
        phase = STATE_WALK;
      case STATE_WALK:
        if (frame < 8)
          frame += 1;
        else
          frame = 5;

        // move may set phase to STATE_ATTACK or STATE_MATCHED; the rest of this call still takes
        // the attack frame step.
        move();
        owner.germsIdle = false;
        // falls through into STATE_ATTACK
      case STATE_ATTACK:

        // While walking, frame never exceeds 9, so this branch fires only after move sets
        // STATE_ATTACK. From 8, the frame climbs 9, 10, 11, 12, and the next call enters the else
        // branch.
        if (frame < 12)
          frame += 1;
        else {
          // At frame 12 the attack ends: the dice goes back to the origin with no rotation about y,
          // and the fields below make the miss cost a heart and knock the dice and the background.
          owner.diceGroup.setOrientation(0, 0, 1, 0);
          owner.diceGroup.setTranslation(0, 0, 0);
          owner.heartFlash = true;
          owner.loseHeart = true;
          owner.combo = 0;
          owner.bufferReady = true;
          owner.swayStep = 0;
          owner.hitEffectPhase = 1;
          owner.germsIdle = true;
          owner.controlsEnabled = false;
          owner.barX = 0;
          finished = true;
          needsSetup = true;

        }
        break;
      case STATE_MATCHED:
        // This runs again on every call while phase stays STATE_MATCHED; only setup, once it sees
        // needsSetup, resets phase.
        frame = 3;
        owner.pendingScore = true;
        owner.slideInActive = true;
        owner.germsIdle = true;
        finished = true;
        needsSetup = true;
        break;

      default:
    }

  }

  /**
   * The third call since waitCount was last cleared switches to STATE_MATCHED.
   */
  public void countWait() {
    // Starting from 0, successive calls leave waitCount at 1, then 2, then reset it and switch
    // phase.
    if (waitCount < 2) {
      waitCount++;
    }
    else {
      waitCount = 0;
      phase = STATE_MATCHED;
    }
  }

  /**
   * Each call advances one step; at the path end moves counts calls. If no match is found and
   * moves equals owner.moveLimit, the turn ends in STATE_ATTACK.
   */
  public void move() {
    // Each call makes one step, first along one axis and then along the other; only when both
    // limits are reached does it count a move and test the dice. With stepX and stepY at 4, paths
    // 0 to 3 end at (40, 135), (98, 81), (99, 193) and (159, 137).
    switch (direction) {

      case 0:
        // Path 0 goes down from y 39 while y < 134, ending at 135, then right from x -4 until x
        // reaches 40.
        if ( (offsetY < 130 + stepY)) {
          offsetY += stepY;

        }
        else if (offsetX < 40) {
          offsetX += stepX;

        }
        else {
          // Each call at the path end counts as a move, whether or not a face matches.
          moves++;

          // Faces 4 and 5 share frontAxis, 1 and 3 upAxis, 0 and 2 rightAxis, with opposite
          // signs meaning opposite faces. Paths 0 and 3 test z, paths 1 and 2 test x, and the
          // signs are reversed between each pair of paths.
          if (owner.frontAxis[0] == 0 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == -1 &&
              faceIndex == 5) {
            System.out.println("same");
            // The match flag is set on every matching call, before countWait decides whether the
            // turn ends.
            owner.face5Matched = true;
            countWait();
          }
          else if (owner.frontAxis[0] == 0 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 1 &&
                   faceIndex == 4) {
            System.out.println("same");
            owner.face4Matched = true;
            countWait();
          }
          else if (owner.upAxis[0] == 0 && owner.upAxis[1] == 0 && owner.upAxis[2] == -1 &&
                   faceIndex == 1) {
            System.out.println("same");
            owner.face1Matched = true;
            countWait();
          }
          else if (owner.upAxis[0] == 0 && owner.upAxis[1] == 0 && owner.upAxis[2] == 1 &&
                   faceIndex == 3) {
            System.out.println("same");
            owner.face3Matched = true;
            countWait();
          }
          else if (owner.rightAxis[0] == 0 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 1 &&
                   faceIndex == 2) {
            System.out.println("same");
            owner.face2Matched = true;
            countWait();
          }
          else if (owner.rightAxis[0] == 0 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == -1 &&
                   faceIndex == 0) {
            System.out.println("same");
            owner.face0Matched = true;
            countWait();
          }
          else {
            // The turn fails only on the call where moves equals moveLimit exactly; earlier calls
            // at the path end just stay in place.
            if (moves == owner.moveLimit) {
              phase = STATE_ATTACK;
            }
          }
        }

        break;

      case 1:

        // Path 1 goes right from x 6 while x < 98, stopping at 98, then down from y 29 while y <
        // 78, ending at 81.
        if ( (offsetX < 102 - stepX)) {
          offsetX += stepX;

        }
        else {
          if ( (offsetY < 78)) {
            offsetY += stepY;

          }
          else {
            moves++;

            // Path 1 tests the x axis: face 5 needs frontAxis (1, 0, 0) and face 4 needs (-1, 0,
            // 0). Each axis must equal the unit vector exactly.
            if (owner.frontAxis[0] == 1 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 0 &&
                faceIndex == 5) {
              System.out.println("same");
              owner.face5Matched = true;
              countWait();
            }
            else if (owner.frontAxis[0] == -1 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 0 &&
                     faceIndex == 4) {
              System.out.println("same");
              owner.face4Matched = true;
              countWait();
            }
            else if (owner.upAxis[0] == 1 && owner.upAxis[1] == 0 && owner.upAxis[2] == 0 &&
                     faceIndex == 1) {
              System.out.println("same");
              owner.face1Matched = true;
              countWait();
            }
            else if ( (owner.upAxis[0] == -1 && owner.upAxis[1] == 0 && owner.upAxis[2] == 0 &&
                       faceIndex == 3)) {
              System.out.println("same");
              owner.face3Matched = true;
              countWait();

            }
            else if ( (owner.rightAxis[0] == -1 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 0 &&
                       faceIndex == 2)) {
              System.out.println("same");
              owner.face2Matched = true;
              countWait();
            }
            else if ( (owner.rightAxis[0] == 1 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 0 &&
                       faceIndex == 0)) {
              System.out.println("same");
              owner.face0Matched = true;
              countWait();

            }
            else {
              if (moves == owner.moveLimit) {
                phase = STATE_ATTACK;
              }

            }
          }

        }
        break;
      case 2:
        // With stepX and stepY at 4, x falls from 199 while above 101, ending at 99, then y falls
        // from 233 while above 196, ending at 193.
        if ( (offsetX > 97 + stepY)) {
          offsetX -= stepX;

        }
        else {
          if ( (offsetY > 196)) {
            offsetY -= stepY;
          }
          else {
            moves++;

            // Here face 5 needs frontAxis (-1, 0, 0) and face 0 needs rightAxis (-1, 0, 0).
            if (owner.frontAxis[0] == -1 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 0 &&
                faceIndex == 5) {
              System.out.println("same");
              owner.face5Matched = true;
              countWait();

            }
            else if (owner.frontAxis[0] == 1 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 0 &&
                     faceIndex == 4) {
              System.out.println("same");
              owner.face4Matched = true;
              countWait();
            }
            else if (owner.upAxis[0] == -1 && owner.upAxis[1] == 0 && owner.upAxis[2] == 0
                     && faceIndex == 1) {
              System.out.println("same");
              owner.face1Matched = true;
              countWait();
            }
            else if (owner.upAxis[0] == 1 && owner.upAxis[1] == 0 && owner.upAxis[2] == 0 &&
                     faceIndex == 3) {
              System.out.println("same");
              owner.face3Matched = true;
              countWait();
            }
            else if (owner.rightAxis[0] == 1 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 0 &&
                     faceIndex == 2) {
              System.out.println("same");
              owner.face2Matched = true;
              countWait();
            }
            else if (owner.rightAxis[0] == -1 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 0 &&
                     faceIndex == 0) {
              System.out.println("same");
              owner.face0Matched = true;
              countWait();
            }
            else {
              if (moves == owner.moveLimit) {
                phase = STATE_ATTACK;
              }
            }

          }
        }
        break;
      case 3:
        // Path 3 goes up from y 233 while y > 138, ending at 137, then left from x 199 while x >
        // 159, stopping at 159.
        if ( (offsetY > 142 - stepY)) {
          offsetY -= stepY;
        }
        else if ( (offsetX > 159)) {
          offsetX -= stepX;

        }
        else {
          moves++;

          // Face 5 needs frontAxis (0, 0, 1) here, the reverse of path 0.
          if (owner.frontAxis[0] == 0 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == 1 &&
              faceIndex == 5) {
            System.out.println("same");
            owner.face5Matched = true;
            countWait();

          }
          else if (owner.frontAxis[0] == 0 && owner.frontAxis[1] == 0 && owner.frontAxis[2] == -1 &&
                   faceIndex == 4) {
            System.out.println("same");
            owner.face4Matched = true;
            countWait();
          }
          else if (owner.upAxis[0] == 0 && owner.upAxis[1] == 0 && owner.upAxis[2] == 1 &&
                   faceIndex == 1) {
            System.out.println("same");
            owner.face1Matched = true;
            countWait();
          }
          else if (owner.upAxis[0] == 0 && owner.upAxis[1] == 0 && owner.upAxis[2] == -1 &&
                   faceIndex == 3) {
            System.out.println("same");
            owner.face3Matched = true;
            countWait();
          }
          else if (owner.rightAxis[0] == 0 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == -1 &&
                   faceIndex == 2) {
            System.out.println("same");
            owner.face2Matched = true;
            countWait();
          }
          else if (owner.rightAxis[0] == 0 && owner.rightAxis[1] == 0 && owner.rightAxis[2] == 1 &&
                   faceIndex == 0) {
            System.out.println("same");
            owner.face0Matched = true;
            countWait();
          }
          else {
            if (moves == owner.moveLimit) {
              phase = STATE_ATTACK;
            }

          }
        }

        break;

      default:
    }

  }

}
