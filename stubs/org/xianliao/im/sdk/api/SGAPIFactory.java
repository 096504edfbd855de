/*
 * Stand-in for the Xianliao SDK's factory. The Xianliao app is not here: its API sends
 * nothing and answers false, as on a device without the app.
 */
package org.xianliao.im.sdk.api;

import android.content.Context;

import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public class SGAPIFactory {
	public static ISGAPI createSGAPI(Context context, String appId) {
		return new ISGAPI() {
			@Override
			public boolean sendReq(SendMessageToSG.Req req) {
				return false;
			}
		};
	}
}
