/*
 * The Gauge stub counts width as characters and records each draw's x. The 4-character text fits
 * in a 50-wide box at x 10 and is drawn at its centre, 10 + 50 / 2 = 35. The 19-character text in
 * a 9-wide box overflows by 10: it holds until about 2000 ticks, moves 5 per 200 ticks to -10,
 * holds again until about 4400, then returns to 0.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MarqueeTest {
    private final Vector<Integer> drawnAt = new Vector<>();
    private final Gauge gauge = new Gauge(Font.getDefaultFont()) {
        public int textWidth(String text) {
            return text.length();
        }

        public void draw(Graphics g, String text, int x, int y, int anchor) {
            drawnAt.addElement(x);
        }
    };

    @Test
    public void fittingTextIsCentredAndWiderTextScrollsLeftAndBackWithPauses() throws Exception {
        Phone.start();
        Graphics g = Image.createImage(100, 40).getGraphics();
        Marquee.drawScrolling(g, "fits", gauge, 10, 0, 50, 20);
        int[] ticks = {0, 1999, 2200, 2400, 4399, 4600, 4800};
        for (int i = 0; i < ticks.length; i++) {
            Marquee.tick = ticks[i];
            Marquee.drawScrolling(g, "twenty characters..", gauge, 10, 0, 9, 20);
        }
        assertEquals(35, (int) drawnAt.elementAt(0));
        int[] offsets = {0, 0, -5, -10, -10, -5, 0};
        for (int i = 0; i < offsets.length; i++) {
            assertEquals(10 + offsets[i], (int) drawnAt.elementAt(i + 1));
        }
        // The clip is back to the full 100-pixel image afterwards.
        assertEquals(100, g.getClipWidth());
    }
}
