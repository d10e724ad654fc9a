/*
 * Plain stand-in for the client of the game's online score service, whose server is not available:
 * with no server, show hands the command straight back to handleCommand.
 */
package com.score;

import javax.microedition.midlet.MIDlet;

public abstract class ScoreService {
  protected MIDlet midlet;

  public ScoreService(MIDlet midlet) {
    this.midlet = midlet;
  }

  public void show(int c, boolean back) {
    handleCommand(c, back);
  }

  public abstract void handleCommand(int c, boolean back);
}
