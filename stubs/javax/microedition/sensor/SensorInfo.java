// Device stand-in for JSR-256: the acceleration sensor, with three channels X, Y, Z.
package javax.microedition.sensor;

public class SensorInfo {
    public String getUrl() {
        return "sensor:acceleration";
    }

    public ChannelInfo[] getChannelInfos() {
        return new ChannelInfo[] {new ChannelInfo(), new ChannelInfo(), new ChannelInfo()};
    }
}
