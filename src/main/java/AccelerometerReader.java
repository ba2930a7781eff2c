/*
 * Reads the device's acceleration sensor and turns each sample into an x and y tilt handed to the
 * game view. The constructor checks that a sensor exists and restores the on/off choice stored
 * under "acc", writing 1 on first run. It then opens a connection and registers itself as listener
 * when enabled. openConnection sets the clamp range for each axis and the shared connection, and
 * setEnabled saves any change and attaches or detaches the listener on that connection.
 * Connection, ranges and readings are static, so every instance shares them.
 */
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.ChannelInfo;
import javax.microedition.sensor.Data;
import javax.microedition.sensor.DataListener;
import javax.microedition.sensor.MeasurementRange;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorInfo;
import javax.microedition.sensor.SensorManager;

public final class AccelerometerReader implements DataListener {
    private static SensorConnection connection;
    private static int tiltX, tiltY, tiltZ;
    private static int maxX, minX, maxY, minY, maxZ, minZ;
    /**
     * A positive limit gives a fixed symmetric range of plus or minus that value; zero or less
     * makes openConnection take the range from the sensor's first measurement range for that
     * channel.
     */
    private static int limitX = 1008, limitY = 1008, limitZ = 1008;
    private static int angleScale = 45;
    private boolean enabled;
    private static boolean supported;

    public AccelerometerReader() {
        supported = SensorManager.findSensors("acceleration", null) != null;

        if (supported) {
            byte[] data;

            // A stored first byte of 1 means enabled; any other value means disabled.
            if ((data = GameStore.load("acc")) != null) {
                enabled = data[0] == 1;
            } else {
                enabled = true;
                data = new byte[1];
                data[0] = 1;
                GameStore.save("acc", data, data.length);
            }

            openConnection();
            // openConnection clears the supported flag when no sensor connection could be opened
            if (supported && enabled) {
                connection.setDataListener(this, 1);
            }
        }
    }

    public static boolean getSupported() {
        return supported;
    }

    public final boolean getEnabled() {
        return enabled;
    }

    /**
     * Channels 0, 1 and 2 are read as x, y and z, using the first int of each and negating it.
     * With angleScale 45 each value is doubled, clamped to its axis range, then scaled to
     * thousandths of the maximum. For example, raw -300 gives 300, then 600, which stays inside
     * 1008 and becomes 600*1000/1008 = 595. Only the x and y results are passed on.
     */
    public final void dataReceived(SensorConnection sensorConnection, Data[] data, boolean isDataLost) {
        tiltX = -data[0].getIntValues()[0];
        tiltY = -data[1].getIntValues()[0];
        tiltZ = -data[2].getIntValues()[0];

        if (angleScale > 0) {
            tiltX = (tiltX * 90) / angleScale;
            tiltY = (tiltY * 90) / angleScale;
            tiltZ = (tiltZ * 90) / angleScale;
        }

        // With the default symmetric limits, clamping here keeps each final value within
        // -1000..1000 after the division below.
        if (tiltX < minX) {
            tiltX = minX;
        } else if (tiltX > maxX) {
            tiltX = maxX;
        }

        if (tiltY < minY) {
            tiltY = minY;
        } else if (tiltY > maxY) {
            tiltY = maxY;
        }

        if (tiltZ < minZ) {
            tiltZ = minZ;
        } else if (tiltZ > maxZ) {
            tiltZ = maxZ;
        }

        tiltX = (tiltX * 1000) / maxX;
        tiltY = (tiltY * 1000) / maxY;
        tiltZ = (tiltZ * 1000) / maxZ;

        AppLauncher.gameView.setTilt(tiltX, tiltY);
    }

    /**
     * The loop keeps the last sensor found, so its URL is the one opened. The first three channel
     * infos are taken as x, y and z.
     */
    private static void openConnection() {
        String url = "";
        SensorInfo sensor = null;

        SensorInfo[] sensors = SensorManager.findSensors("acceleration", null);
        for (int i = 0; i < sensors.length; i++) {
            sensor = sensors[i];
            url = sensor.getUrl();
        }

        if (sensor != null) {
            ChannelInfo chx = sensor.getChannelInfos()[0];
            ChannelInfo chy = sensor.getChannelInfos()[1];
            ChannelInfo chz = sensor.getChannelInfos()[2];

            if (limitX > 0) {
                maxX = limitX;
                minX = -limitX;
            } else {
                MeasurementRange range = chx.getMeasurementRanges()[0];
                maxX = (int) range.getLargestValue();
                minX = (int) range.getSmallestValue();
            }

            if (limitY > 0) {
                maxY = limitY;
                minY = -limitY;
            } else {
                MeasurementRange range = chy.getMeasurementRanges()[0];
                maxY = (int) range.getLargestValue();
                minY = (int) range.getSmallestValue();
            }

            if (limitZ > 0) {
                maxZ = limitZ;
                minZ = -limitZ;
            } else {
                MeasurementRange range = chz.getMeasurementRanges()[0];
                maxZ = (int) range.getLargestValue();
                minZ = (int) range.getSmallestValue();
            }

            // A successful open returns early. An IOException falls through to clear supported,
            // which the constructor checks before using the connection.
            try {
                connection = (SensorConnection) Connector.open(url);
                return;
            } catch (IOException e) {
                // Ignore
            }
        }

        supported = false;
    }

    /**
     * The setting is saved only when it changes, but the listener is set or removed on every call.
     */
    public final void setEnabled(boolean on) {
        if (enabled != on) {
            enabled = on;
            byte[] data = new byte[1];
            data[0] = (byte) (enabled ? 1 : 0);
            GameStore.save("acc", data, data.length);
        }
        if (on) {
            connection.setDataListener(this, 1);
        } else {
            connection.removeDataListener();
        }
    }
}
