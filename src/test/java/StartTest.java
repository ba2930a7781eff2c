/*
 * Checks that after start a tick shows the gate's current form, and the left softkey then leads to
 * the main menu.
 */
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheGateThenTheMainMenu() throws Exception {
        GameView view = Phone.start();
        view.tick(40);
        assertSame(view.gate.currentForm, view.screen);
        Phone.press(GameView.SOFT_LEFT);
        view.tick(40);
        assertSame(view.mainMenu, view.screen);
    }
}
