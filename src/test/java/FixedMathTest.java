/*
 * Checks FixedMath against known values in the 4096-means-1.0 scale. sin and cos take whole
 * degrees, and atan2 with true returns 4096ths of a turn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FixedMathTest {
    @BeforeClass
    public static void init() {
        FixedMath.init();
    }

    @Test
    public void sinAndCosInWholeDegrees() {
        // sin 30 degrees is 0.5, which is 2048 in this scale, within 32.
        assertEquals(2048, FixedMath.sin(30), 32);
        assertEquals(4096, FixedMath.cos(0), 8);
        // sin 359 degrees is about -0.01745, and -0.01745 * 4096 is about -71.
        assertEquals(-71, FixedMath.sin(359), 8);
        assertEquals(FixedMath.sin(1), FixedMath.sin(179));
        assertEquals(-4096, FixedMath.sin(-90), 8);
        // sinTimes scales a plain int: 100 * sin 30 degrees = 50.
        assertEquals(50, FixedMath.sinTimes(30, 100), 1);
        assertEquals(50, FixedMath.cosTimes(60, 100), 1);
    }

    @Test
    public void atan2InFractionsOfATurn() {
        // The four diagonals are an eighth, three eighths, five eighths and seven eighths of a
        // turn: 512, 1536, 2560 and 3584.
        assertEquals(512, FixedMath.atan2(4096, 4096, true), 8);
        assertEquals(1536, FixedMath.atan2(4096, -4096, true), 8);
        assertEquals(2560, FixedMath.atan2(-4096, -4096, true), 8);
        assertEquals(3584, FixedMath.atan2(-4096, 4096, true), 8);
        assertEquals(868, FixedMath.atan2(4096, 1000, false), 8);
        assertEquals(0, FixedMath.atan2(0, 0, true));
    }

    @Test
    public void rootsAndDistances() {
        assertEquals(4096, FixedMath.sqrt(4096));
        assertEquals(8192, FixedMath.sqrt(16384));
        assertEquals(0, FixedMath.sqrt(-4096));
        // A 3-4-5 triangle in the fixed scale; approxDistance takes plain ints.
        assertEquals(5 << 12, FixedMath.distance(3 << 12, 4 << 12));
        assertEquals(5, FixedMath.approxDistance(3, -4));
    }

    @Test
    public void randomStaysInRangeAndNumbersGetSeparators() {
        for (int i = 0; i < 100; i++) {
            int r = FixedMath.randomScaled(100);
            assertTrue(r >= 0 && r < 100);
        }
        assertEquals("1,234,567", FixedMath.formatNumber(1234567));
        assertEquals("0", FixedMath.formatNumber(0));
        // Negative numbers format as an empty string.
        assertEquals("", FixedMath.formatNumber(-5));
    }
}
