/**
 * A player's score, and the stored table of ten scores, highest first (slot 9 is a spare).
 */
public final class PlayerScore {
    public static int[] scores = GameStore.readTable();
    int score;

    public int getScore() {
        return score;
    }
}
