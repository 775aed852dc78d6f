/*
 * Picks a folder for app files: a folder under shared storage when it is mounted, otherwise the
 * internal cache.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's data folder on shared storage, such as "Android/data/com.kd.smartwatch". Without
 * mounted shared storage the app's internal cache folder stands in.
 */
public abstract class StorageUtils {

    public static File getStorageDir(Context context, String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // This fallback ignores path, so different paths all share the cache folder.
            return context.getCacheDir();
        }
        // path is relative to the root of shared storage, not to the app's folder:
        // "Android/data/x" gives root/Android/data/x.
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
