/*
 * Gets a player's WeChat user info from a sign-in code on a new thread. The code is first
 * exchanged for an access token and open id, and those two then fetch the user info JSON that goes
 * to CCXGame's handler. Any step that fails is only printed, so in that case nothing reaches the
 * game.
 */
package org.cocos2dx.jmsmjgame;

import android.os.Message;

import org.cocos2dx.pay.wxpay.WxConstants;
import org.json.JSONException;
import org.json.JSONObject;

public class TencentWX {

	private static TencentWX instance = null;

	public static TencentWX getInstance() {
		if (instance == null) {
			instance = new TencentWX();
		}
		return instance;
	}

	// code -> access_token -> user info, handed to C++ by mHandler (message 5)
	public void LoginWx(final String code) {
		new Thread(new Runnable() {
			public void run() {
				try {
					JSONObject token = get("oauth2/access_token?appid=" + WxConstants.APP_ID + "&secret=" + WxConstants.SECRET
							+ "&code=" + code + "&grant_type=authorization_code");
					Message msg = new Message();
					msg.what = 5;
					msg.obj = get("userinfo?access_token=" + token.getString("access_token") + "&openid=" + token.getString("openid"));
					CCXGame.instance.mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private static JSONObject get(String path) throws Exception {
		JSONObject answer = new JSONObject(Util.httpGet(WxConstants.WX_API_URL + path));
		// A failure comes back as a JSON body with errcode, so it is raised as an exception here;
		// LoginWx then never reads a missing access_token and never hands an error body to the
		// game.
		if (answer.has("errcode")) {
			throw new JSONException(answer.toString());
		}
		return answer;
	}
}
