/*
 * Holds the WeChat app ID and secret, the integer command codes, the sign-in code, and the API and
 * pay-server URLs. The URLs and CODE are plain static fields, so any code can reassign them at run
 * time.
 */
package org.cocos2dx.pay.wxpay;

public class WxConstants {
	
	// 微信appId
	public static final String APP_ID = "YOUR_WX_APP_ID";
	public static final String SECRET = "YOUR_WX_APP_SECRET";
	
	
	/**
	 * Command codes are distinct integers, so any added code must not reuse one of these values.
	 */
	public static final int CMD_LOGIN = 1;
	public static final int CMD_LOGINACK = 2;
	public static final int CMD_PAY = 3;
	public static final int CMD_WX_SHARE_ACK = 10;
	public static final int CMD_WX_TASK_ACK = 20;

	
	/**
	 * Empty until assigned and shared by all callers, since it is static and not final.
	 */
	public static String CODE = "";

	/**
	 * Settings, not final either: WeChat's sign-in API and the game's pay-order server.
	 */
	public static String WX_API_URL = "https://api.weixin.qq.com/sns/";
	public static String PAY_URL = "YOUR_PAY_SERVER_URL";
	
	/**
	 * Key names under which a message screen's title, text and thumbnail bytes are passed.
	 */
	public static class ShowMsgActivity {
	    public static final String STitle = "showmsg_title";
	    public static final String SMessage = "showmsg_message";
	    public static final String BAThumbData = "showmsg_thumb_data";
	}
	
}
