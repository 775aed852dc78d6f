/*
 * Reports the size of the app's folder in shared storage as readable text. StorageUtils supplies
 * the directory, getFolderSize sums file lengths recursively, and formatSize scales the total by
 * 1024 to K, M, G or T with two decimals.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

import app.storage.StorageUtils;

public abstract class CacheSizeUtils {

	/**
	 * Directories add their total through recursion. When listFiles returns null, the exception is
	 * caught and the sum so far is returned, so a missing folder reads as 0.
	 */
	private static long getFolderSize(File file) {

		long size = 0;

		try {
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++) {
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);

				} else {
					size = size + fileList[i].length();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Anything under 1024 bytes yields "0Byte". 1536 bytes is 1.5 kB, giving "1.50K"; 5242880
	 * bytes gives "5.00M". Rounding is half-up on the decimal string.
	 */
	private static String formatSize(double size) {

		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0Byte";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(Double.toString(kiloByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "G";
		}

		return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "T";

	}

	public static String getCacheSize(Context context) {
		File cacheDir = StorageUtils.getStorageDir(context, "Android/data/com.kd.smartwatch");
		long fileSize = getFolderSize(cacheDir);
		return formatSize(fileSize);
	}

}
