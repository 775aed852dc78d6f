/*
 * Holds one alarm's settings as a LitePal model. Extending LitePalSupport lets LitePal save and
 * load its private fields as table columns, and Serializable lets a whole alarm travel in an
 * Intent or a Bundle. Callers fill it through the setters and read it back through the getters,
 * and nothing here checks ranges or ties one field to another.
 */
package com.kd.smartwatch.sqlite.litepalsupport.model;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One of the watch's five alarm slots (alclockid 0 to 4), kept in the app's database.
 */
public class AlarmClock extends LitePalSupport implements Serializable {
    /**
     * Slot number; the setter stores any int, so keeping it within 0 to 4 is up to the callers.
     */
    private int alclockid;
    private int hour;
    private int minute;
    /**
     * One flag per weekday, each set on its own; the class also accepts the case where all seven
     * are false.
     */
    private boolean sunday;
    private boolean monday;
    private boolean tuesday;
    private boolean wednesday;
    private boolean thursday;
    private boolean friday;
    private boolean saturday;
    private boolean status;

    public int getAlclockid() { return alclockid; }
    public void setAlclockid(int alclockid) { this.alclockid = alclockid; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public boolean isSunday() { return sunday; }
    public void setSunday(boolean sunday) { this.sunday = sunday; }
    public boolean isMonday() { return monday; }
    public void setMonday(boolean monday) { this.monday = monday; }
    public boolean isTuesday() { return tuesday; }
    public void setTuesday(boolean tuesday) { this.tuesday = tuesday; }
    public boolean isWednesday() { return wednesday; }
    public void setWednesday(boolean wednesday) { this.wednesday = wednesday; }
    public boolean isThursday() { return thursday; }
    public void setThursday(boolean thursday) { this.thursday = thursday; }
    public boolean isFriday() { return friday; }
    public void setFriday(boolean friday) { this.friday = friday; }
    public boolean isSaturday() { return saturday; }
    public void setSaturday(boolean saturday) { this.saturday = saturday; }
    public boolean isStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
}
