/*
 * Holds shared menu state for a loading screen. run is a background task that fetches url and sets
 * finished around the attempt. buildMenu turns parallel id arrays into one Menu page per non-null
 * name, plus two single-text pages with a shared title.
 */
import javax.microedition.lcdui.Image;

public final class MenuLoader implements Runnable {
    static Menu mainMenu;
    static Menu[] menuItems;
    static String url;
    static int loadState;
    static int loadResult;
    static int count;
    static boolean ready;
    static boolean finished;
    public static int focusIndex;
    static String[] labels;
    static Menu backItem;
    static Menu helpItem;
    static Image leftIcon;
    static Image rightIcon;
    static int itemHeight;
    static int[][] iconIds;
    static int itemCount;

    /**
     * finished is false while the fetch runs. loadResult is set to -1 only on failure and is
     * otherwise left unchanged.
     */
    public final void run() {
        finished = false;

        if (!AppLauncher.fetch(url)) {
            loadResult = -1;
        }

        finished = true;
    }

    /**
     * The id arrays are read at each index of names, so they must be at least as long as names.
     * Ids are resolved to strings and images for all titleIds entries before any page is built.
     */
    public static void buildMenu(int[] titleIds, int[] leftImageIds, int[] textIds, int[] rightImageIds, String[] names, int x, int y) {
        int length = titleIds.length;
        String[] titles = new String[length];
        Image[] leftImages = new Image[length];
        String[] texts = new String[length];
        Image[] rightImages = new Image[length];

        for (int i = 0; i < length; i++) {
            titles[i] = GameStore.getString(titleIds[i]);
            leftImages[i] = GameStore.loadImage(leftImageIds[i]);
            texts[i] = GameStore.getString(textIds[i]);
            rightImages[i] = GameStore.loadImage(rightImageIds[i]);
        }

        itemCount = 0;

        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                itemCount++;
            }
        }

        itemHeight = 34;
        int pad = 0;

        // Arrow icons load only when several pages exist. Each page is then narrowed by both icon
        // widths plus 10, so two 16-pixel icons leave screen width minus 42.
        if (itemCount > 1) {
            leftIcon = GameStore.loadImage(131075);
            rightIcon = GameStore.loadImage(131076);
            pad = leftIcon.getWidth() + rightIcon.getWidth() + 10;
        }

        menuItems = new Menu[itemCount];
        labels = new String[itemCount];

        int slot = 0;

        for (int i = 0; i < names.length; i++) {
            if (names[i] == null) continue;

            // slot compacts the pages: names {a, null, b} give labels {a, b}, built from source
            // indices 0 and 2.
            labels[slot] = names[i];
            String text = texts[i];

            if (text != null) {
                text += GameStore.getSuffix(2);
            }

            Menu menu = new Menu();
            // With a right image, item 0 holds the image and item 1 the text; otherwise the text
            // is item 0.
            menu.init(1, 2, rightImages[i] != null ? 1 : 0);
            menu.setTitle(titles[i], leftImages[i], 1);

            if (rightImages[i] != null) {
                menu.addItem(0, 1, null, new Image[] {rightImages[i]}, 0);
                menu.addItem(1, 1, text, null, 0);
            } else {
                menu.addItem(0, 1, text, null, 0);
            }

            menu.keys[0] = 34;
            menu.keys[1] = 5;
            menu.layout(GameStore.screenWidth() - pad, GameStore.screenHeight());
            menuItems[slot] = menu;
            slot++;
        }

        // Both pages use title string 46 and differ only in body strings 306 and 307. They are
        // laid out at full screen width, without the arrow padding.
        String aboutText = GameStore.getString(46);
        helpItem = new Menu();
        helpItem.init(1, 1, 0);
        helpItem.setTitle(aboutText, null, 1);
        helpItem.addItem(0, 1, GameStore.getString(306), null, 0);
        helpItem.keys[0] = 1;
        helpItem.layout(GameStore.screenWidth(), GameStore.screenHeight());

        backItem = new Menu();
        backItem.init(1, 1, 0);
        backItem.setTitle(aboutText, null, 1);
        backItem.addItem(0, 1, GameStore.getString(307), null, 0);
        backItem.keys[0] = 1;
        backItem.layout(GameStore.screenWidth(), GameStore.screenHeight());
    }
}
