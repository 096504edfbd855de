/*
 * Runs WeChat sign-in and pay end to end against WxServer on loopback. setUp points WxConstants'
 * API and pay URLs at the server, answer delivers a SendAuth response to WXEntryActivity through
 * the SDK's channel, and the tests read natives or the requests recorded in place of wx_api.
 * tearDown stops the server after each test.
 */
package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.cocos2dx.jmsmjgame.wxapi.WXEntryActivity;
import org.cocos2dx.pay.wxpay.WxConstants;
import org.cocos2dx.stub.WxServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WeChatTest extends GameTest {
	private WxServer server;

	@Override
	public void setUp() throws Exception {
		super.setUp();
		server = new WxServer();
		WxConstants.WX_API_URL = server.url() + "sns/";
		WxConstants.PAY_URL = server.url() + "pay";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// WeChat answers the sign-in at WXEntryActivity, through the SDK's own channel
	private void answer(String code) {
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = code;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = game.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.bundle = bundle;
		MMessageActV2.send(game, args);
		// Under Robolectric, send only records the intent; the activity is built from that intent
		// so that its onCreate handles the answer.
		Robolectric.buildActivity(WXEntryActivity.class, shadowOf(game.getApplication()).getNextStartedActivity()).setup();
	}

	@Test
	public void signInReachesTheGame() throws Exception {
		String code = server.issueCode("oid-1", "Ann");
		answer(code);
		// The code exchange runs on a background thread and reaches C++ through the handler, so
		// the test waits.
		waitFor(ShadowCCXGame.natives, 1);
		assertEquals("[wx oid-1 Ann]", ShadowCCXGame.natives.toString());
		assertEquals(code, WxConstants.CODE);
	}

	@Test
	public void anUnknownCodeReachesNothing() throws Exception {
		answer("forged");
		// A code the server never issued gets errcode, TencentWX throws, and nothing reaches C++
		// even after the wait.
		waitFor(ShadowCCXGame.natives, 1);
		assertTrue(ShadowCCXGame.natives.isEmpty());
	}

	@Test
	public void loginAsksWeChatForUserInfo() {
		record("wx_api", IWXAPI.class);
		CCXGame.loginInWx();
		assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
	}

	@Test
	public void payHandsTheServersOrderToWeChat() throws Exception {
		record("wx_api", IWXAPI.class);
		CCXGame.PayInWx("app-1", "m-9");
		waitFor(sent, 1);
		PayReq req = (PayReq) sent.get(0);
		assertEquals("app-1", req.appId);
		assertEquals("m-9", req.partnerId);
		assertEquals("Sign=WXPay", req.packageValue);
		// The sign is WxServer's MD5 written as 32 hex characters.
		assertEquals(32, req.sign.length());
	}

	@Test
	public void aBadOrderIsNotSent() throws Exception {
		record("wx_api", IWXAPI.class);
		CCXGame.sendPayReq(new JSONObject("{\"appid\":\"app-1\"}"));
		// With only appid in the order, sendPayReq sends no request at all.
		assertTrue(sent.isEmpty());
	}
}
