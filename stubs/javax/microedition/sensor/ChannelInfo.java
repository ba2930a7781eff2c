// Device stand-in for JSR-256: one channel of the acceleration sensor.
package javax.microedition.sensor;

public class ChannelInfo {
    public MeasurementRange[] getMeasurementRanges() {
        return new MeasurementRange[] {new MeasurementRange()};
    }
}
