/*
 * Asks the pay server for a signed order for an app id and merchant number on a new thread, then
 * passes the JSON to CCXGame.sendPayReq; a failure is only printed.
 */
package org.cocos2dx.pay.wxpay;

import org.cocos2dx.jmsmjgame.CCXGame;
import org.cocos2dx.jmsmjgame.Util;
import org.json.JSONObject;

public class WXPay {

	private static WXPay instance = null;

	public static WXPay getInstance() {
		if (instance == null) {
			instance = new WXPay();
		}
		return instance;
	}

	// the pay server signs the order; WeChat gets it from sendPayReq
	public void PayInWx(final String appID, final String MRCHNO) {
		new Thread(new Runnable() {
			public void run() {
				try {
					CCXGame.sendPayReq(new JSONObject(Util.httpGet(WxConstants.PAY_URL + "?appid=" + appID + "&mrchno=" + MRCHNO)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
