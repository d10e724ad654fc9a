/*
 * Shows a full-screen black page with two lines of white text picked by state, and passes OK and
 * Cancel back to the static handler. Callers set state to 1 or 2 and add the matching commands
 * before showing the canvas. paint and commandAction both branch on the same state; any other
 * value gives a blank screen that ignores commands.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

class NetworkErrorCanvas
    extends Canvas
    implements CommandListener {
  public int state;

  /**
   * Static, so each newly built canvas replaces the handler that every instance uses.
   */
  public static CommandHandler handler = null;
  public Command okCommand = new Command("确定", Command.OK, 1);
  public Command cancelCommand = new Command("取消", Command.CANCEL, 1);

  public NetworkErrorCanvas(CommandHandler handler) {
    this.state = 0;
    this.setCommandListener(this);
    this.handler = handler;
  }

  public void clearCommands() {
    // Removing a command that is not present has no effect, so this can be called before either
    // command was added.
    this.removeCommand(this.okCommand);
    this.removeCommand(this.cancelCommand);
  }

  public void commandAction(Command c, Displayable cn) {
    switch (this.state) {
      case 1:
        // OK uploads again; Cancel gives up and returns to the title.
        if (c == this.okCommand) {
          handler.show(0, true);
        }
        else if (c == this.cancelCommand) {
          handler.handleCommand(0, true);
        }
        break;
      case 2:
        if (c == this.okCommand) {
          handler.handleCommand(0, true);
        }
        break;
      default:
    }
  }

  public void paint(Graphics g) {
    g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    g.setColor(255, 255, 255);
    switch (this.state) {
      case 1:
        // The lines sit 30 pixels above the vertical center and at the center. On a 240 by 320
        // screen they land at y 130 and 160, centered on x 120.
        g.drawString("网络连接出错，积分上传失败。",
                     this.getWidth() >> 1, (this.getHeight() >> 1) - 30,
                     Graphics.HCENTER | Graphics.TOP);
        g.drawString("您要重新上传积分吗？",
                     this.getWidth() >> 1, (this.getHeight() >> 1),
                     Graphics.HCENTER | Graphics.TOP);
        break;
      case 2:
        g.drawString("网络连接出错，查询排行榜失败。",
                     this.getWidth() >> 1, (this.getHeight() >> 1) - 30,
                     Graphics.HCENTER | Graphics.TOP);
        g.drawString("请返回主菜单。",
                     this.getWidth() >> 1, (this.getHeight() >> 1),
                     Graphics.HCENTER | Graphics.TOP);
        break;
      default:
    }
  }

  /**
   * Empty, so keys do nothing; only commands act.
   */
  public void keyPressed(int n) {
  }
}
