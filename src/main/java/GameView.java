/*
 * Runs the game on a full-screen canvas. A background thread calls tick about every 40 ms with the
 * real elapsed time, then repaints. Each tick does one of three things, in this order of priority:
 * it drives the LinkGate while gating, it waits for a MenuLoader thread to finish, or it polls the
 * current Menu for an event. Key presses only store a key in the current screen, and paint draws
 * whatever screen holds. Both fields are written by Menu.show and GameStore.showScreen, so the
 * screen set during a tick is the one drawn and given keys next. Menu events go to act, which
 * branches by menu, row and action code.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The canvas the game draws on. It holds the current screen, passes keys to it and runs the tick
 * loop: the trial gate first, then the main menu and the screens it opens.
 */
public final class GameView extends Canvas implements Runnable {
    /**
     * Raw softkey codes. keyPressed passes them on unmapped and Menu.poll compares against them;
     * being negative, they cannot clash with Canvas game actions.
     */
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    /**
     * PAGE_TITLES, PAGE_TEXTS and PAGE_LINKS are parallel text-id arrays with one entry per link
     * page. choose resolves the PAGE_LINKS ids to strings before building the pages.
     */
    private static final int[] PAGE_TITLES = {401, 402, 403};
    private static final int[] PAGE_TEXTS = {411, 412, 413};
    private static final int[] PAGE_LINKS = {421, 422, 423};
    private static final int[] NO_IMAGES = {0, 0, 0};
    /**
     * Read by paint, keyPressed, tick and showingPage. It stays null until the first screen is
     * shown, and until then paint draws nothing.
     */
    Renderable screen;
    int tiltX, tiltY;
    boolean running = true;
    /**
     * Starts true, so the gate gets the ticks before any menu. It is cleared when gate.update
     * returns 2 or 4, and runGate sets it again when the gate takes a key.
     */
    boolean gating = true;
    /**
     * Set by act when a MenuLoader thread starts, and cleared by tick once MenuLoader.finished is
     * seen.
     */
    private boolean loading;
    LinkGate gate;
    AccelerometerReader reader;
    DateView results;
    Menu mainMenu = new Menu();
    Menu scores = new Menu();

    GameView() {
        // In full-screen mode the canvas covers the display, and Menu draws its own softkey bar at
        // the bottom.
        setFullScreenMode(true);
        // Registers label text ids for action codes 1, 5, 6 and 34. Menu.paintLabel reads them
        // back through GameStore.label.
        GameStore.showMessage(1, 500, null, 0);
        GameStore.showMessage(5, 501, null, 0);
        GameStore.showMessage(6, 502, null, 0);
        GameStore.showMessage(34, 503, null, 0);
        Gauge large = new Gauge(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        Gauge small = new Gauge(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // GameStore.menuFont returns one cached Gauge, so the results view and ScoreScreen share
        // the same three font objects.
        results = new DateView(large, GameStore.menuFont(), small);
        ScoreScreen.initFonts(large, GameStore.menuFont(), small);
        // Slot 0 must exist before GameStore.record or GameStore.reset write playerStats[0].score.
        ScoreScreen.playerStats[0] = new PlayerScore();
        // Each LinkGate construction counts one launch in record "pc", as LinkGateTest checks.
        gate = new LinkGate();
    }

    public void setTilt(int x, int y) {
        tiltX = x;
        tiltY = y;
    }

    public void run() {
        // Created on the loop thread before the first tick. showMenu reads reader.getEnabled and
        // is only reached from tick or key handling after the gate ends.
        reader = new AccelerometerReader();
        long last = System.currentTimeMillis();
        while (running) {
            long now = System.currentTimeMillis();
            // Passes the real elapsed milliseconds, which can differ from the 40 ms sleep. The
            // first pass gets close to 0.
            tick((int) (now - last));
            last = now;
            repaint();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
            }
        }
    }

    void tick(int ticks) {
        Marquee.addTicks(ticks);
        if (gating) {
            int result = gate.update(ticks);
            // Both gate results end gating and open the main menu with row 0 focused, through
            // GameStore.showScreen(1, 0), which calls showMenu.
            if (result == 2 || result == 4) {
                gating = false;
                GameStore.showScreen(1, 0);
            }
        } else if (loading && MenuLoader.finished) {
            loading = false;
            (MenuLoader.loadResult == -1 ? MenuLoader.backItem : MenuLoader.helpItem).show();
        } else if (screen instanceof Menu) {
            // poll consumes the pending key, so each key press yields at most one event.
            int[] event = ((Menu) screen).poll(ticks);
            if (event != null) {
                act((Menu) screen, event[0], event[1]);
            }
        }
    }

    /** Key 4 (exit) and 2 (pause) go to the gate; an exit with no gate ends the MIDlet. */
    void runGate(int key) {
        // A key the gate takes sends ticks back to the gate. Otherwise exit (4) destroys the
        // MIDlet, and pause (2) does nothing.
        if (gate.handleKey(key)) {
            gating = true;
        } else if (key == 4) {
            AppLauncher.midlet.destroyApp(false);
        }
    }

    void showMenu(int focus) {
        boolean tilt = AccelerometerReader.getSupported();
        // 5 rows with tilt support, else 4. The gate's title row moves from row 4 to row 3, which
        // choose relies on by sending row 3 without tilt to runGate(4).
        mainMenu.init(1, tilt ? 5 : 4, 0);
        mainMenu.addTitle(GameStore.getText(504), null, 1);
        mainMenu.addItem(0, 1, GameStore.getText(505), null, 0);
        mainMenu.addItem(1, 1, GameStore.getText(506), null, 0);
        mainMenu.addItem(2, 1, GameStore.getText(507), null, 0);
        if (tilt) {
            mainMenu.addItem(3, 1, GameStore.getText(reader.getEnabled() ? 508 : 509), null, 0);
        }
        mainMenu.addItem(tilt ? 4 : 3, 1, gate.getTitle(), null, 0);
        // Fire and the left softkey both give action 1. act ignores the action for the main menu
        // and goes by the row.
        mainMenu.actions[0] = 1;
        mainMenu.setFocus(focus);
        mainMenu.show();
    }

    private void act(Menu menu, int row, int action) {
        if (menu == mainMenu) {
            choose(row);
        } else if (action == 5) {
            GameStore.showScreen(1, 0);
        } else if (action == 34) {
            // The focused page's link becomes the URL. finished and loadResult are reset before
            // loading is set and the thread starts, so tick cannot see the previous load's
            // finished flag.
            MenuLoader.url = MenuLoader.labels[MenuLoader.focusIndex];
            MenuLoader.loadResult = 0;
            MenuLoader.finished = false;
            loading = true;
            new Thread(new MenuLoader()).start();
        } else if (action == 1) {
            MenuLoader.menuItems[MenuLoader.focusIndex].show();
        }
    }

    private void choose(int row) {
        if (row == 0) {
            // State 1 makes showScreen run setState(0) and then setState(1) on the results view.
            GameStore.showScreen(2, 1);
        } else if (row == 1) {
            ScoreScreen.showScores(scores);
            scores.show();
        } else if (row == 2) {
            String[] names = new String[PAGE_LINKS.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = GameStore.getString(PAGE_LINKS[i]);
            }
            MenuLoader.buildMenu(PAGE_TITLES, NO_IMAGES, PAGE_TEXTS, NO_IMAGES, names, 0, 0);
            MenuLoader.focusIndex = 0;
            // Always opens on the first page; keyPressed flips pages from there.
            MenuLoader.menuItems[0].show();
        } else if (row == 3 && AccelerometerReader.getSupported()) {
            reader.setEnabled(!reader.getEnabled());
            // Rebuilding the menu swaps the tilt row's text between ids 508 and 509 and keeps
            // focus on row 3.
            showMenu(row);
        } else {
            runGate(4);
        }
    }

    private boolean showingPage() {
        // False until row 2 has built the pages, and false whenever another screen, such as
        // MenuLoader.helpItem, is current.
        return MenuLoader.menuItems != null && screen == MenuLoader.menuItems[MenuLoader.focusIndex];
    }

    protected void keyPressed(int keyCode) {
        int key = keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT ? keyCode : getGameAction(keyCode);
        if (showingPage() && (key == LEFT || key == RIGHT)) {
            int count = MenuLoader.menuItems.length;
            // Adding count - 1 steps back one place without going negative. With 3 pages, LEFT
            // from 0 gives (0 + 2) % 3 = 2, and RIGHT from 2 gives (2 + 1) % 3 = 0.
            MenuLoader.focusIndex = (MenuLoader.focusIndex + (key == RIGHT ? 1 : count - 1)) % count;
            MenuLoader.menuItems[MenuLoader.focusIndex].show();
        } else if (screen != null) {
            screen.keyPressed(key);
        }
    }

    protected void paint(Graphics g) {
        if (screen == null) {
            return;
        }
        screen.paint(g);
        // Page arrows are drawn over the page, centred vertically on both edges, only when there
        // is more than one item to flip to.
        if (showingPage() && MenuLoader.itemCount > 1) {
            g.drawImage(MenuLoader.leftIcon, 0, getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
            g.drawImage(MenuLoader.rightIcon, getWidth(), getHeight() / 2, Graphics.RIGHT | Graphics.VCENTER);
        }
    }
}
