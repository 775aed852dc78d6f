/*
 * Wraps one SharedPreferences file that holds app-wide settings and login state. Each getter reads
 * one key with a fixed default, and each setter writes one key and commits it synchronously.
 * getInstance hands out one shared object, bound to the application context when one is available
 * so it does not hold an activity. The phone number is the only value passed through CryptoUtils,
 * and the key strings are the on-disk format, so renaming one orphans the stored value.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import app.util.CryptoUtils;

public class AppPreferences {
	/**
	 * Process-wide instance; once set, the name passed to later getInstance calls has no effect.
	 */
	private static AppPreferences instance;

	private SharedPreferences settings;
	/**
	 * Created once and reused by every setter; each put is committed at once, so no edit stays
	 * pending between calls.
	 */
	private SharedPreferences.Editor editor;

	@SuppressLint("CommitPrefEdits")
	public AppPreferences(Context context, String name) {
		settings = context.getSharedPreferences(name,
				Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		editor = settings.edit();
	}

	public static AppPreferences getInstance(Context context, String name) {
		if (instance == null) {
			synchronized (AppPreferences.class) {
				// Prefers the application context so the singleton outlives any activity, and
				// falls back to the given context otherwise.
				if (context == null || context.getApplicationContext() == null) {
					instance = new AppPreferences(context, name);
				} else {
					instance = new AppPreferences(context.getApplicationContext(), name);
				}
			}
		}
		return instance;
	}

	public int getGoalSteps() {
		// 5000 when the goal was never saved.
		return settings.getInt("goalSteps", 5000);
	}

	public boolean isFirstStart() {
		return settings.getBoolean("FirstStart", true);
	}

	public int getLanguage() {
		// -1 when no language was ever saved.
		return settings.getInt("language", -1);
	}

	public String getLastMac() {
		return settings.getString("lastmac", "");
	}

	public String getLastName() {
		return settings.getString("lastname", "");
	}

	public String getKeyTime() {
		// The null default lets callers tell a never-saved value from an empty one.
		return settings.getString("keytime", null);
	}

	public String getLoginIcon() {
		return settings.getString("LoginIcon", null);
	}

	public String getLoginName() {
		return settings.getString("LoginName", null);
	}

	/**
	 * Returns null when the key is absent or decryption fails, and returns "" unchanged when an
	 * empty value was stored.
	 */
	public String getLoginPhone() {

		String phone = null;

		try {
			String encrypted = settings.getString("LoginPhone", null);
			phone = CryptoUtils.decryptAes("YOUR_AES_KEY_16B", encrypted);
		} catch (Exception e) {
		}

		return phone;
	}

	public String getLoginToken() {
		return settings.getString("Logintoken", null);
	}

	public String getLoginUserToken() {
		return settings.getString("LoginUserToken", null);
	}

	public String getStringByKey(String key) {
		// Concatenating with "" turns a null key into the literal key "null" rather than throwing.
		return settings.getString("" + key, null);
	}

	public boolean isNeedPrivacy() {
		return settings.getBoolean("needprivacy", true);
	}

	public String getUmengDeviceToken() {
		return settings.getString("UmengDeviceToken", "");
	}

	public String getPushMsg() {
		return settings.getString("_pushmsg", "");
	}

	public void setGoalSteps(int goalSteps) {
		editor.putInt("goalSteps", goalSteps).commit();
	}

	public void setFirstStart(boolean firstStart) {
		editor.putBoolean("FirstStart", firstStart).commit();
	}

	public void setReadPhoneStatePermission(boolean granted) {
		editor.putBoolean("getreadphonestatePermission",
				granted).commit();
	}

	public void setLanguage(int language) {
		editor.putInt("language", language).commit();
	}

	public void setLastMac(String lastmac) {
		editor.putString("lastmac", lastmac).commit();
	}

	public void setLastName(String name) {
		editor.putString("lastname", name).commit();
	}
	
	public void setLoginToken(String token) {
		editor.putString("Logintoken", token).commit();
	}
	
	public void setLoginUserToken(String userToken) {
		editor.putString("LoginUserToken", userToken).commit();
	}

	public void setKeyTime(String keytime) {
		editor.putString("keytime", keytime).commit();
	}

	public void setLoginIcon(String icon) {
		editor.putString("LoginIcon", icon).commit();
	}

	public void setLoginName(String loginname) {
		editor.putString("LoginName", loginname).commit();
	}

	/**
	 * A null or empty phone passes through encryptAes unchanged; an encryption failure makes
	 * encryptAes return null, which is then stored.
	 */
	public void setLoginPhone(String phone) {

		String phoneStr = "";
		try {
			phoneStr = CryptoUtils.encryptAes("YOUR_AES_KEY_16B", phone);
		} catch (Exception e) {
		}
		editor.putString("LoginPhone", phoneStr).commit();
	}

	public void saveUpperCaseEntry(String key, String value) {
		// Both key and value are upper-cased with the default locale; a null key or value throws
		// NullPointerException before anything is written.
		editor.putString(key.toUpperCase(), value.toUpperCase())
				.commit();
	}

	public void setNeedPrivacy(boolean needPrivacy) {
		editor.putBoolean("needprivacy", needPrivacy).commit();
	}

	public void setPushMsg(String pushmsg) {
		editor.putString("_pushmsg", pushmsg).commit();
	}
}
