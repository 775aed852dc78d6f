/*
 * Checks runtime permissions and asks the system only for those the app does not hold yet.
 * checkAndRequest filters the given array, then either fires the callback at once or passes the
 * missing names to requestPermissions. The callback is never stored, so the user's later answer
 * reaches only the activity's own permission-result handling.
 */
package app.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionUtils {
	
	public static void checkAndRequest(Activity activity, String[] permissions, PermissionCallback callback) {
		
		if (permissions == null) {
			return;
		}
		// Below API 23 permissions are granted at install time, so success is reported without
		// checking each one.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			if (callback != null)
				callback.onGranted();
			return;
		}
		List<String> list = new ArrayList<>();
		for (String p : permissions) {
			if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
				list.add(p);
			}
		}
		// An empty input array also lands here and reports success.
		if (list.isEmpty()) {
			if (callback != null)
				callback.onGranted();
		} else {
			requestPermissions(activity, list.toArray(new String[list.size()]));
		}
	}

	public static void requestPermissions(Activity activity, String[] permissions) {
		// Every request uses code 1, so a result handler cannot tell callers apart by code.
		ActivityCompat.requestPermissions(activity, permissions, 1);
	}

	public interface PermissionCallback {
		void onGranted();
	}

}
