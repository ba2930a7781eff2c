/*
 * Wraps one LCDUI Font for measuring and drawing text. Each alias pair forwards to a single
 * method, textWidth to measureText and draw to drawText. A subclass overriding textWidth or draw,
 * as MarqueeTest does, therefore changes what Menu and Marquee see.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A font that measures and draws text.
 */
public class Gauge {
    private Font font;

    public Gauge(Font font) {
        this.font = font;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int getTextHeight() {
        return getHeight();
    }

    public int measureText(String text) {
        return font.stringWidth(text);
    }

    public int textWidth(String text) {
        return measureText(text);
    }

    public void drawText(Graphics g, String text, int x, int y, int anchor) {
        // The Graphics is shared with other drawing code, so the font is set again on every draw.
        g.setFont(font);
        g.drawString(text, x, y, anchor);
    }

    public void draw(Graphics g, String text, int x, int y, int anchor) {
        drawText(g, text, x, y, anchor);
    }
}
