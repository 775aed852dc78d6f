/*
 * An immutable record of one change in the watch link, holding the error code and the address and
 * name of the watch it concerns.
 */
package event;

/**
 * State of the watch link, posted on EventBus: 2002 connected, 2003 disconnected, 2004 failed with
 * an error code (-1, -2, -3, -100, -101).
 */
public class ConnectStateEvent {
    private final int type;
    /**
     * Read it together with type; for the other types it still holds whatever value the poster
     * passed.
     */
    private final int errorCode;
    private final String address;
    private final String name;

    public ConnectStateEvent(int type, int errorCode, String address, String name) {
        this.type = type;
        this.errorCode = errorCode;
        this.address = address;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }
}
