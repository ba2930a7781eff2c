// Device stand-in for JSR-256: the range of a channel's readings.
package javax.microedition.sensor;

public class MeasurementRange {
    public double getLargestValue() {
        return 1000;
    }

    public double getSmallestValue() {
        return -1000;
    }
}
