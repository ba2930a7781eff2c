/*
 * Starts the app, leaves the first gate form with the left softkey, sends exit to the gate and
 * picks its left softkey. It expects the MIDlet to end, the phone to get a URL ending in text 10,
 * and the loop to stop.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class BuyLinkTest {
    @Test
    public void buyingFromExitHandsTheLinkToThePhoneAndEndsTheMidlet() throws Exception {
        GameView view = Phone.start();
        Phone.press(GameView.SOFT_LEFT);
        view.runGate(4);
        view.tick(40);
        Phone.press(GameView.SOFT_LEFT);
        assertTrue(Phone.await(() -> MIDletBridge.getCurrentMIDlet() != AppLauncher.midlet));
        assertTrue(Phone.await(() -> Phone.message.endsWith(GameStore.getString(10))));
        assertEquals(false, view.running);
    }
}
