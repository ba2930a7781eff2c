// Device stand-in for JSR-256 (no registry serves it): one acceleration sensor whose X, Y, Z reading
// is the system property "sensor.acceleration" (three integers, such as "300,-150,0"); none without it.
package javax.microedition.sensor;

public class SensorManager {
    public static SensorInfo[] findSensors(String quantity, String context) {
        if (reading() == null || !"acceleration".equals(quantity)) {
            return new SensorInfo[0];
        }
        return new SensorInfo[] {new SensorInfo()};
    }

    /** The current reading, one Data a channel, or null when no reading is set. */
    public static Data[] reading() {
        String setting = System.getProperty("sensor.acceleration");
        if (setting == null) {
            return null;
        }
        String[] values = setting.split(",");
        Data[] data = new Data[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = new Data(Integer.parseInt(values[i].trim()));
        }
        return data;
    }
}
