// Device stand-in: MicroEmulator's Connector.open loads this class for the scheme "sensor". While a
// listener is set, its own thread hands the sensor's current reading to it ten times a second.
package org.microemu.cldc.sensor;

import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorManager;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SensorConnection, Runnable {
    private DataListener listener;
    private Thread thread;

    public javax.microedition.io.Connection open(String name) {
        return new Connection();
    }

    public synchronized void setDataListener(DataListener listener, int bufferSize) {
        this.listener = listener;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public synchronized void removeDataListener() {
        listener = null;
        thread = null;
    }

    public void close() {
        removeDataListener();
    }

    public void run() {
        while (true) {
            DataListener current;
            synchronized (this) {
                if (thread != Thread.currentThread()) {
                    return;
                }
                current = listener;
            }
            current.dataReceived(this, SensorManager.reading(), false);
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
