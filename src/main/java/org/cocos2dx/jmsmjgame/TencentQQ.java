/*
 * Keeps the QQ app id as a private constant that getMappid returns.
 */
package org.cocos2dx.jmsmjgame;

public class TencentQQ {

	// QQ appId
	private static final String mAppid = "YOUR_QQ_APP_ID";

	public static String getMappid() {
		return mAppid;
	}
}
