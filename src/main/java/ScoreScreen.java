/*
 * Keeps shared score-screen state in static fields and fills a menu with a ten-row high-score
 * table that slots the current player's score among nine stored ones. showScores reads labels from
 * GameStore text and takes the player's score from playerStats. It moves that score up to its
 * rank, adds numbered rows and focuses the player's row. saveScore and clearStore pass straight
 * through to GameStore.
 */
import javax.microedition.lcdui.Font;

public abstract class ScoreScreen implements Renderable {
    public static int rowCount;
    public static Gauge primaryFont;
    public static Gauge secondaryFont;
    public static Gauge smallFont;
    public static int rankCount;
    /**
     * With the array as created here only index 0 exists, so playerIndex must be 0 unless the
     * array is replaced.
     */
    public static PlayerScore[] playerStats = new PlayerScore[1];
    public static int playerIndex;
    public static int pendingCount;

    /**
     * The three gauges are kept in static fields shared by every user of this class.
     */
    public static void initFonts(Gauge primary, Gauge secondary, Gauge small) {
        primaryFont = primary;
        secondaryFont = secondary;
        smallFont = small;
        Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    }

    public static void showScores(Menu menu) {
        String[] labels = new String[10];
        labels[0] = GameStore.getText(139);
        labels[1] = GameStore.getText(140);
        labels[2] = GameStore.getText(141);
        labels[3] = GameStore.getText(142);
        labels[4] = GameStore.getText(143);
        labels[5] = GameStore.getText(144);
        labels[6] = GameStore.getText(145);
        labels[7] = GameStore.getText(146);
        labels[8] = GameStore.getText(147);
        labels[9] = GameStore.getText(148);
        // The tenth label belongs to the player's row and moves with the player's score during the
        // ranking pass.
        int playerScore = playerStats[playerIndex].getScore();
        String[] scoreTexts = new String[10];
        scoreTexts[0] = new StringBuffer().append(PlayerScore.scores[0]).toString();
        scoreTexts[1] = new StringBuffer().append(PlayerScore.scores[1]).toString();
        scoreTexts[2] = new StringBuffer().append(PlayerScore.scores[2]).toString();
        scoreTexts[3] = new StringBuffer().append(PlayerScore.scores[3]).toString();
        scoreTexts[4] = new StringBuffer().append(PlayerScore.scores[4]).toString();
        scoreTexts[5] = new StringBuffer().append(PlayerScore.scores[5]).toString();
        scoreTexts[6] = new StringBuffer().append(PlayerScore.scores[6]).toString();
        scoreTexts[7] = new StringBuffer().append(PlayerScore.scores[7]).toString();
        scoreTexts[8] = new StringBuffer().append(PlayerScore.scores[8]).toString();
        scoreTexts[9] = new StringBuffer().append(playerScore).toString();
        int highlightIdx = 9;
        int[] scores = new int[10];
        // Ten stored scores are copied, so PlayerScore.scores needs at least ten entries; slot 9
        // is then overwritten by the player's score.
        for (int i = 0; i < 10; ++i) {
            scores[i] = PlayerScore.scores[i];
        }
        scores[9] = playerScore;
        // This single pass from the bottom moves only the player's row, and ranks it correctly
        // only if stored scores are descending. Ties place the player above. Stored 900…100 with
        // player 150 ends in row 8, highlighted.
        for (int i = 9; i >= 1; --i) {
            if (highlightIdx == i && scores[i] >= scores[i - 1]) {
                highlightIdx = i - 1;
                int tmp = scores[i - 1];
                scores[i - 1] = scores[i];
                scores[i] = tmp;
                String tmpName = labels[i - 1];
                labels[i - 1] = labels[i];
                labels[i] = tmpName;
                String tmpScore = scoreTexts[i - 1];
                scoreTexts[i - 1] = scoreTexts[i];
                scoreTexts[i] = tmpScore;
            }
        }
        menu.init(1, 10, 3);
        menu.addTitle(GameStore.getText(80), null, 3);
        for (int i = 0; i < 10; ++i) {
            // Rows are built from scores and labels, and the rank column always reads 1. to 10. by
            // position.
            menu.addRow(i, new int[]{14, 56, 30}, new int[]{6, 2, 6}, new String[]{new StringBuffer().append(i + 1).append(".").toString(), new StringBuffer().append(labels[i]).toString(), new StringBuffer().append(scores[i]).toString()}, null);
        }
        menu.actions[1] = 5;
        // Focus goes to the player's row, which stays 9 when the ranking pass moves nothing.
        menu.setFocus(highlightIdx);
        menu.setStyle(menu.font, menu.itemHeight);
        // busy is held at 1 across one zero-tick poll and then reset, so the table is polled once
        // before returning.
        menu.busy = 1;
        menu.poll(0);
        menu.busy = 0;
    }

    public static void saveScore(int score) {
        GameStore.record(score, 0);
    }

    public static void clearStore() {
        GameStore.clear();
    }
}
