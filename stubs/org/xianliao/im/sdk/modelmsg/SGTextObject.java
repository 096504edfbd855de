/* Stand-in for the Xianliao SDK's text message. */
package org.xianliao.im.sdk.modelmsg;

public class SGTextObject {
	public String text;
}
