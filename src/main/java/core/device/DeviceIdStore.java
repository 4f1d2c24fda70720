package core.device;

/**
 * Keeps the device id that the app identifies this device by.
 */
public class DeviceIdStore {
    private static String deviceId;

    public static void save(String id) {
        deviceId = id;
    }
}
