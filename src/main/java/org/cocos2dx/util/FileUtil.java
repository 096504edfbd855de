package org.cocos2dx.util;

import java.io.File;

public class FileUtil {
	/**
	 * Makes the app's files directory when it is missing; true when it stands.
	 */
	public static boolean createDir() {
		File dir = new File(PhoneUtil.getAppFilePath());
		return dir.isDirectory() || dir.mkdirs();
	}
}
