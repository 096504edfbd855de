/* Stand-in for the Xianliao SDK's API (the Xianliao SDK is not here). */
package org.xianliao.im.sdk.api;

import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public interface ISGAPI {
	boolean sendReq(SendMessageToSG.Req req);
}
