import javax.microedition.m3g.Group;
import javax.microedition.m3g.Loader;
import javax.microedition.m3g.World;

public class DiceModel {

  World world;

  static final int diceGroupId = 138;
  Group diceGroup = new Group();

  public DiceModel() {
    try {
      // Root object 1 must be the World. On any failure diceGroup stays an empty Group and the
      // error text goes to GameCanvas.errorText.
      world = (World) Loader.load("/dice.m3g")[1];
      diceGroup = (Group) world.find(diceGroupId).duplicate();

    }
    catch (Exception ex) {
      ex.printStackTrace();
      GameCanvas.errorText = ex.toString();
    }
  }

  public Group getDiceGroup() {
    return diceGroup;
  }
}
