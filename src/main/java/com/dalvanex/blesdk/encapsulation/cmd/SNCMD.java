/*
 * Builds the byte arrays the app writes to the watch, one method per command, each starting with
 * its command code from the constants below. The class keeps no state, so the one shared instance
 * from getInstance builds every frame. The byte casts keep only the low eight bits, so a value
 * outside 0-255 is cut down.
 */
package com.dalvanex.blesdk.encapsulation.cmd;

import com.dalvanex.BitUtils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Builds the bytes of each command. Byte 0 is the command code; the watch answers with the same
 * code, a status byte (0 accepted) and the data asked for.
 */
public class SNCMD {
    public static final int FIND_DEVICE = 0x01;
    public static final int DEVICE_TIME = 0x02;
    public static final int SPORT_DATA = 0x03;
    public static final int DEVICE_INFO = 0x04;
    public static final int DEVICE_CONFIG = 0x05;
    public static final int RESTART = 0x06;
    public static final int APP_MESSAGE = 0x07;
    public static final int ALARM = 0x08;

    private static final SNCMD instance = new SNCMD();

    public static SNCMD getInstance() {
        return instance;
    }

    public byte[] setFindDeviceStatus(boolean on) {
        return new byte[]{FIND_DEVICE, (byte) (on ? 1 : 0)};
    }

    /**
     * The local time of the given instant: year (two bytes, high first), month 1-12, day, hour,
     * minute, second.
     */
    public byte[] setDeviceTime(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int year = c.get(Calendar.YEAR);
        // Calendar counts months from 0, hence the +1, and the default time zone decides the local
        // fields. year >> 8 gives the high byte and the plain cast the low one, e.g. a year value
        // of 0x07E8 gives 0x07 then 0xE8.
        return new byte[]{DEVICE_TIME, (byte) (year >> 8), (byte) year, (byte) (c.get(Calendar.MONTH) + 1),
                (byte) c.get(Calendar.DAY_OF_MONTH), (byte) c.get(Calendar.HOUR_OF_DAY),
                (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND)};
    }

    public byte[] getRealTimeSportData() {
        return new byte[]{SPORT_DATA};
    }

    public byte[] getDeviceInfo() {
        return new byte[]{DEVICE_INFO};
    }

    /**
     * The five switches as bits 0 to 4 of one byte, then the mode byte.
     */
    public byte[] setDeviceConfigInfo(boolean lowBattery, boolean lightScreen, boolean antiLost,
                                      boolean heartRate, boolean cutScreen, int mode) {
        // packBits gets the switches in the order lowBattery, lightScreen, antiLost, heartRate,
        // cutScreen, so this array order fixes which bit each takes; reordering it changes the
        // frame.
        int flags = BitUtils.packBits(new boolean[]{lowBattery, lightScreen, antiLost, heartRate, cutScreen});
        return new byte[]{DEVICE_CONFIG, (byte) flags, (byte) mode};
    }

    public byte[] setDeviceRestart() {
        return new byte[]{RESTART};
    }

    /**
     * Title (at most 32 bytes) and content (at most 128 bytes) in UTF-8, each behind its length.
     */
    public byte[] setAppMessage(String title, String content) {
        // Both strings are encoded before cutting, so the limits count UTF-8 bytes, not
        // characters; a null title or content fails here.
        byte[] t = cut(title.getBytes(StandardCharsets.UTF_8), 32);
        byte[] c = cut(content.getBytes(StandardCharsets.UTF_8), 128);
        // Layout is code, title length, title bytes, content length, content bytes; e.g. title
        // "Hi" and content "Yo" give 3 + 2 + 2 = 7 bytes: code, 2, 'H', 'i', 2, 'Y', 'o'.
        byte[] cmd = new byte[3 + t.length + c.length];
        cmd[0] = APP_MESSAGE;
        cmd[1] = (byte) t.length;
        System.arraycopy(t, 0, cmd, 2, t.length);
        cmd[2 + t.length] = (byte) c.length;
        System.arraycopy(c, 0, cmd, 3 + t.length, c.length);
        return cmd;
    }

    /**
     * Alarm slot id, on or off, the weekdays (index 0 Sunday) as bits, hour, minute and mode.
     */
    public byte[] setAlarmReminderInfo(boolean enable, int id, boolean[] week, int hour, int minute, int mode) {
        // The id byte comes before the on/off byte, the reverse of the parameter order. The week
        // array is packed as given, so its length and order decide the weekday byte.
        return new byte[]{ALARM, (byte) id, (byte) (enable ? 1 : 0), (byte) BitUtils.packBits(week),
                (byte) hour, (byte) minute, (byte) mode};
    }

    private static byte[] cut(byte[] bytes, int max) {
        // Returns the same array when it already fits and a truncated copy otherwise, e.g. 40
        // title bytes keep the first 32.
        return bytes.length > max ? Arrays.copyOf(bytes, max) : bytes;
    }
}
