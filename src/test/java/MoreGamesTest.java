/*
 * Uses the left softkey to end the gate, then two DOWN presses and fire to open the link pages, of
 * which this run has two. RIGHT flips the page. The left softkey loads that page's link, text 422,
 * and leaves helpItem showing; pressing it again returns to the same page.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MoreGamesTest {
    @Test
    public void namedLinksGivePagesThatFlipAndOpenTheirLink() throws Exception {
        GameView view = Phone.start();
        Phone.press(GameView.SOFT_LEFT);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.DOWN);
        Phone.press(Canvas.FIRE);
        assertEquals(2, MenuLoader.menuItems.length);
        assertNotNull(MenuLoader.leftIcon);
        assertSame(MenuLoader.menuItems[0], view.screen);

        Phone.press(Canvas.RIGHT);
        assertSame(MenuLoader.menuItems[1], view.screen);
        Phone.press(GameView.SOFT_LEFT);
        assertTrue(Phone.await(() -> view.screen == MenuLoader.helpItem));
        assertTrue(Phone.message.endsWith(GameStore.getString(422)));
        Phone.press(GameView.SOFT_LEFT);
        assertSame(MenuLoader.menuItems[1], view.screen);
    }
}
