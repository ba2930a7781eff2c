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
        int a, b, c, d, e;
        a = 0;
        circleSteps = 360;
        sinTable = new short[circleSteps];
        // The step is 2π/360 in the 4096 scale: 62830*4096/3600000 = 71 after truncation.
        b = (62830 << 12) / (circleSteps * 10000);
        c = 0;
        d = 4096;

        for (int i = 0; i <= circleSteps / 4; i++) {
            sinTable[i] = (short) c;
            // This rotation recurrence keeps d near cos and c near sin, so only the first quarter
            // is computed. The second quarter mirrors it and the second half is its negation.
            d -= (c * b) >> 12;
            c += (d * b) >> 12;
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
            a = Fixed.divide(Fixed.multiply(atanLimit, (i << 12)), 128 << 12);
            b = a;
            // odd powers x^2, x^3 and x^5 for the series terms
            c = Fixed.multiply(a, b);
            d = Fixed.multiply(c, b);
            e = Fixed.multiply(d, c);
            // The fourth term uses e*c, that is x^7. Dividing by 25736 (≈2π*4096) gives the angle
            // as a fraction of a full turn, so 1024 means a quarter turn.
            atanTable[i] = Fixed.divide(b
                    + Fixed.multiply(Fixed.ratio(1, 6), d)
                    + Fixed.multiply(Fixed.ratio(3, 40), e)
                    + Fixed.multiply(Fixed.ratio(15, 336), Fixed.multiply(e, c)),
                    atanScale);
        }

        sqrtTable = new short[256];
        for (int i = 0; i < 256; i++) {
            // A bitwise square root, so each entry is floor(16*sqrt(i)). For i=4, a=1024 gives 32;
            // for i=255 the result is 255, which fits a short.
            a = i << 8;
            b = 0;
            c = 256;
            while (c != 0) {
                b ^= c;
                if (b * b > a) {
                    b ^= c;
                }
                c >>= 1;
            }
            sqrtTable[i] = (short) b;
        }
    }

    public static final int nextRandom() {
        return random.nextInt();
    }

    /**
     * When c is true, the vector is first reduced to unit length; a zero vector returns 0. Each
     * quadrant is rotated into the first quadrant, and its offset is kept in e.
     */
    public static final int atan2(int a, int b, boolean c) {
        if (c) {
            int d = distance(a, b);
            if (d == 0) return 0;
            a = Fixed.divide(a, d);
            b = Fixed.divide(b, d);
        }

        int e, f;
        if (a >= 0) {
            if (b >= 0) {
                e = 0;
            } else {
                e = Fixed.ratio(25, 100);
                f = b;
                b = a;
                a = -f;
            }
        } else if (b < 0) {
            e = Fixed.ratio(5, 10);
            a = -a;
            b = -b;
        } else {
            e = Fixed.ratio(75, 100);
            f = a;
            a = b;
            b = -f;
        }

        int g;
        // Past the table's range, the other component is looked up and the result is subtracted
        // from a quarter turn. The index is clamped to 0..127.
        if (a > atanLimit) {
            g = Fixed.multiply(b, Fixed.divide(128, atanLimit));
            if (g < 0) g = 0;
            if (g >= 128) g = 127;
            g = Fixed.ratio(25, 100) - atanTable[g];
        } else {
            g = Fixed.multiply(a, Fixed.divide(128, atanLimit));
            if (g < 0) g = 0;
            if (g >= 128) g = 127;
            g = atanTable[g];
        }

        return e + g;
    }

    /**
     * Negative degrees are wrapped into 0..359. The result is scaled by 4096.
     */
    public static final int sin(int a) {
        int b = a % 360;
        if (b < 0) b += 360;
        b = (circleSteps * b) / 360;
        return sinTable[Math.abs(b)];
    }

    public static final int sinTimes(int a, int b) {
        return Fixed.multiply(sin(a), b << 12) >> 12;
    }

    public static final int cos(int a) {
        return sin(a + (circleSteps >> 2));
    }

    public static final int cosTimes(int a, int b) {
        return sinTimes(a + (circleSteps >> 2), b);
    }

    public static final int distance(int a, int b) {
        return sqrt(Fixed.multiply(a, a) + Fixed.multiply(b, b));
    }

    /**
     * Estimates the length as max + min/2: (3,4) gives 4+1 = 5. The estimate is never below the
     * true length and is at most about 12% high.
     */
    public static final int approxDistance(int a, int b) {
        int c, d;
        if (a < 0) a = -a;
        if (b < 0) b = -b;
        if (a < b) {
            c = a;
            d = b;
        } else {
            c = b;
            d = a;
        }
        return d + (c >> 1);
    }

    /**
     * Takes and returns 4096-scaled values: sqrt(a)*64. For example, a=4096 gives c=65, which is
     * corrected down to 64, and the result is 4096. Negative input gives 0. Larger inputs seed
     * Newton steps from the table, and the d-- corrects the rounding up.
     */
    public static final int sqrt(int a) {
        int b, c, d;
        if (a < 0) {
            b = 0;
        } else if (a >= 65536) {
            if (a >= 16777216) {
                if (a >= 268435456) {
                    if (a >= 1073741824) {
                        c = sqrtTable[a >> 24] << 8;
                    } else {
                        c = sqrtTable[a >> 22] << 7;
                    }
                } else if (a >= 67108864) {
                    c = sqrtTable[a >> 20] << 6;
                } else {
                    c = sqrtTable[a >> 18] << 5;
                }
                d = c + 1 + (a / c);
                d >>= 1;
                d = d + 1 + (a / d);
                d >>= 1;
                if (d * d > a) d--;
                b = d;
            } else {
                if (a >= 1048576) {
                    if (a >= 4194304) {
                        c = sqrtTable[a >> 16] << 4;
                    } else {
                        c = sqrtTable[a >> 14] << 3;
                    }
                } else if (a >= 262144) {
                    c = sqrtTable[a >> 12] << 2;
                } else {
                    c = sqrtTable[a >> 10] << 1;
                }
                d = c + 1 + (a / c);
                d >>= 1;
                if (d * d > a) d--;
                b = d;
            }
        } else if (a >= 256) {
            if (a >= 4096) {
                if (a >= 16384) {
                    c = sqrtTable[a >> 8] + 1;
                } else {
                    c = (sqrtTable[a >> 6] >> 1) + 1;
                }
            } else if (a >= 1024) {
                c = (sqrtTable[a >> 4] >> 2) + 1;
            } else {
                c = (sqrtTable[a >> 2] >> 3) + 1;
            }
            if (c * c > a) c--;
            b = c;
        } else {
            b = sqrtTable[a] >> 4;
        }

        return b << 6;
    }

    /**
     * Mixes the five state words in turn; seed cycles through 0..24. For a ≥ 0 the result is in
     * 0..a-1: with a=100 and a byte of 128, it gives 50.
     */
    public static int randomScaled(int a) {
        randomState[seed % 5] ^= randomState[++seed % 5];
        if (seed > 23) {
            seed = 0;
        }
        return a * ((randomState[seed % 5] >> seed) & 0xFF) >> 8;
    }

    /**
     * Inserts string 299 before every group of three digits. With that as the separator, 1234567
     * becomes 1,234,567. Negative input returns an empty string.
     */
    public static String formatNumber(int a) {
        int b = 0;
        String result = a == 0 ? "0" : "";
        while (a > 0) {
            int digit = a % 10;
            if (++b == 4) {
                b = 1;
                result = GameStore.getString(299) + result;
            }
            result = digit + result;
            a /= 10;
        }
        return result;
    }
}
