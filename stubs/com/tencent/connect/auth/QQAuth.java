/* Stand-in for the QQ SDK's session. The QQ app is not here, so no session is ever valid. */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken mToken = new QQToken();

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth();
	}

	public boolean isSessionValid() {
		return mToken.getOpenId() != null;
	}

	public QQToken getQQToken() {
		return mToken;
	}

	public void logout(Context context) {
	}
}
