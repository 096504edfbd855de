/* Stand-in for the QQ SDK's token: without the QQ app no one is signed in, so it has no open id. */
package com.tencent.connect.auth;

public class QQToken {
	private String mOpenId;

	public String getOpenId() {
		return mOpenId;
	}
}
