/*
 * Checks that the results screen draws its labels and zero-padded values inside a panel clear of
 * the bottom bar, and that FIRE from it returns to the main menu with the player's score reset.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ResultsTest {
    @Test
    public void resultsShowPaddedValuesInAPanelAboveTheBarAndFireStartsANewGame() throws Exception {
        GameView view = Phone.start();
        Vector<String> drawn = new Vector<>();
        Graphics own = Image.createImage(view.getWidth(), view.getHeight()).getGraphics();
        // The gauge records text only when it is drawn on the test's own off-screen image, so
        // painting by the running view does not add to the list.
        Gauge gauge = new Gauge(Font.getDefaultFont()) {
            public void drawText(Graphics g, String text, int x, int y, int anchor) {
                if (g == own) {
                    drawn.addElement(text);
                }
            }
        };
        view.results = new DateView(gauge, gauge, gauge);
        DateView.hourSize = 1234;
        DateView.minuteSize = 7;
        ScoreScreen.playerStats[0].score = 50;
        Phone.press(GameView.SOFT_LEFT);
        Phone.press(Canvas.FIRE);
        assertSame(view.results, view.screen);

        view.results.paint(own);
        // Labels come out upper-cased and values padded, 1234 to six digits and 7 to two.
        assertEquals(Arrays.asList(GameStore.getText(295).toUpperCase(), "001234", GameStore.getText(296).toUpperCase(), "07"), drawn);
        int[] panel = view.results.positions;
        assertTrue(panel[1] > 0 && panel[1] + panel[3] <= view.getHeight() - GameStore.getBarHeight());

        Phone.press(Canvas.FIRE);
        assertSame(view.mainMenu, view.screen);
        assertEquals(0, ScoreScreen.playerStats[0].getScore());
    }
}
