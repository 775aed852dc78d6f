/*
 * Keeps device options in their own preferences file: boolean feature switches and integer unit
 * choices. Each getter reads one key with its default: phone message notification is on, the other
 * switches are off, and every unit is 1. Each setter commits at once. Instances are not shared,
 * but all of them open the same file, so a value written through one is visible to the others.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class DeviceSettings {

	private SharedPreferences settings;
	/**
	 * Created once per instance and reused by all setters.
	 */
	private SharedPreferences.Editor editor;

	public DeviceSettings(Context context) {

		settings = context.getSharedPreferences("bleDevicePreference",
				Context.MODE_PRIVATE);
		editor = settings.edit();

	}

	public boolean isAntiLost() {
		return settings.getBoolean("antiLost", false);
	}

	public boolean isHeartRateAutoDetect() {
		return settings.getBoolean("heartRateAutoDetect", false);
	}

	public boolean isPhoneMsgNotify() {
		return settings.getBoolean("phoneMsgNotify", true);
	}

	public int getLengthUnit() {
		// The key string is shared with setLengthUnit; change both together or the saved unit is
		// lost.
		return settings.getInt("lenght_unit", 1);
	}

	public int getTemperatureUnit() {
		return settings.getInt("temperature_unit", 1);
	}

	public int getTimeUnit() {
		return settings.getInt("time_unit", 1);
	}

	public int getWeightUnit() {
		return settings.getInt("weight_unit", 1);
	}

	public boolean isLightScreen() {
		return settings.getBoolean("lightScreen", false);
	}

	public boolean isCutScreen() {
		return settings.getBoolean("cutScreen", false);
	}

	public boolean isLowBattery() {
		return settings.getBoolean("lowBattery", false);
	}

	public void setAntiLost(boolean antiLost) {
		editor.putBoolean("antiLost", antiLost).commit();
	}

	public void setHeartRateAutoDetect(boolean isDetect) {
		editor.putBoolean("heartRateAutoDetect", isDetect).commit();
	}

	public void setPhoneMsgNotify(boolean phoneMsgNotify) {
		editor.putBoolean("phoneMsgNotify", phoneMsgNotify).commit();
	}

	public void setLightScreen(boolean lightScreen) {
		editor.putBoolean("lightScreen", lightScreen).commit();
	}

	public void setCutScreen(boolean cutScreen) {
		editor.putBoolean("cutScreen", cutScreen).commit();
	}

	public void setLowBattery(boolean lowBattery) {
		editor.putBoolean("lowBattery", lowBattery).commit();
	}

	/**
	 * Any int is accepted; nothing checks it against the values the readers expect.
	 */
	public void setLengthUnit(int lengthUnit) {
		editor.putInt("lenght_unit", lengthUnit).commit();
	}

	public void setTemperatureUnit(int temperatureUnit) {
		editor.putInt("temperature_unit", temperatureUnit).commit();
	}

	public void setTimeUnit(int timeUnit) {
		editor.putInt("time_unit", timeUnit).commit();
	}

	public void setWeightUnit(int weightUnit) {
		editor.putInt("weight_unit", weightUnit).commit();
	}
}
