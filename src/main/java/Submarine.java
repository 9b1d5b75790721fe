/*
 * MIDlet entry that builds a GameMain with itself and makes it the current display; its lifecycle
 * callbacks do nothing.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/*
 *　MIDlet 本体
 *
 *
 */
public class Submarine extends MIDlet {

  private GameMain main  =null;
  
  public Submarine() {
    main = new GameMain(this);
    Display.getDisplay(this).setCurrent(main);
  }

  public void startApp() {
    
  }

  public void pauseApp() {
    
  }

  public void destroyApp(boolean unconditional) {
    
  }
}
