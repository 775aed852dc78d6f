/*
 * Reads and writes device settings through SettingsStore under fixed keys; getDeviceMac returns an
 * empty string when no MAC has been stored.
 */
package com.dalvanex;

/**
 * @ClassName: DeviceConfig
 * @Function: 设备级配置的持久化读写。
 */
public class DeviceConfig extends SettingsBase {

    public static String getDeviceMac() {
        return SettingsStore.getString("deviceMac", "");
    }

    public static void setCustomerId(int id) {
        SettingsStore.putInt("customerId", id);
    }

    public static void setDeviceVersion(int version) {
        SettingsStore.putInt("deviceVersion", version);
    }

}
