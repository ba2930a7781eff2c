import org.microemu.app.Headless;

/**
 * Starts the MIDlet once in MicroEmulator's Headless mode, then stops its loop so that a test
 * drives the ticks and keys itself.
 */
final class Phone {
    static GameView start() throws Exception {
        if (AppLauncher.midlet == null) {
            System.setProperty("java.awt.headless", "true");
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "AppLauncher"});
            while (AppLauncher.gameView == null || AppLauncher.gameView.reader == null) {
                Thread.sleep(10);
            }
            AppLauncher.gameView.running = false;
            Thread.sleep(200);
        }
        return AppLauncher.gameView;
    }

    /** Presses a key, as a softkey code or a Canvas key code, and runs one tick. */
    static void press(int keyCode) {
        AppLauncher.gameView.keyPressed(keyCode);
        AppLauncher.gameView.tick(40);
    }
}
