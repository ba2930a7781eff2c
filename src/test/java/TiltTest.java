/*
 * Checks that readings reach the view, that the menu's fourth entry turns tilt off and stores it,
 * and that no reading means no sensor support.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class TiltTest {
    @Test
    public void readingsReachTheViewUntilTheMenuTurnsTiltOffAndNoSensorIsUnsupported() throws Exception {
        System.setProperty("sensor.acceleration", "300,-150,0");
        GameView view = Phone.start();
        // Readings arrive ten times a second; the view gets them scaled, with each axis's sign
        // flipped.
        assertTrue(Phone.await(() -> view.tiltX == -595 && view.tiltY == 297));

        Phone.press(GameView.SOFT_LEFT);
        for (int i = 0; i < 3; i++) {
            Phone.press(Canvas.DOWN);
        }
        Phone.press(Canvas.FIRE);
        assertEquals(0, GameStore.load("acc")[0]);
        assertEquals(GameStore.getText(509), view.mainMenu.cells[3][0]);
        view.setTilt(0, 0);
        // Three delivery periods pass with tiltX still 0, so readings no longer reach the view.
        Thread.sleep(300);
        assertEquals(0, view.tiltX);
        assertFalse(new AccelerometerReader().getEnabled());

        System.clearProperty("sensor.acceleration");
        new AccelerometerReader();
        assertFalse(AccelerometerReader.getSupported());
    }
}
