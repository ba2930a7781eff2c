import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the game view and its loop, and hands URLs to the phone.
 */
public final class AppLauncher extends MIDlet {
    public static AppLauncher midlet;
    public static GameView gameView;

    protected void startApp() {
        if (midlet == null) {
            midlet = this;
            FixedMath.init();
            gameView = new GameView();
            new Thread(gameView).start();
        }
        Display.getDisplay(this).setCurrent(gameView);
    }

    protected void pauseApp() {
        gameView.runGate(2);
    }

    protected void destroyApp(boolean unconditional) {
        gameView.running = false;
        notifyDestroyed();
    }

    public static void launch(String url) {
        fetch(url);
    }

    /** False only when the phone refuses the URL. */
    public static boolean fetch(String url) {
        try {
            midlet.platformRequest(url);
            return true;
        } catch (ConnectionNotFoundException e) {
            return false;
        }
    }
}
