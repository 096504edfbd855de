/*
 * Receives WeChat SDK answers: handleIntent passes them to onResp, which gives a successful
 * sign-in code to the game and closes the activity.
 */
package org.cocos2dx.jmsmjgame.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.jmsmjgame.CCXGame;
import org.cocos2dx.pay.wxpay.WxConstants;

// WeChat answers the app here
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// CCXGame.instance must already exist, which means the game activity has to be started
		// before WeChat's answer arrives.
		CCXGame.instance.getIWXAPI().handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any other answer, such as a cancelled sign-in or a share result, only closes the
		// activity.
		if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
			WxConstants.CODE = ((SendAuth.Resp) resp).code;
			Intent data = new Intent();
			data.putExtra("", WxConstants.CMD_LOGINACK);
			data.putExtra("WXCODE", WxConstants.CODE);
			CCXGame.instance.CallBack(data);
		}
		finish();
	}
}
