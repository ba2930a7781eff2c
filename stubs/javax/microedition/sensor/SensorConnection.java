// Device stand-in for JSR-256: a connection to the sensor, opened by Connector.open(url).
package javax.microedition.sensor;

import javax.microedition.io.Connection;

public interface SensorConnection extends Connection {
    void setDataListener(DataListener listener, int bufferSize);

    void removeDataListener();
}
