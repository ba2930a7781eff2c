import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The game's store: texts from the strings resource, images, records in the RMS, screens and fonts.
 * The strings resource holds one "key=text" a line: the key is a text id, or "s" and a suffix id.
 */
public final class GameStore {
    static Hashtable texts;
    private static int[] actionTexts = new int[40];
    private static Gauge menuFont;

    public static String getString(int id) {
        return lookUp(new StringBuffer().append(id).toString());
    }

    public static String getText(int id) {
        return getString(id);
    }

    public static String getSuffix(int id) {
        return lookUp(new StringBuffer().append('s').append(id).toString());
    }

    private static String lookUp(String key) {
        if (texts == null) {
            texts = readTexts();
        }
        return (String) texts.get(key);
    }

    private static Hashtable readTexts() {
        Hashtable table = new Hashtable();
        StringBuffer line = new StringBuffer();
        try {
            InputStream in = GameStore.class.getResourceAsStream("/strings.txt");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            for (int c = reader.read(); c >= 0; c = reader.read()) {
                if (c != '\n') {
                    line.append((char) c);
                    continue;
                }
                String text = line.toString();
                int eq = text.indexOf('=');
                if (eq > 0) {
                    table.put(text.substring(0, eq), text.substring(eq + 1));
                }
                line.setLength(0);
            }
            reader.close();
        } catch (IOException e) {
        }
        return table;
    }

    /** Fills the placeholders {0}, {1}... with the values. */
    public static String format(String text, String[] values) {
        StringBuffer result = new StringBuffer(text);
        for (int i = 0; i < values.length; i++) {
            String key = new StringBuffer().append('{').append(i).append('}').toString();
            int at = result.toString().indexOf(key);
            if (at >= 0) {
                result.delete(at, at + key.length()).insert(at, values[i]);
            }
        }
        return result.toString();
    }

    public static Image loadImage(int id) {
        try {
            return Image.createImage(new StringBuffer().append('/').append(id).append(".png").toString());
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readBytes(String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
            return null;
        }
    }

    public static byte[] load(String name) {
        return readBytes(name);
    }

    public static void writeBytes(String name, byte[] data, int length) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(data, 0, length);
            } else {
                store.setRecord(1, data, 0, length);
            }
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
    }

    public static void save(String name, byte[] data, int length) {
        writeBytes(name, data, length);
    }

    /** The score table from record "hs", zeros when there is none. */
    static int[] readTable() {
        int[] table = new int[10];
        byte[] data = readBytes("hs");
        if (data != null) {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
            try {
                for (int i = 0; i < table.length; i++) {
                    table[i] = in.readInt();
                }
            } catch (IOException e) {
            }
        }
        return table;
    }

    /** Saves what the store holds that is not written through: the score table. */
    public static void save() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < PlayerScore.scores.length; i++) {
                out.writeInt(PlayerScore.scores[i]);
            }
        } catch (IOException e) {
        }
        writeBytes("hs", bytes.toByteArray(), bytes.size());
    }

    /** The player's score becomes score; a score that beats a stored one takes its place. */
    public static void record(int score, int player) {
        ScoreScreen.playerStats[player].score = score;
        int[] table = PlayerScore.scores;
        for (int i = 0; i < 9; i++) {
            if (score > table[i]) {
                System.arraycopy(table, i, table, i + 1, 8 - i);
                table[i] = score;
                break;
            }
        }
        save();
    }

    /** Drops what the store holds in memory; saved records stay. */
    public static void clear() {
        texts = null;
    }

    /** A new game: the player's score back to 0. */
    public static void reset() {
        ScoreScreen.playerStats[0].score = 0;
    }

    /** Screen 1 is the main menu, with row state focused; any other is the results view, laid out up to state. */
    public static void showScreen(int id, int state) {
        GameView view = AppLauncher.gameView;
        if (id == 1) {
            view.showMenu(state);
            return;
        }
        BaseScreen screen = view.results;
        screen.width = view.getWidth();
        screen.height = view.getHeight();
        for (int i = 0; i <= state; i++) {
            screen.state = i;
            screen.setState(i);
        }
        view.screen = screen;
    }

    /** Ties an action to the text of its softkey label. */
    public static void showMessage(int action, int textId, Image icon, int flags) {
        actionTexts[action] = textId;
    }

    static String label(int action) {
        return getText(actionTexts[action]);
    }

    public static int getBarHeight() {
        return menuHeight();
    }

    public static Gauge menuFont() {
        if (menuFont == null) {
            menuFont = new Gauge(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        }
        return menuFont;
    }

    public static int menuHeight() {
        return menuFont().getHeight() + 4;
    }

    public static int screenWidth() {
        return AppLauncher.gameView.getWidth();
    }

    public static int screenHeight() {
        return AppLauncher.gameView.getHeight();
    }
}
