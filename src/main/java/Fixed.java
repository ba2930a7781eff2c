/**
 * Fixed-point arithmetic on ints scaled by 4096, where 4096 means 1.0.
 */
public final class Fixed {
    public static int multiply(int a, int b) {
        return (int) (((long) a * b) >> 12);
    }

    public static int divide(int a, int b) {
        return (int) (((long) a << 12) / b);
    }

    /** The plain fraction a/b in the 4096 scale: ratio(25, 100) is 1024. */
    public static int ratio(int a, int b) {
        return divide(a, b);
    }
}
