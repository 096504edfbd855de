/* Stand-in for the Xianliao SDK's share request. */
package org.xianliao.im.sdk.modelmsg;

public class SendMessageToSG {
	public static class Req {
		public int scene;
		public String transaction;
		public SGMediaMessage mediaMessage;
	}
}
