import javax.microedition.lcdui.Graphics;

/**
 * Draws the screens' backdrop and framed boxes, and leaves the text colour set.
 */
public final class Panel {
    public void draw(Graphics g) {
        drawPanel(g, 0, 0, GameStore.screenWidth(), GameStore.screenHeight(), false);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h, boolean framed) {
        g.setColor(framed ? 0x203060 : 0x000020);
        g.fillRect(x, y, w, h);
        g.setColor(0xFFFFFF);
        if (framed) {
            g.drawRect(x, y, w - 1, h - 1);
        }
    }
}
