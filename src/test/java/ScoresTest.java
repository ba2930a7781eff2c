/*
 * Checks where the scores screen places the player among the ten stored scores, and that saving a
 * score inserts it into the stored table in descending order.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ScoresTest {
    @Test
    public void theScoresEntryRanksThePlayerAmongTheStoredScores() throws Exception {
        GameView view = Phone.start();
        PlayerScore.scores = new int[] {900, 800, 700, 600, 500, 400, 300, 200, 100, 0};
        // A player score of 150 lies between 200 and 100, so it takes row 8, shown as rank 9, and
        // 100 moves down to row 9.
        ScoreScreen.playerStats[0].score = 150;
        Phone.press(GameView.SOFT_LEFT);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        assertSame(view.scores, view.screen);
        assertEquals(8, view.scores.focus);
        assertArrayEquals(new String[] {"9.", GameStore.getText(148), "150"}, view.scores.cells[8]);
        assertArrayEquals(new String[] {"10.", GameStore.getText(147), "100"}, view.scores.cells[9]);
        Phone.press(GameView.SOFT_RIGHT);
        assertSame(view.mainMenu, view.screen);
        // Tied stored scores above the player keep their rows, and the focus stays on the player.
        PlayerScore.scores = new int[] {900, 800, 700, 700, 500, 400, 300, 200, 100, 0};
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        assertEquals(8, view.scores.focus);
        // Row 2 keeps rank 3 for the first 700, and the tie leaves the player in row 8.
        assertArrayEquals(new String[] {"3.", GameStore.getText(141), "700"}, view.scores.cells[2]);
        Phone.press(GameView.SOFT_RIGHT);
    }

    @Test
    public void aSavedScoreEntersTheStoredTableInOrder() throws Exception {
        Phone.start();
        PlayerScore.scores = new int[] {900, 800, 700, 600, 500, 400, 300, 200, 100, 0};
        ScoreScreen.saveScore(500);
        // 500 joins the equal stored 500 and pushes 400 and below down a place; only nine entries
        // are compared.
        int[] expected = {900, 800, 700, 600, 500, 500, 400, 300, 200};
        assertArrayEquals(expected, Arrays.copyOf(GameStore.readTable(), 9));
        assertEquals(500, ScoreScreen.playerStats[0].getScore());
    }
}
