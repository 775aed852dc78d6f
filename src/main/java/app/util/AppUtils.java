/*
 * Static helpers used across the app. They save, clear and check login state in AppPreferences,
 * delete files recursively, look up a contact name and parse a user profile from JSON. Others
 * debounce clicks and query the current process, running services, notification-listener access
 * and locale. saveLoginInfo and clearLoginInfo write the same token keys that isLoggedIn reads.
 * The only mutable state is lastClickTime, used by isFastClick.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserInfo;
import app.prefs.AppPreferences;

public abstract class AppUtils {

	/**
	 * Time in ms of the last click isFastClick accepted; it is shared process-wide, so a click on
	 * one screen can block one on another.
	 */
	private static long lastClickTime;

	/**
	 * The phone goes through setLoginPhone and is stored encrypted; each setter commits on its
	 * own, so this makes five separate writes.
	 */
	public static void saveLoginInfo(AppPreferences appPref, String name, String icon, String phone,
			String loginToken,String userToken) {
		if (appPref != null) {
			appPref.setLoginName(name);
			appPref.setLoginIcon(icon);
			appPref.setLoginPhone(phone);
			appPref.setLoginToken(loginToken);
			appPref.setLoginUserToken(userToken);
		}
	}

	/**
	 * Deletes depth-first: a file directly, a directory only after its children. Null or a path
	 * that does not exist does nothing, and an empty or unlistable directory is removed without
	 * recursing.
	 */
	public static void deleteFile(File file) {

		if (null == file) {
			return;
		}

		if (file.isFile() && file.exists()) {
			renameAndDelete(file);
			return;
		}

		if (file.isDirectory()) {
			File[] childFile = file.listFiles();
			if (childFile == null || childFile.length == 0) {
				renameAndDelete(file);
				return;
			}
			for (int i = 0; i < childFile.length; i++) {
				deleteFile(childFile[i]);
			}

			renameAndDelete(file);
		}
	}

	/**
	 * Renames the entry to a sibling named by the current time, then deletes that new name;
	 * returns whether that delete succeeded, which deleteFile ignores.
	 */
	private static boolean renameAndDelete(File f) {
		boolean success = false;
		if (f != null) {
			String delpath = f.getParent() + File.separator + System.currentTimeMillis();
			File from = new File(delpath);
			f.renameTo(from);
			success = from.delete();
		}
		return success;
	}

	/**
	 * Clears both tokens, so isLoggedIn returns false afterwards; keyTime is cleared too, though
	 * saveLoginInfo never sets it.
	 */
	public static void clearLoginInfo(AppPreferences appPref) {
		if (appPref != null) {
			appPref.setLoginName(null);
			appPref.setLoginPhone(null);
			appPref.setLoginToken(null);
			appPref.setLoginUserToken(null);
			appPref.setKeyTime(null);
			appPref.setLoginIcon(null);
		}
	}

	/**
	 * Returns the display name of the first matching contact, the number itself when nothing
	 * matches, and null on any exception, including a SecurityException when contacts access is
	 * denied.
	 */
	public static String getContactName(Context context, String phoneNum) {
		String[] projection = { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNum));
		Cursor cursor;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor.moveToFirst()) {
				int nameIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
				String name = cursor.getString(nameIndex);
				cursor.close();
				return name;
			} else {
				cursor.close();
				return phoneNum;
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static String getProcessName() {
		try {
			// The cmdline file holds the process name padded with NUL characters; trim removes
			// them because it strips every char up to U+0020.
			File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String processName = reader.readLine().trim();
			reader.close();
			return processName;
		} catch (Exception e) {
			e.printStackTrace();
			// Falls back to the same name isAppProcess compares against, so a read failure counts
			// as the main process.
			return "com.kd.smartwatch";
		}
	}

	public static boolean isLoggedIn(AppPreferences appPref) {
		if (appPref != null) {
			// Both tokens must be non-null and non-empty; either one missing means logged out.
			if (appPref.getLoginToken() != null && !"".equals(appPref.getLoginToken()) 
					&& appPref.getLoginUserToken() != null && !"".equals(appPref.getLoginUserToken())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getPlatformId() {
		return "2";
	}

	public static String getTimestamp() {
		// Gives 14 digits, year through second, with no separators.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Sets only the fields that are present and returns a UserInfo even for null input. Missing
	 * keys keep defaults, and so do JSON nulls for borndate, nick_name and photo_url. gender,
	 * goal, handedness, heigh and weight are applied only when above 0. A JSONException, such as
	 * text under an int key, stops parsing there and keeps the fields already set.
	 */
	public static UserInfo parseUserInfo(JSONObject jsonObject) {

		UserInfo userInfo = new UserInfo();

		try {
			if (jsonObject != null) {

				if (jsonObject.has("bind_qq")) {
					userInfo.setBindQq(jsonObject.getInt("bind_qq"));
				}

				if (jsonObject.has("bind_wx")) {
					userInfo.setBindWx(jsonObject.getInt("bind_wx"));
				}

				if (jsonObject.has("borndate") && !jsonObject.isNull("borndate")) {
					userInfo.setBornDate(jsonObject.getString("borndate"));
				}

				if (jsonObject.has("calorie")) {
					userInfo.setCalorie(jsonObject.getInt("calorie"));
				}

				if (jsonObject.has("distance")) {
					userInfo.setDistance(jsonObject.getInt("distance"));
				}

				if (jsonObject.has("gender")) {
					int gender = jsonObject.getInt("gender");
					if (gender > 0)
						userInfo.setGender(gender);
				}

				if (jsonObject.has("goal")) {
					int goal = jsonObject.getInt("goal");
					if (goal > 0)
						userInfo.setGoal(goal);
				}

				if (jsonObject.has("handedness")) {
					int handedness = jsonObject.getInt("handedness");
					if (handedness > 0)
						userInfo.setHandedness(handedness);
				}

				if (jsonObject.has("heigh")) {
					int height = jsonObject.getInt("heigh");
					if (height > 0)
						userInfo.setHeight(height);
				}

				if (jsonObject.has("step")) {
					userInfo.setStep(jsonObject.getInt("step"));
				}
				if (jsonObject.has("weight")) {
					int weight = jsonObject.getInt("weight");
					if (weight > 0)
						userInfo.setWeight(weight);
				}

				if (jsonObject.has("nick_name") && !jsonObject.isNull("nick_name")) {
					userInfo.setNickName(jsonObject.getString("nick_name"));
				}

				if (jsonObject.has("photo_url") && !jsonObject.isNull("photo_url")) {
					userInfo.setPhotoUrl(jsonObject.getString("photo_url"));
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return userInfo;
	}

	public static String getAppVersion() {
		return "v1.2.22";
	}

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// A click less than 1000 ms after the last accepted one is rejected without moving the
		// timestamp. Clicks at 0, 600 and 1200 ms give false, true, false; Math.abs also rejects a
		// click when the clock steps back by under a second.
		if (Math.abs(time - lastClickTime) < 1000L) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public static boolean isAppProcess() {
		String currentProcessName = getProcessName();
		if ("com.kd.smartwatch".equals(currentProcessName)) {
			return true;
		}
		return false;
	}

   /**
	* 判断通知侦听器服务是否打开
	* 
	* @return true 打开
	*/
   public static boolean isNotificationListenerEnabled(Context context) {
		   String pkgName = context.getPackageName();
		   final String flat =
	Settings.Secure.getString(context.getContentResolver(),"enabled_notification_listeners");
		   if (!TextUtils.isEmpty(flat)) {
				   // The setting is a colon-separated list of flattened component names; entries
				   // that do not parse are skipped, and any entry from this package counts.
				   final String[] names = flat.split(":");
				   for (int i = 0; i < names.length; i++) {
						   final android.content.ComponentName cn =
	android.content.ComponentName.unflattenFromString(names[i]);
						   if (cn != null) {
								   if (TextUtils.equals(pkgName, cn.getPackageName())) {
										   return true;
								   }
						   }
				   }
		   }
		   return false;
	}

	
	public static boolean isServiceRunning(Context context, String className) {
		if (TextUtils.isEmpty(className)) {
			return false;
		}
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Scans at most 1000 services; from API 26 the platform returns only the caller's own
		// services here. Matching compares class names ignoring case.
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(1000);
		for (int i = 0; i < serviceList.size(); i++) {
			       if (serviceList.get(i).service.getClassName().equalsIgnoreCase(className)) {
				    	   isRunning = true;
				    	   break;
			       }
		}
		return isRunning;
	}

	public static boolean isChinese(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Checks only the language code, so any country variant of zh counts.
		if (language.endsWith("zh")) {
			return true;
		}
		return false;
	}
	
}
