/*
 * Reports free space on the /data filesystem in whole megabytes and returns the app's private
 * files directory. APP_FILEPATH is read from CCXGame.instance when the class loads, so that
 * instance must exist before PhoneUtil is first used.
 */
package org.cocos2dx.util;

import android.os.StatFs;
import android.util.Log;

import org.cocos2dx.jmsmjgame.CCXGame;

public class PhoneUtil {
	public static String APP_FILEPATH = CCXGame.instance.getFilesDir().getAbsolutePath();


	public PhoneUtil() {

	}
	/**
	 * 可用内存
	 */
	public static int getPhoneAvailableMemory() {
		StatFs dataFileStats = new StatFs("/data");
		long blockSize = dataFileStats.getBlockSize();
		int availableBlocks = dataFileStats.getAvailableBlocks();
		// blockSize is a long, so the product is computed in long and does not overflow int.
		long availableSize = availableBlocks * blockSize;
		Log.v("xgame", "### memory:" + availableSize + "  -  "  + (int)(availableSize/1024/1024));
		// Truncates to whole megabytes: 5000 blocks of 4096 bytes is 20,480,000 bytes, which gives
		// 19.
		return (int)(availableSize/1024/1024);
	}
	public static boolean isMemoryAvailable() {
		// Under 1 MB free rounds down to 0, so it counts as unavailable.
		if (getPhoneAvailableMemory() > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static String getAppFilePath() {
		// The trailing slash lets callers append a file name directly.
		return APP_FILEPATH + "/";
	}

}
