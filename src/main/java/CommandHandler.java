import javax.microedition.lcdui.Display;

/**
 * canvas and errorCanvas are static, so each new handler replaces those of the one before. midlet
 * is inherited from ScoreService.
 */
public class CommandHandler extends com.score.ScoreService {
  static GameCanvas canvas = null;
  static NetworkErrorCanvas errorCanvas = null;

  public CommandHandler(GameCanvas canvas) {
    super(GameMidlet.instance);
    this.canvas = canvas;
    this.errorCanvas = new NetworkErrorCanvas(this);
  }

  public void handleCommand(int c, boolean back) {

    switch (c) {

      // With back set, the canvas is shown again, full screen, in state 100; otherwise the
      // application ends.
      case 0:
        if (back) {
          canvas.setFullScreenMode(true);
          canvas.changeState(100);
          Display.getDisplay(midlet).setCurrent(canvas);
        }
        else {
          midlet.notifyDestroyed();
        }
        break;
      case 1:
        // state is set before the checks below, so code 1 always shows OK and Cancel and code 2
        // OK alone. Neither code changes the screen when back is set.
        errorCanvas.state = 1;
        if (!back) {
          if (errorCanvas.state == 2) {
            errorCanvas.clearCommands();
            errorCanvas.addCommand(errorCanvas.okCommand);
          }
          else if (errorCanvas.state == 1) {
            errorCanvas.clearCommands();
            errorCanvas.addCommand(errorCanvas.okCommand);
            errorCanvas.addCommand(errorCanvas.cancelCommand);
          }
          Display.getDisplay(midlet).setCurrent(errorCanvas);
        }
        break;
      case 2:
        errorCanvas.state = 2;
        if (!back) {
          if (errorCanvas.state == 2) {
            errorCanvas.clearCommands();
            errorCanvas.addCommand(errorCanvas.okCommand);
          }
          else if (errorCanvas.state == 1) {
            errorCanvas.clearCommands();
            errorCanvas.addCommand(errorCanvas.okCommand);
            errorCanvas.addCommand(errorCanvas.cancelCommand);
          }
          Display.getDisplay(midlet).setCurrent(errorCanvas);
        }
        break;
      default:
    }

  }
}
