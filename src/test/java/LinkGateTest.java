/*
 * Exercises LinkGate through the emulated phone. It covers the launch count in record "pc", the
 * plays-left text on form 0, the softkey actions of each form, and that removing text 10 turns the
 * gate off.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LinkGateTest {
    @Test
    public void eachStartCountsOneLaunchInTheRecord() throws Exception {
        Phone.start();
        // The first byte of record "pc" counts launches, and each new LinkGate adds one.
        int before = GameStore.readBytes("pc")[0];
        new LinkGate();
        assertEquals(before + 1, GameStore.readBytes("pc")[0]);
    }

    @Test
    public void formZeroShowsThePlaysLeftAndContinuingRebuildsTheFormsNextTime() throws Exception {
        GameView view = Phone.start();
        view.tick(40);
        String playsLeft = GameStore.format(GameStore.getText(309), new String[] {"5"});
        // Row 1 of form 0 ends with a line break and then text 309 filled with 5.
        assertTrue(view.gate.currentForm.cells[1][0].endsWith("\\n" + playsLeft));
        assertEquals(4, updateAfterPressing(view.gate, GameView.SOFT_LEFT));
        assertNull(view.gate.currentForm);
        view.runGate(4);
        view.tick(40);
        assertArrayEquals(new int[] {24, 5}, view.gate.currentForm.actions);
    }

    @Test
    public void pastTheLimitTheGateOpensOnFormOneAndExitFinishes() throws Exception {
        Phone.start();
        LinkGate gate = new LinkGate();
        // Constructs gates until state is non-zero, with every construction counting another
        // launch.
        while (gate.state == 0) {
            gate = new LinkGate();
        }
        gate.update(40);
        assertArrayEquals(new int[] {24, 6}, gate.currentForm.actions);
        gate.handleKey(4);
        gate.update(40);
        assertArrayEquals(new int[] {24, 6}, gate.currentForm.actions);
        assertEquals(0, updateAfterPressing(gate, GameView.SOFT_RIGHT));
        assertTrue(gate.finished);
    }

    @Test
    public void withoutABuyLinkThereIsNoGate() throws Exception {
        Phone.start();
        GameStore.getString(10);
        // Loads the texts, then deletes key "10" from the cached table, so the gate finds no buy
        // link. GameStore.clear at the end drops the cache so later tests reread the resource.
        GameStore.texts.remove("10");
        LinkGate gate = new LinkGate();
        assertEquals(2, gate.update(40));
        assertEquals(false, gate.handleKey(4));
        GameStore.clear();
    }

    private static int updateAfterPressing(LinkGate gate, int softkey) {
        gate.currentForm.keyPressed(softkey);
        return gate.update(40);
    }
}
