import java.util.Random;

public final class FixedMath {
    private static final Random random = new Random();

    private static int atanLimit = 1448 << 1;
    private static int atanScale = 25736;

    private static int[] atanTable;
    private static int circleSteps;
    private static short[] sinTable;
    private static short[] sqrtTable;
    private static int seed = (int) ((System.currentTimeMillis() >> 8) & 0xF);
    private static int[] randomState = {440777937, 1385877358,
            -210086711, 541049956, 838251821};

    /**
     * The tables use a scale where 4096 means 1.0. Angles in sin and cos are whole degrees, one
     * table step per degree.
     */
    public static final void init() {
        circleSteps = 360;
        sinTable = new short[circleSteps];
        // The step is 2π/360 in the 4096 scale: 62830*4096/3600000 = 71 after truncation.
        int step = (62830 << 12) / (circleSteps * 10000);
        int sine = 0;
        int cosine = 4096;

        for (int i = 0; i <= circleSteps / 4; i++) {
            sinTable[i] = (short) sine;
            // This rotation recurrence keeps cosine and sine near cos and sin, so only the first
            // quarter is computed. The second quarter mirrors it and the second half is its
            // negation.
            cosine -= (sine * step) >> 12;
            sine += (cosine * step) >> 12;
        }

        for (int i = circleSteps / 4 + 1; i < circleSteps; i++) {
            if (i < circleSteps / 2) {
                sinTable[i] = sinTable[circleSteps / 2 - i];
            } else {
                sinTable[i] = (short) (-sinTable[i - circleSteps / 2]);
            }
        }

        atanTable = new int[128];
        for (int i = 0; i < 128; i++) {
            // The 128 entries span 0..atanLimit, where 2896/4096 ≈ 0.707.
            int x = Fixed.divide(Fixed.multiply(atanLimit, (i << 12)), 128 << 12);
            // the powers x^2, x^3 and x^5 for the series terms
            int x2 = Fixed.multiply(x, x);
            int x3 = Fixed.multiply(x2, x);
            int x5 = Fixed.multiply(x3, x2);
            // The fourth term uses x5*x2, that is x^7. Dividing by 25736 (≈2π*4096) gives the
            // angle as a fraction of a full turn, so 1024 means a quarter turn.
            atanTable[i] = Fixed.divide(x
                    + Fixed.multiply(Fixed.ratio(1, 6), x3)
                    + Fixed.multiply(Fixed.ratio(3, 40), x5)
                    + Fixed.multiply(Fixed.ratio(15, 336), Fixed.multiply(x5, x2)),
                    atanScale);
        }

        sqrtTable = new short[256];
        for (int i = 0; i < 256; i++) {
            // A bitwise square root, so each entry is floor(16*sqrt(i)). For i=4, square=1024 gives
            // 32; for i=255 the result is 255, which fits a short.
            int square = i << 8;
            int root = 0;
            int bit = 256;
            while (bit != 0) {
                root ^= bit;
                if (root * root > square) {
                    root ^= bit;
                }
                bit >>= 1;
            }
            sqrtTable[i] = (short) root;
        }
    }

    public static final int nextRandom() {
        return random.nextInt();
    }

    /**
     * When normalize is true, the vector is first reduced to unit length; a zero vector returns 0.
     * Each quadrant is rotated into the first quadrant, and its offset is kept.
     */
    public static final int atan2(int y, int x, boolean normalize) {
        if (normalize) {
            int length = distance(y, x);
            if (length == 0) return 0;
            y = Fixed.divide(y, length);
            x = Fixed.divide(x, length);
        }

        int offset, swap;
        if (y >= 0) {
            if (x >= 0) {
                offset = 0;
            } else {
                offset = Fixed.ratio(25, 100);
                swap = x;
                x = y;
                y = -swap;
            }
        } else if (x < 0) {
            offset = Fixed.ratio(5, 10);
            y = -y;
            x = -x;
        } else {
            offset = Fixed.ratio(75, 100);
            swap = y;
            y = x;
            x = -swap;
        }

        int angle;
        // Past the table's range, the other component is looked up and the result is subtracted
        // from a quarter turn. The index is clamped to 0..127.
        if (y > atanLimit) {
            angle = Fixed.multiply(x, Fixed.divide(128, atanLimit));
            if (angle < 0) angle = 0;
            if (angle >= 128) angle = 127;
            angle = Fixed.ratio(25, 100) - atanTable[angle];
        } else {
            angle = Fixed.multiply(y, Fixed.divide(128, atanLimit));
            if (angle < 0) angle = 0;
            if (angle >= 128) angle = 127;
            angle = atanTable[angle];
        }

        return offset + angle;
    }

    /**
     * Negative degrees are wrapped into 0..359. The result is scaled by 4096.
     */
    public static final int sin(int degrees) {
        int index = degrees % 360;
        if (index < 0) index += 360;
        index = (circleSteps * index) / 360;
        return sinTable[Math.abs(index)];
    }

    public static final int sinTimes(int degrees, int length) {
        return Fixed.multiply(sin(degrees), length << 12) >> 12;
    }

    public static final int cos(int degrees) {
        return sin(degrees + (circleSteps >> 2));
    }

    public static final int cosTimes(int degrees, int length) {
        return sinTimes(degrees + (circleSteps >> 2), length);
    }

    public static final int distance(int x, int y) {
        return sqrt(Fixed.multiply(x, x) + Fixed.multiply(y, y));
    }

    /**
     * Estimates the length as max + min/2: (3,4) gives 4+1 = 5. The estimate is never below the
     * true length and is at most about 12% high.
     */
    public static final int approxDistance(int x, int y) {
        int min, max;
        if (x < 0) x = -x;
        if (y < 0) y = -y;
        if (x < y) {
            min = x;
            max = y;
        } else {
            min = y;
            max = x;
        }
        return max + (min >> 1);
    }

    /**
     * Takes and returns 4096-scaled values: sqrt(value)*64. For example, value=4096 gives guess=65,
     * which is corrected down to 64, and the result is 4096. Negative input gives 0. Larger inputs
     * seed Newton steps from the table, and the next-- corrects the rounding up.
     */
    public static final int sqrt(int value) {
        int root, guess, next;
        if (value < 0) {
            root = 0;
        } else if (value >= 65536) {
            if (value >= 16777216) {
                if (value >= 268435456) {
                    if (value >= 1073741824) {
                        guess = sqrtTable[value >> 24] << 8;
                    } else {
                        guess = sqrtTable[value >> 22] << 7;
                    }
                } else if (value >= 67108864) {
                    guess = sqrtTable[value >> 20] << 6;
                } else {
                    guess = sqrtTable[value >> 18] << 5;
                }
                next = guess + 1 + (value / guess);
                next >>= 1;
                next = next + 1 + (value / next);
                next >>= 1;
                if (next * next > value) next--;
                root = next;
            } else {
                if (value >= 1048576) {
                    if (value >= 4194304) {
                        guess = sqrtTable[value >> 16] << 4;
                    } else {
                        guess = sqrtTable[value >> 14] << 3;
                    }
                } else if (value >= 262144) {
                    guess = sqrtTable[value >> 12] << 2;
                } else {
                    guess = sqrtTable[value >> 10] << 1;
                }
                next = guess + 1 + (value / guess);
                next >>= 1;
                if (next * next > value) next--;
                root = next;
            }
        } else if (value >= 256) {
            if (value >= 4096) {
                if (value >= 16384) {
                    guess = sqrtTable[value >> 8] + 1;
                } else {
                    guess = (sqrtTable[value >> 6] >> 1) + 1;
                }
            } else if (value >= 1024) {
                guess = (sqrtTable[value >> 4] >> 2) + 1;
            } else {
                guess = (sqrtTable[value >> 2] >> 3) + 1;
            }
            if (guess * guess > value) guess--;
            root = guess;
        } else {
            root = sqrtTable[value] >> 4;
        }

        return root << 6;
    }

    /**
     * Mixes the five state words in turn; seed cycles through 0..24. For range ≥ 0 the result is
     * in 0..range-1: with range=100 and a byte of 128, it gives 50.
     */
    public static int randomScaled(int range) {
        randomState[seed % 5] ^= randomState[++seed % 5];
        if (seed > 23) {
            seed = 0;
        }
        return range * ((randomState[seed % 5] >> seed) & 0xFF) >> 8;
    }

    /**
     * Inserts string 299 before every group of three digits. With that as the separator, 1234567
     * becomes 1,234,567. Negative input returns an empty string.
     */
    public static String formatNumber(int value) {
        int digits = 0;
        String result = value == 0 ? "0" : "";
        while (value > 0) {
            int digit = value % 10;
            if (++digits == 4) {
                digits = 1;
                result = GameStore.getString(299) + result;
            }
            result = digit + result;
            value /= 10;
        }
        return result;
    }
}
