import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas for the high score ranking list and the name entry screen. The whole screen is drawn
 * rotated: every region goes through Sprite.TRANS_ROT270. Graphics.drawString cannot rotate, so
 * text is first drawn into a small mutable image, and a rotated copy of that image is what gets
 * drawn.
 */
public class GameCanvas extends Canvas implements CommandListener {

    int bonusColor;
    int repaintCount = 0;
    int screenPhase = 1; //game screen processes
    int[] intBuffer;
    final int columnCount;
    int leftSteps;
    int cursorY;
    int bitCount;
    int[] mapBuf;
    boolean visible;
    boolean active;
    final int maxLevel;
    final char[] base64Chars;
    final int cellSize;
    int[] pendingKeys;
    int hudY2;

    //For Buffering images.
    static Graphics sharedGraphics = null;

    //Graphic information
    Image backgroundImage;
    static Image gameOverImage;
    static Image aidLifeIcon;
    Image inputImage;
    Image panelImage;
    Image rankImage;
    Image rankBarImage;
    Image rankBarDimImage;
    Image frameImage;
    Image keyImage;
    PlayerController fs;
    int drawState;
    int animFrame;
    String labelText;
    int motionY;
    static final int MODE_RANK = 1;
    int mode;
    int nextScreen;
    boolean rowFull;
    final int bufferSize;

    //Information on character input
    byte[] entryDigits;
    boolean blinkOn2;
    Image buffer;

    //Information for storing high scores
    byte[][] entryTable;
    int[] scoreList;
    byte[] entryBuffer;
    byte currentChar;
    byte entryLength;
    int newScore;
    int cursorIndex;
    int digitIndex;
    int columnIndex;
    int blinkCount;
    String recordStoreName;
    int screenMode;
    static final int PANEL_COLUMNS = 7;
    static final int PANEL_ROWS = 9;
    static final int MAP_WIDTH = 19;
    static final int MAP_HEIGHT = 10;
    static final int TILE_WIDTH = 20;
    static final int TILE_HEIGHT = 23;
    static final int VIEW_COLUMNS = 7;
    static final int VIEW_ROWS = 10;
    int drawOffset;
    int[][] enemyPaths;
    static final int LEVEL_COUNT2 = 2;
    int score;
    static final int NAME_LENGTH = 4;
    String backLabel;
    String messageA;
    String dialogBody;

    //Load High Score Image
    void loadImages() {
        // Images load only while still null, so they are kept between visits until releaseImages2
        // clears them. Any exception ends loading quietly: images already loaded stay set and the
        // rest stay null.
        try {
            screenPhase = 3;
            hudY2 = 99;
            drawFade(0);
            sharedGraphics.setColor(0); //Black
            if (rankImage == null) {
                rankImage = Image.createImage("/rank2.png");
            }
            // serviceRepaints blocks until the queued paint has run, so each stage of hudY2
            // appears on screen before the next load begins.
            repaintCount++;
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
            repaintCount++;
            repaint();
            serviceRepaints();
            hudY2 = 189;
            if (keyImage == null) {
                keyImage = Image.createImage("/key.png");
            }
            repaintCount++;
            repaint();
            serviceRepaints();

            repaintCount = 0;
            hudY2 = 199;

        } catch (Exception e) {
        }
    }

    //Switch to the new operating mode
    void gotoScreen(int mode) {
        // nextScreen must be set before changeState runs. resetEntry later passes this value to
        // checkScore as the score.
        nextScreen = mode;
        changeState(101);
    }

    //Initialize Character Input Information
    void resetEntry() {
        // The '+' placeholder (value 43) is also the glyph index drawn for an empty slot.
        // pendingKeys must hold at least 10 entries.
        for (int i = 0; i < 4; i++) {
            entryDigits[i] = '+';
        }
        for (int i = 0; i < 10; i++) {
            pendingKeys[i] = -1;
        }
        checkScore(nextScreen);
    }

    //Releases the High Score Images
    void releaseImages2() {
        rankImage = null;
        rankBarImage = null;
        rankBarDimImage = null;
        inputImage = null;
        keyImage = null;
    }

    void handleIdle() {
        switch (mode) {
            case 0:
                break;
            case MODE_RANK:
                break;
        }
    }

    //Draws the screen of the current mode
    void updateMode() {
        switch (mode) {
            case 0:
                //Draws the ranking list display
                showRankScreen();
                break;
            case MODE_RANK:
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
                dataOut.write(entryTable[i], 0, 4);
            }

        } catch (Exception ex) {
        }
    }

    //Switch the operation in the High Score screen according to the keys pressed
    void handleKey2(int keyCode) {
        switch (mode) {
            case 0:
                //Switching operations in the ranking list according to the key pressed
                handleRankKey(keyCode);
                break;
            case MODE_RANK:
                //Switching the operation of high score input according to the key pressed
                handleEntryKey(keyCode);
                break;
        }
    }

    /**
     * The entry screen is a key grid. Column 0 is the four-slot name row, where cursorIndex picks
     * the slot. Columns 1 to 3 each hold 14 keys picked by digitIndex, giving the code digitIndex
     * + (columnIndex - 1) * 14. The one exception is column 3, index 13, which deletes. Column 4
     * has a single key at index 0, which submits.
     */
    private void handleEntryKey(int keyCode) {
        switch (keyCode) {
            // Leaves the entry screen without storing anything.
            case -7:
                resetState();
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
                // From column 3 the cursor may only step into column 4 at index 0, because that
                // column has just one key.
                if (columnIndex < 4 && (columnIndex != 3 || digitIndex < 1 || digitIndex > 13)) {
                    columnIndex++;
                }
                break;
            case -6:
            case -5:
                // Once the last slot has been filled, any further press submits the name. Pressing
                // the delete key (column 3, index 13) is the one exception, so it can still clear
                // the last slot.
                if (rowFull && (digitIndex != 13 || columnIndex != 3)
                        && entryDigits != null) {
                    insertScore(score, entryDigits);
                    setSideState(0);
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
                    // the cursor back one slot and clears rowFull. Every other key moves the
                    // cursor forward, and filling slot 3 sets rowFull.
                    if (digitIndex == 13 && columnIndex == 3) {
                        entryDigits[cursorIndex] = '+';
                        if (cursorIndex > 0) {
                            cursorIndex--;
                        } else {
                            cursorIndex = 0;
                        }
                        rowFull = false;
                    } else {
                        if (cursorIndex < 3) {
                            cursorIndex++;
                        } else {
                            cursorIndex = 3;
                            rowFull = true;
                        }
                    }

                    if (digitIndex == 0 && columnIndex == 4 && entryDigits != null) {
                        insertScore(score, entryDigits);
                        setSideState(0);
                    }
                    // Caps blinkCount at 4.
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

    void submitDefaultName() {
        setLabels("", backLabel);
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
    void resetPrompt() {
        setLabels(messageA, dialogBody);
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
    public void checkScore(int newScore) {

        //Checking score
        this.newScore = newScore;
        // scoreList is kept in descending order by placeScore, so index 4 holds the lowest listed
        // score. A score only ties with it does not qualify.
        if (this.newScore > scoreList[4]) {
            // The score ranks in the top 5.

            //Sets the character being edited to the initial state.
            currentChar = 0;

            //Sets the length of the characters entered as 0 (none entered).
            entryLength = 0;

            setSideState(MODE_RANK);

            return;

        } else {
            // The score does not rank in the top 5.
            resetState();
        }
    }

    //Start drawing the input screen.
    private void drawEntryScreen() {
        //Draws the drawn background image.
        drawOffset = 0;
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

            // Slot i is drawn 13 px further along the strip. entryDigits values are used directly
            // as base64Chars indexes.
            inCharG.drawString(base64Chars[entryDigits[i]] + "", (i) * 13, 0, 20);

            Image imageBuffer = Image.createImage(inCharImg, 0, 0, 60, 20, Sprite.TRANS_ROT270);
            sharedGraphics.drawImage(imageBuffer, 11 + 60, 77 + 50, 20);
        }

        //Highlighting the Cursor
        blinkOn2 = !blinkOn2;
        if (blinkOn2 == true) {
            sharedGraphics.setColor(0xFFFF00);

            // Glyph 44 is the cursor. Its y is 161 - 10 * cursorIndex, which puts slot 0 at 161
            // and slot 3 at 131.
            sharedGraphics.drawString(base64Chars[44] + "", 30 + 60, 40 - cursorIndex * 10 + 100 + 23 + 18 - 20, 20);
        }

        //Draws Keys
        for (int i = 0; i < 14; i++) {
            // (13 - i) / 14 is 0 for every i from 0 to 13, so the columns sit at x 120, 140 and
            // 160. Rows run from y 223 for i = 0 up to y 67 for i = 13.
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

        // This is the single key of column 4. Its position equals the highlight formula for column
        // 4, index 0: x = 100 + 4 * 20 = 180, y = 55 + 12 * 14 = 223.
        sharedGraphics.drawRegion(keyImage,
                17 * (14 + 14 + 14), 0, 17, 15,
                Sprite.TRANS_ROT270,
                180, 223, Graphics.TOP | Graphics.RIGHT);

        if (columnIndex >= 1) {
            // Highlights the selected key by drawing the same cell from the second strip of
            // keyImage (source y 15). The cell index is the same as the code the key enters, e.g.
            // column 2, index 3 gives 17 * 17.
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

                    setLabels("", "");

                    //Restores the High Score Input state to the initial state.
                    resetState();
                    break;
                }

                //Stores the selected character.
                entryBuffer[entryLength] = currentChar;
                entryBuffer[entryLength]++;

                entryLength++;

                // A fourth character finishes entry on its own, so entryLength never indexes past
                // entryBuffer[3].
                if (entryLength == 4) {
                    //Enters the latest score and the entered characters.
                    placeScore();

                    setLabels("", "");

                    //Restores the High Score Input state to the initial state.
                    resetState();
                }
                break;
            case -4:
                currentChar++;
                // currentChar cycles through 0..42. Code 41 deletes and 42 finishes; the codes
                // below that are characters.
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
                // Moves to the row below in a layout of rows with uneven lengths. Examples: 5
                // gives 15, 17 gives 25, 38 gives 2. The -1 case reverses these moves, so 2 gives
                // 38 and 15 gives 5.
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
    void resetState() {
        setSideState(0);
    }

    /**
     * Keeps the caller's array itself as entryBuffer and always copies all four bytes. Placeholder
     * slots are stored as '+' (43).
     */
    void insertScore(int newScore, byte[] entryBuffer) {
        this.newScore = newScore;
        entryLength = 4;
        this.entryBuffer = entryBuffer;
        placeScore();
        rowFull = false;
    }

    //Places the High Score to the Table
    private void placeScore() {
        // Walks the 5 table slots from the best score down. The new entry goes into the first slot
        // whose score is not higher than it, and the table is saved only when an entry was placed.
        for (int i = 0; i < 10 - 5; ++i) {
            // For integers, newScore + 1 <= s means newScore < s. A score equal to an existing one
            // is therefore placed above it.
            if (newScore + 1 <= scoreList[i]) {
                continue;
            }
            // Shifts the lower entries down one slot to open slot i, so the old slot 4 entry is
            // dropped.
            for (int j = 10 - 1 - 5; j > i; --j) {
                scoreList[j] = scoreList[j - 1];
                for (int k = 0; k < 4; ++k) {
                    entryTable[j][k] = entryTable[j - 1][k];
                }
            }
            scoreList[i] = newScore;
            for (int l = 0; l < entryLength; ++l) {
                entryTable[i][l] = entryBuffer[l];
            }
            // Name bytes beyond entryLength are zeroed so that a shorter name carries no bytes
            // from the entry it displaced.
            for (int i1 = entryLength; i1 < 4; ++i1) {
                entryTable[i][i1] = 0;
            }


            saveScores();
            break;
        }
    }

    //Reads the High Score to the Table
    public void loadScores() {

        //Opens the record store.
        DataInputStream dataIn = null;
        byte[] imgRecord = null;
        RecordStore recStore = null;

        try {
            // Opening with false fails when the store does not exist. The RecordStoreException
            // branch then writes a cleared table.
            recStore = RecordStore.openRecordStore(recordStoreName, false);

            if (recStore.getNumRecords() == 0) {
                clearScores();
                saveScores();
                return;
            }

            // saveScores deletes and recreates the store before each write. The single record
            // therefore always gets the first record ID, 1.
            imgRecord = recStore.getRecord(1);

            recStore.closeRecordStore();

        } catch (RecordStoreException ex) {
            clearScores();
            saveScores();
            return;
        }

        //Reads the score table from the record.
        ByteArrayInputStream byteInput = new ByteArrayInputStream(imgRecord);
        DataInputStream dataInForByteArray = new DataInputStream(byteInput);

        try {
            // The record layout is 5 entries of 4 name bytes followed by a 4-byte big-endian
            // score: 40 bytes in total. It must match saveScores.
            for (int i = 0; i < 5; i++) {
                dataInForByteArray.read(entryTable[i], 0, 4);
                scoreList[i] = dataInForByteArray.readInt();
            }
        } catch (IOException ex) {
            clearScores();
            saveScores();
            return;
        }

        byteInput = null;
        dataInForByteArray = null;

        dataIn = null;
        imgRecord = null;
        recStore = null;
    }

    //Shows the drawn Ranking list
    private void drawRankList() {

        //Draws the drawn background image
        drawOffset = 0;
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

            // Reads the 63 x 35 dim bar into mapBuf, so mapBuf must hold at least 2205 ints. Index
            // 900 is 14 * 63 + 18, the pixel at column 18, row 14.
            rankBarDimImage.getRGB(mapBuf, 0, 63, 0, 0, 63, 35);
            bonusColor = mapBuf[30 * 30];

            // The text boxes are filled with the sampled bar color so they blend into the bar they
            // are drawn over.
            textBufferG.setColor(bonusColor);
            textBufferG.fillRect(0, 0, 10, 20);

            textBufferG.setColor(0xFFFF00);
            // Glyph indexes 26 and up are digits. rankIndex + 27 therefore labels the rows 1 to 5.
            textBufferG.drawString(base64Chars[rankIndex + 26 + 1] + "", 0, 0, 20);

            Image imageBuffer = Image.createImage(textBuffer, 0, 0, 10, 20, Sprite.TRANS_ROT270);
            sharedGraphics.drawImage(imageBuffer, 40 + (rankIndex + 1) * 29 + 30 + 5 - 3, 280 - ((rankIndex % 2) * 30) - 5 + 4, 20);

            for (int j = 0; j < 4; j++) {
                if (scoreList[rankIndex] != 0) {
                    Image textBuffer2 = Image.createImage(18, 16);
                    Graphics textBufferG2 = textBuffer2.getGraphics();

                    textBufferG2.setColor(bonusColor);
                    textBufferG2.fillRect(0, 0, 18, 16);

                    textBufferG2.setColor(0xFFFF00);

                    // Code 39 gets two extra underline rows below its glyph.
                    if (entryTable[rankIndex][j] == 39) {
                        drawUnderline(textBufferG2, 2, 10);
                    }
                    textBufferG2.drawString(base64Chars[entryTable[rankIndex][j]] + "", 0, 0, 20);
                    Image imageBuffer2 = Image.createImage(textBuffer2, 0, 0, 18, 16, Sprite.TRANS_ROT270);
                    // Anchor 36 is BOTTOM | LEFT, and the anchors of 20 elsewhere are TOP | LEFT.
                    // Names are laid out from j = 3 upward because of the rotation.
                    sharedGraphics.drawImage(imageBuffer2, 40 + (rankIndex + 1) * 29 + 33, 173 - 25 + 17 * (3 - j), 36);
                }
            }
            int temp = scoreList[rankIndex];

            int j2 = 0;
            sharedGraphics.setColor(0xFFFF00);
            // Prints up to 9 digits, starting at the hundred-millions place, and skips leading
            // zeros because a digit is drawn only once score >= z. For example, 4070 draws 4, 0,
            // 7, 0. A score of 0 draws no digits.
            for (int z = 100000000; z >= 1; z /= 10) {
                if (scoreList[rankIndex] > z - 1) {
                    Image scoreCount = Image.createImage(10, 15);

                    Graphics dc = scoreCount.getGraphics();
                    dc.setColor(bonusColor);
                    dc.fillRect(0, 0, 10, 15);

                    dc.setColor(0xFFFF00);
                    // temp / z is the digit at place z. temp %= z then removes that digit.
                    dc.drawString(base64Chars[26 + temp / z] + "", 0, 0, 20);

                    sharedGraphics.drawRegion(scoreCount, 0, 0, 10, 15, Sprite.TRANS_ROT270, 10 + 63 + (rankIndex + 1) * 29, 123 - 9 * j2 + 20 - 5 - 5, 20);
                }

                temp %= z;
                j2++;
            }
            System.out.println(scoreList[0]);
            System.out.println(entryTable[0][0]);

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

    /**
     * Draws digits right to left, 9 px apart, from the 9 px digit cells of buffer starting at cell
     * 26. The do-while draws a single digit for 0. The return value is 2 px left of the leftmost
     * digit. For example, 123 at rightX 100 draws at 100, 91 and 82 and returns 80.
     */
    private int drawNumber(int number, int rightX, int y, int z) {
        int digit = 0;
        do {
            drawClippedImage(rightX - digit * 9, y, 9, 9, (number % 10 + 26) * 9, z, buffer);
            number /= 10;
            digit++;
        } while (number > 0);
        return (rightX - 9 * digit + 9) - 2;
    }

    //Clears the High Score
    public void clearScores() {
        // Zeroes every score but only the first byte of each name. drawRankList draws no name for
        // a row whose score is 0.
        for (int i = 10 - 1 - 5; i >= 0; --i) {
            entryTable[i][0] = 0;
            scoreList[i] = 0;
        }
    }

    //Stores the High Score
    public void saveScores() {

        //Makes up the data to save at the record.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        DataOutputStream dataOut = new DataOutputStream(byteOut);

        // If packing fails, the method returns before the stored record is touched.
        try {
            //Pack scores and person name data
            for (int i = 0; i < 5; i++) {
                dataOut.write(entryTable[i], 0, 4);
                dataOut.writeInt(scoreList[i]);
            }

        } catch (IOException ex) {
            return;
        }

        byte[] imgRecord = byteOut.toByteArray();

        byteOut = null;
        dataOut = null;

        //Opens the record store.
        RecordStore recStore = null;
        // Deleting first leaves exactly one record after addRecord. The exception is ignored
        // because the store may not exist yet.
        try {
            RecordStore.deleteRecordStore(recordStoreName);
        } catch (RecordStoreException ex) {
        }
        try {
            recStore = RecordStore.openRecordStore(recordStoreName, true);

            recStore.addRecord(imgRecord, 0, imgRecord.length);

            recStore.closeRecordStore();

        } catch (RecordStoreException ex) {
            return;
        }

        imgRecord = null;
        recStore = null;
    }

    //Switches to the given screen
    void setStage(int menuCode) {
        // The outer switch has only a default case. Every code is therefore stored, but only 0 to
        // 3 open a screen.
        switch (screenMode) {
            default:
                screenMode = menuCode;
                switch (screenMode) {
                    case 0:
                        showTitle();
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
}
