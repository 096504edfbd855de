/*
 * Stand-in for the QQ SDK's entry point. The QQ app is not here: each request is answered
 * as on a device without it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel, String installChannel, String businessId) {
		listener.onError(UiError.notInstalled());
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onError(UiError.notInstalled());
	}
}
