// Device stand-in for JSR-256: receives the sensor's readings.
package javax.microedition.sensor;

public interface DataListener {
    void dataReceived(SensorConnection connection, Data[] data, boolean isDataLost);
}
