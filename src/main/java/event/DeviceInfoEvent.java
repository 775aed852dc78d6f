/*
 * Pairs a report type with its raw values; the array reference is kept as given, so later changes
 * to the array show through the event.
 */
package event;

/**
 * Device information that the watch reported (type 1004): firmware version, battery percent and
 * customer id, in that order.
 */
public class DeviceInfoEvent {
    private final int type;
    private final int[] data;

    public DeviceInfoEvent(int type, int[] data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public int[] getData() {
        return data;
    }
}
