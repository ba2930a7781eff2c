/*
 * Draws one line of text in a box, centring it when it fits and otherwise sliding it back and
 * forth under a clip, timed by a shared tick counter that callers advance through addTicks.
 */
import javax.microedition.lcdui.Graphics;

public final class Marquee {
    static int tick;

    public static void drawScrolling(Graphics g, String text, Gauge gauge, int x, int y, int width, int height) {
        int textWidth = gauge.textWidth(text);
        // Text that fits is centred at x plus half the width, and it needs no clip.
        if (textWidth <= width) {
            int textHeight = gauge.getTextHeight();
            gauge.draw(g, text, x + (width >> 1), y + (height - textHeight >> 1), Graphics.HCENTER | Graphics.TOP);
            return;
        }
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipW = g.getClipWidth();
        int clipH = g.getClipHeight();
        g.setClip(x, y, width, height);
        // Each pixel of overflow takes 40 ticks to scroll. With overflow 50, leftward scrolling
        // ends at 4000, the far pause at 6000 and the cycle at 8000, and tick 3000 gives offset
        // -25.
        int overflow = textWidth - width;
        int holdTicks = 2000 + overflow * 40;
        int scrollTicks = holdTicks + 2000;
        int cycleTicks = scrollTicks + overflow * 40;
        int cyclePos = tick % cycleTicks;
        int offset;
        // pause, scroll left, pause, scroll back
        if (cyclePos < 2000) {
            offset = 0;
        } else if (cyclePos < holdTicks) {
            offset = -(cyclePos - 2000) / 40;
        } else if (cyclePos < scrollTicks) {
            offset = -overflow;
        } else {
            offset = -overflow + (cyclePos - scrollTicks) / 40;
        }
        int textHeight = gauge.getTextHeight();
        gauge.draw(g, text, x + offset, y + (height - textHeight >> 1), Graphics.TOP | Graphics.LEFT);
        // The caller's clip is restored so later drawing is not confined to this box.
        g.setClip(clipX, clipY, clipW, clipH);
    }

    public static void addTicks(int delta) {
        tick += delta;
    }
}
