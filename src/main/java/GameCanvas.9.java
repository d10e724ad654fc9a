import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Canvas that holds the game's settings and its on-screen text. The settings persist as a single
 * 3-byte record: byte 0 is the music flag, byte 1 is the language mode (or 3 for none chosen), and
 * byte 2 is carried through unchanged.
 */
public class GameCanvas extends Canvas implements CommandListener {
 
    int[][] enemyPos;
    int currentState;
    
    static final int BASE_SIZE = 0x18;
    /**
     * 0x14 equals Graphics.TOP | Graphics.LEFT (16 | 4), the anchor for drawing from the top-left
     * corner.
     */
    static final int ANCHOR_TOP_LEFT = 0x14;
    int elapsedTicks;
    boolean hasMusic;
    static final int BORDER_WIDTH = 4;
    
    Image backImage;
    
    //游戏设置状态
    boolean autoStarted;
    /**
     * Static, so the flag is shared by every canvas instance and starts on until a saved record
     * says otherwise.
     */
    static boolean musicEnabled = true;//是否听音乐
    
    int breakMode;
    int defaultMode;//默认模式
    
    //定义游戏保存数据
    int[] byteBuffer;    
    String recordStoreName2;
    /**
     * Must be allocated with at least 3 bytes before loadSettings, resetSettings or saveSettings
     * run, since all three index 0 to 2.
     */
    byte[] pinBuf;
    
    
    //定义游戏中的字符串;
    String playerName;
    String bestName;
    String soundOffLabel;
    String backLabel;
    String messageA;
    String cancelLabel;
    String dialogTitle;
    String altHeadline;
    String dialogBody;     
    
    String[][] menuItems;
    String[] creditLines;
    String[] copyrightLines;
    
    
        	 
    boolean animating;  
    
    /**
     * 加载游戏数据
     */
    public void loadSettings() 
    {
        RecordStore recordStore;
        
        byte[] bs;
        // Start from "no language chosen" so every early return leaves a consistent state.
        this.autoStarted = true;
        this.breakMode = defaultMode;        
        //读内存存数据
        try 
        {
            // createIfNecessary is false, so a store that does not exist yet throws and takes the
            // defaults path below.
            recordStore = RecordStore.openRecordStore(this.recordStoreName2, false);
            if (recordStore.getNumRecords() == 0) {
                resetSettings();
                saveSettings();
                return;
            }
            // Record id 1 is always the only record, because saveSettings deletes the store and
            // adds one record to a fresh store.
            bs = recordStore.getRecord(1);
            recordStore.closeRecordStore();            
        }
        catch (RecordStoreException recordStoreException) 
        {
            resetSettings();
            saveSettings();
            return;
        }
        //获取游戏中保存的本地数据
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bs);
        DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
        
        try 
        {
            //读取保存的设置
            dataInputStream.read(this.pinBuf, 0, 3);
            // Only the value 1 turns music on; any other byte turns it off.
            if (this.pinBuf[0] == 1) 
            {
                musicEnabled = true;
            } else 
            {
                musicEnabled = false;
            }
            
            // Values 0 to 2 select a language in setMenuState.
            this.breakMode = this.pinBuf[1];
            
            //3 表示没有已保存的选项
            if (this.breakMode == 3) 
            {
                this.autoStarted = true;
                this.breakMode = defaultMode;
            } 
            else  
                this.autoStarted = false;                          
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
        bs = null;
    }
    
    
    /**
     * Clears all three bytes, then sets byte 1 to 3 to mark that no language has been chosen.
     * musicEnabled is left alone, so the next save writes whatever sound setting is current.
     */
    public void resetSettings() {
        
        for (int i = 2; i >= 0; --i) {
            this.pinBuf[i] = 0;
        }
        this.pinBuf[1] = 3;
        this.autoStarted = true;
        this.breakMode =defaultMode;
    }
    
    
    /**
     * 保存游戏数据 
     * 音乐
     */
    public void saveSettings() 
    {
        
        
        if (musicEnabled) 
        {
            this.pinBuf[0] = 1;
        } else 
        {
            this.pinBuf[0] = 0;
        }
        
        // While autoStarted is set, the marker 3 is written instead of breakMode, so the next load
        // treats the language as not yet chosen.
        if (this.autoStarted) 
        {
            this.pinBuf[1] = 3;
        } else 
        {
            // The cast keeps only the low 8 bits, which is enough for the modes 0 to 2.
            this.pinBuf[1] = (byte) this.breakMode;
        }
        
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        try 
        {
            dataOutputStream.write(this.pinBuf, 0, 3);
        } 
        catch (IOException iOException) 
        {
            return;
        }
        
        byte[] bs = byteArrayOutputStream.toByteArray();
        try 
        {
            // Deleting first guarantees that the new record gets id 1, which is the id
            // loadSettings reads. An exception here is ignored because the store may not exist
            // yet.
            RecordStore.deleteRecordStore(this.recordStoreName2);
        } 
        catch (RecordStoreException recordStoreException) 
        {
        }
        RecordStore recordStore;
        try 
        {
            // A failure after the delete leaves no saved record, so the next load falls back to
            // the defaults.
            recordStore = RecordStore.openRecordStore(this.recordStoreName2, true);
            recordStore.addRecord(bs,  0, bs.length);
            recordStore.closeRecordStore();
        } 
        catch (RecordStoreException exception) 
        {
            return;
        } 
        byteArrayOutputStream = null;
        dataOutputStream = null;
        recordStore = null;
        bs = null;
    }
    
    /**
     * 设置游戏语言
     * @param state
     */
    void setMenuState(int state) 
    {
        this.breakMode = state;
    	switch (this.breakMode) {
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

    /**
     * Each language setter replaces every text field, so switching language never leaves strings
     * from the previous one.
     */
    void setSimplifiedChineseText() {
        this.playerName = "\u9009\u62e9";
        this.bestName = "\u5f00\u58f0\u97f3";
        this.soundOffLabel = "\u5173\u58f0\u97f3";
        this.backLabel = "\u8fd4\u56de";
        this.messageA = "\u786e\u5b9a";
        this.cancelLabel = "\u53d6\u6d88";
        this.dialogTitle = "\u6682\u505c";
        this.altHeadline = "\u6062\u590d";
        this.dialogBody = "\u9000\u51fa";
        // Row 0 is empty in every language, so rows 1 to 4 hold the same sections in all three
        // setters. The line counts of each row differ between languages, so callers must use each
        // row's own length.
        this.menuItems = new String[][]{{}, {"\u3000\u3000\u3000\u3000\u5c0f\u4e0d\u70b9\u6765", "\u5230\u4e86\u4e00\u4e2a\u5947\u5e7b", "\u7684\u5ce1\u8c37\uff0c\u7eff\u8272", "\u73af\u7ed5\uff0c\u6735\u6735\u767d", "\u4e91\u98d8\u6d6e\u5728\u8c37\u4e2d\uff0c", "\u8c03\u76ae\u7684\u5c0f\u4e0d\u70b9", "\u89c9\u5f97\u8fd9\u4e2a\u4e16\u754c", "\u771f\u662f\u975e\u5e38\u7684\u6709", "\u8da3\uff0c\u4e0d\u7981\u8ffd\u9010", "\u7740\u767d\u4e91\u8df3\u6765\u8df3", "\u53bb\uff0c\u4e00\u573a\u8ffd\u4e91", "\u9010\u98ce\u4e4b\u65c5\u5c31\u6b64", "\u5f00\u59cb\u4e86\u3002"}, {"\u3000\u3000\u3000\u3000\u901a\u8fc7\u952e\u76d8", "\u6216\u89e6\u6478\u5c4f\u4f7f\u5c0f", "\u4e0d\u70b9\u8df3\u5230\u66f4\u9ad8", "\u4e00\u5c42\u3002\u6bcf\u4e0a\u5230", "\u4e00\u5c42\uff0c\u5c06\u5f97\u5230", "\u76f8\u5e94\u7684\u5206\u6570\uff1b", "\u6389\u843d\u5c06\u4f1a\u51cf\u5c11", "\u4e00\u6761\u751f\u547d\uff0c\u5f53", "\u751f\u547d\u5168\u90e8\u7528\u5b8c\uff0c", "\u6e38\u620f\u5931\u8d25\u3002\u968f", "\u7740\u6e38\u620f\u7684\u8fdb\u884c\uff0c", "\u96be\u5ea6\u5c06\u4f1a\u9010\u6e10", "\u589e\u5927\uff0c\u4e91\u6735\u7684", "\u8fd0\u52a8\u901f\u5ea6\u4e5f\u4f1a", "\u8d8a\u6765\u8d8a\u5feb\u3002", "\u6e38\u620f\u4e2d\u7684\u9053\u5177\uff1a", "\u3000\u3000\u3000\u3000\u5728\u67d0\u4e9b\u7279", "\u5b9a\u9636\u6bb5\uff0c\u5c06\u6709", "\u82e5\u5e72\u9053\u5177\u51fa\u73b0\uff0c", "\u8df3\u5230\u9053\u5177\u6240\u5728", "\u7684\u4e91\u6735\u4e0a\uff0c\u5373", "\u53ef\u89e6\u53d1\u3002", "", "\u9053\u5177\u7c7b\u578b\uff1a", "\u53d8\u5927\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u5bbd", "\u5ea6\u589e\u52a0\uff1b", "\u53d8\u5c0f\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u5bbd", "\u5ea6\u53d8\u7a84\uff1b", "\u56fa\u5b9a\uff1a", "\u4f7f\u4e0a\u5c42\u4e91\u6735\u505c", "\u6b62\u79fb\u52a8\uff1b", "\u52a0\u901f\uff1a", "\u52a0\u5feb\u4e0a\u5c42\u4e91\u6735", "\u7684\u79fb\u52a8\u901f\u5ea6\uff1b", "\u589e\u52a0\u79ef\u5206\uff1a", "\u589e\u52a0\u5206\u6570100\uff1b", "\u589e\u52a0\u751f\u547d\uff1a", "\u589e\u52a0\u4e00\u6761\u751f\u547d"}, {"\u6e38\u620f\u5f00\u59cb\u524d\u6309", "\u952e\u64cd\u4f5c\u8bf4\u660e\uff1a", "\u65b9\u5411\u952e\u5de6\u3001\u53f3", "\u6216\u6570\u5b57\u952e4\u30016", "\u9009\u62e9\u83dc\u5355\u9879\uff1b", "\u529f\u80fdA\u952e\u5f00 /", "\u5173\u58f0\u97f3\uff1b", "\u4e2d\u5fc3\u952e\u3001\u53f3\u529f", "\u80fd\u952e\u6216\u6570\u5b57\u952e", "5\u786e\u5b9a\u9009\u62e9\uff1b", "\u6e38\u620f\u4e2d\u7684\u6309\u952e", "\u64cd\u4f5c\u8bf4\u660e\uff1a", "\u5de6\u529f\u80fd\u952e\u6682\u505c", "\u6e38\u620f\uff1b", "\u53f3\u529f\u80fd\u952e\u5f00 /", "\u5173\u58f0\u97f3\uff1b", "\u957f\u6309\u65b9\u5411\u952e\u4e0a\uff1a", "\u51c6\u5907\uff1b", "\u91ca\u653e\u65b9\u5411\u952e\u4e0a\uff1a", "\u8d77\u8df3\u3002", "\u6e38\u620f\u4e2d\u6709\u5173\u89e6", "\u6478\u5c4f\u7684\u64cd\u4f5c\u8bf4", "\u660e\uff1a", "\u51c6\u5907\uff1a", "\u5728\u89e6\u6478\u677f\u4e0a2~", "0\u7684\u533a\u57df\u5185\u4e0a", "\u4e0b\u6ed1\u52a8\uff1b", "\u8d77\u8df3\uff1a", "\u79bb\u5f00\u89e6\u6478\u5c4f\u3002"}, {"\u5728\u89e6\u6478\u677f\u4e0a2~0", "\u7684\u533a\u57df\u5185\u4e0a\u4e0b", "\u6ed1\u52a8\uff0c\u4f7f\u5c0f\u4e0d", "\u70b9\u8df3\u5230\u66f4\u9ad8\u4e00", "\u5c42\u3002"}};
        this.creditLines = new String[]{"\u793a\u4f8b\u6e38\u620f", "\u5de5\u4f5c\u5ba4", "", "\u66f4\u591a\u5e2e\u52a9\u8bf7\u8bbf", "\u95ee\uff1a", "www.studio-help.example", "\u6e38\u620f\u7248\u672c\uff1a", "  "};
        this.copyrightLines = new String[]{"\u793a\u4f8b\u6e38\u620f", "\u5de5\u4f5c\u5ba4", "\u7248 \u6743 \u6240 \u6709", "www.studio-help.example"};
    }

    void setEnglishText() {
        this.playerName = "Select";
        this.bestName = "Sound On";
        this.soundOffLabel = "Sound Off";
        this.backLabel = "Back";
        this.messageA = "OK";
        this.cancelLabel = "Cancel";
        this.dialogTitle = "Pause";
        this.altHeadline = "Resume";
        this.dialogBody = "Exit";
        this.menuItems = new String[][]{{}, {"Green ", "surrounded,", "with pieces of ", "white clouds, ", "Cute pal ", "suddenly came ", "into a such ", "magical valley", "which he found", "really", "interesting and", "can\u2019t help ", "chasing after ", "the clouds. A ", "wonderful tour ", "has started at ", "this moment."}, {"You can control ", "it jump to a ", "high level by ", "pressing the ", "keyboard or ", "slipping on ", "the touching ", "screen.The more ", "levels you can ", "jump, the more ", "scores you will ", "get. The HP will ", "be decreased ", "when you fall ", "down. Game ", "failed if HP", "is zero.", "", "Props in the ", "game:", "Server props ", "will appear in", "certain stage. ", "You can use ", "them when jump ", "to the related", "cloud.", "", "Type of props:", "Increase: ", "broaden the ", "above cloud.", "Decrease: ", "narrow the ", "above cloud.", "Fix up: ", "stop moving ", "the above cloud.", "Accelerate: ", "speed up ", "the above cloud.", "Add score: ", "increasing 100", "scores.", "Add HP: ", "increasing HP."}, {"Before the ", "game starting, ", "the key ", "assignments ", "are listed ", "below.", "Left,Right ", "Direction key ", "or Number 4,6 ", "Key to select ", "the main menu.", "Left function ", "key to On/Off ", "sound.", "Center key, ", "Right Function ", "Key or Number ", "5 Key to ", "confirm.", "", "The key ", "assignments ", "are listed ", "below during ", "the game play.", "Left Function ", "Key to pause.", "Right Function ", "Key to On/Off ", "sound.", "Hold Up ", "Direction Key ", "to prepare.", "Release Up ", "Direction Key ", "to jump.", "", "The touching ", "screen ", "assignments ", "are listed ", "below.", "Prepare: slip ", "the touching ", "pad between ", "the scope of ", "2-0.", "Jump: be free ", "from the screen."}, {"Slip the ", "touching pad ", "between the ", "scope of 2-0 ", "to help cute ", "pal jump to ", "a higher layer."}};
        // English credits have 7 lines while both Chinese versions have 8, so loops over
        // creditLines need its length rather than a fixed count.
        this.creditLines = new String[]{"Vendor:", "Sample Game", "Studio", "For more help", "information:", "www.studio-home.example", "Version: Ver 1.0"};
        this.copyrightLines = new String[]{"Sample Game", " Studio", "All Rights Reserved", "www.studio-home.example"};
    }

    void setTraditionalChineseText() {
        this.playerName = "\u9078\u64c7";
        this.bestName = "\u958b\u8072\u97f3";
        this.soundOffLabel = "\u95dc\u8072\u97f3";
        this.backLabel = "\u8fd4\u56de";
        this.messageA = "\u78ba\u5b9a";
        this.cancelLabel = "\u53d6\u6d88";
        this.dialogTitle = "\u66ab\u505c";
        this.altHeadline = "\u6062\u5fa9";
        this.dialogBody = "\u9000\u51fa";
        this.menuItems = new String[][]{{}, {"\u3000\u3000\u3000\u3000\u5c0f\u4e0d\u9ede\u4f86", "\u5230\u4e86\u4e00\u500b\u5947\u5e7b", "\u7684\u5cfd\u8c37\uff0c\u7da0\u8272", "\u74b0\u7e5e\uff0c\u6735\u6735\u767d", "\u96f2\u98c4\u6d6e\u5728\u7a40\u4e2d\uff0c", "\u8abf\u76ae\u7684\u5c0f\u4e0d\u9ede", "\u89ba\u5f97\u9019\u500b\u4e16\u754c", "\u771f\u662f\u975e\u5e38\u7684\u6709", "\u8da3\uff0c\u4e0d\u7981\u8ffd\u9010", "\u8457\u767d\u96f2\u8df3\u4f86\u8df3", "\u53bb\uff0c\u4e00\u5834\u8ffd\u96f2", "\u9010\u98a8\u4e4b\u65c5\u5c31\u6b64", "\u958b\u59cb\u4e86\u3002"}, {"\u3000\u3000\u3000\u3000\u901a\u904e\u9375\u76e4", "\u6216\u89f8\u6478\u5c4f\u4f7f\u5c0f", "\u4e0d\u9ede\u8df3\u5230\u66f4\u9ad8", "\u4e00\u5c64\u3002\u6bcf\u4e0a\u5230", "\u4e00\u5c64\uff0c\u5c07\u5f97\u5230", "\u76f8\u61c9\u7684\u5206\u6578\uff1b", "\u6389\u843d\u5c07\u6703\u6e1b\u5c11", "\u4e00\u689d\u751f\u547d\uff0c\u7576", "\u751f\u547d\u5168\u90e8\u7528\u5b8c\uff0c", "\u904a\u6232\u5931\u6557\u3002\u96a8", "\u8457\u904a\u6232\u7684\u9032\u884c\uff0c", "\u96e3\u5ea6\u5c07\u6703\u9010\u6f38", "\u589e\u5927\uff0c\u96f2\u6735\u7684", "\u904b\u52d5\u901f\u5ea6\u4e5f\u6703", "\u8d8a\u4f86\u8d8a\u5feb\u3002", "\u904a\u6232\u4e2d\u7684\u9053\u5177\uff1a", "\u3000\u3000\u3000\u3000\u5728\u67d0\u4e9b\u7279", "\u5b9a\u968e\u6bb5\uff0c\u5c07\u6709", "\u82e5\u5e72\u9053\u5177\u51fa\u73fe\uff0c", "\u8df3\u5230\u9053\u5177\u6240\u5728", "\u7684\u96f2\u6735\u4e0a\uff0c\u5373", "\u53ef\u89f8\u767c\u3002", "", "\u9053\u5177\u985e\u578b\uff1a", "\u8b8a\u5927\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u5bec", "\u5ea6\u589e\u52a0\uff1b", "\u8b8a\u5c0f\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u5bec", "\u5ea6\u8b8a\u7a84\uff1b", "\u56fa\u5b9a\uff1a", "\u4f7f\u4e0a\u5c64\u96f2\u6735\u505c", "\u6b62\u79fb\u52d5\uff1b", "\u52a0\u901f\uff1a", "\u52a0\u5feb\u4e0a\u5c64\u96f2\u6735", "\u7684\u79fb\u52d5\u901f\u5ea6\uff1b", "\u589e\u52a0\u7a4d\u5206\uff1a", "\u589e\u52a0\u5206\u6578100\uff1b", "\u589e\u52a0\u751f\u547d\uff1a", "\u589e\u52a0\u4e00\u689d\u751f\u547d"}, {"\u904a\u6232\u958b\u59cb\u524d\u6309", "\u9375\u64cd\u4f5c\u8aaa\u660e\uff1a", "\u65b9\u5411\u9375\u5de6\u3001\u53f3", "\u6216\u6578\u4f4d\u93754\u30016", "\u9078\u64c7\u529f\u80fd\u8868\u9805\uff1b", "\u5de6\u529f\u80fd\u9375\u958b /", "\u95dc\u8072\u97f3\uff1b", "\u4e2d\u5fc3\u9375\u3001\u53f3\u529f", "\u80fd\u9375\u6216\u6578\u4f4d\u9375", "5\u78ba\u5b9a\u9078\u64c7\uff1b", "\u904a\u6232\u4e2d\u7684\u6309\u9375", "\u64cd\u4f5c\u8aaa\u660e\uff1a", "\u5de6\u529f\u80fd\u9375\u66ab\u505c", "\u904a\u6232\uff1b", "\u53f3\u529f\u80fd\u9375\u958b /", "\u95dc\u8072\u97f3\uff1b", "\u9577\u6309\u65b9\u5411\u9375\u4e0a\uff1a", "\u6e96\u5099\uff1b", "\u91cb\u653e\u65b9\u5411\u9375\u4e0a\uff1a", "\u8d77\u8df3\u3002", "\u904a\u6232\u4e2d\u6709\u95dc\u89f8", "\u6478\u5c4f\u7684\u64cd\u4f5c\u8aaa", "\u660e\uff1a", "\u6e96\u5099\uff1a", "\u5728\u89f8\u6478\u677f\u4e0a2~", "0\u7684\u5340\u57df\u5167\u4e0a", "\u4e0b\u6ed1\u52d5\uff1b", "\u8d77\u8df3\uff1a", "\u96e2\u958b\u89f8\u6478\u5c4f\u3002"}, {"\u5728\u89f8\u6478\u677f\u4e0a2~0", "\u7684\u5340\u57df\u5167\u4e0a\u4e0b", "\u6ed1\u52d5\uff0c\u4f7f\u5c0f\u4e0d", "\u9ede\u8df3\u5230\u66f4\u9ad8\u4e00", "\u5c64\u3002"}};
        this.creditLines = new String[]{"\u793a\u4f8b\u904a\u6232", "\u5de5\u4f5c\u5ba4", "", "\u66f4\u591a\u5e6b\u52a9\u8acb\u8a2a", "\u554f\uff1a", "www.studio-help.example", "\u904a\u6232\u7248\u672c\uff1a", "   Ver 1.0"};
        this.copyrightLines = new String[]{"\u793a\u4f8b\u904a\u6232", "\u5de5\u4f5c\u5ba4", "\u7248 \u6b0a \u6240 \u6709", "www.studio-home.example"};
    }
    
    public void emptyHook() {
    }
}
