import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/**
 * Starts the MIDlet once in MicroEmulator's Headless mode, then stops its loop so that a test
 * drives the ticks and keys itself.
 */
final class Phone {
    /** What the emulator showed last, such as the URL the MIDlet handed to the phone. */
    static volatile String message = "";

    static GameView start() throws Exception {
        if (AppLauncher.midlet == null) {
            Message.addListener((level, title, text, error) -> message = text);
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "AppLauncher"});
            while (AppLauncher.gameView == null || AppLauncher.gameView.reader == null) {
                Thread.sleep(10);
            }
            AppLauncher.gameView.running = false;
            Thread.sleep(200);
        }
        return AppLauncher.gameView;
    }

    /** Presses a softkey (GameView.SOFT_LEFT or SOFT_RIGHT) or a Canvas game action, and runs a tick. */
    static void press(int key) {
        GameView view = AppLauncher.gameView;
        view.keyPressed(key < 0 ? key : view.getKeyCode(key));
        view.tick(40);
    }

    /** Runs ticks until the condition holds, for at most three seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            AppLauncher.gameView.tick(20);
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
