import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A screen that lays itself out in states: GameStore.showScreen runs setState(0), then
 * setState(1), before the screen is painted. Fire calls onEnter.
 */
public abstract class BaseScreen implements Renderable {
    public int width, height;
    public int gap = 4;
    public int state;
    public int flags;
    public int contentHeight;
    public String[][] labels;
    public int[] positions;
    public boolean ready;
    public Panel background = new Panel();

    public abstract void setState(int index);

    protected void onEnter() {
    }

    public void keyPressed(int key) {
        if (key == Canvas.FIRE) {
            onEnter();
        }
    }

    public int getRowHeight(int index) {
        return GameStore.menuHeight();
    }

    public void refresh() {
        AppLauncher.gameView.repaint();
    }

    /** Draws the value, padded with zeros to the given number of digits when zeros is set. */
    public void drawValue(Graphics g, Gauge gauge, int value, int digits, int x, int y, boolean zeros) {
        StringBuffer text = new StringBuffer().append(value);
        while (zeros && text.length() < digits) {
            text.insert(0, '0');
        }
        gauge.drawText(g, text.toString(), x, y, Graphics.TOP | Graphics.LEFT);
    }
}
