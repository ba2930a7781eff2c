// Device stand-in for JSR-256: one channel's reading.
package javax.microedition.sensor;

public class Data {
    private final int value;

    Data(int value) {
        this.value = value;
    }

    public int[] getIntValues() {
        return new int[] {value};
    }
}
