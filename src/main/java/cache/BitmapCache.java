/*
 * Writes bitmaps as JPEG files into the app's external pictures folder, one file per URL,
 * overwriting the file each time the same URL is stored again.
 */
package cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images to the app's pictures folder, one JPEG a URL, named by the URL's hash code.
 */
public class BitmapCache {
    private final File dir;

    public BitmapCache(Context context) {
        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public boolean put(String url, Bitmap bitmap) {
        // The folder is created on every put, so a folder removed in the meantime is made again.
        dir.mkdirs();
        // The name is the URL's hash code in hex, e.g. a hash of -1 gives "ffffffff.jpg".
        File file = new File(dir, Integer.toHexString(url.hashCode()) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; JPEG drops any transparency. The result is
            // compress's own success flag, and false on an IO error.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
