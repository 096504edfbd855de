/* Stand-in for the Xianliao SDK's image message: it keeps the image as bytes. */
package org.xianliao.im.sdk.modelmsg;

import android.graphics.Bitmap;

public class SGImageObject {
	public byte[] imageData;

	public SGImageObject(Bitmap bitmap) {
		imageData = SGMediaMessage.toBytes(bitmap);
	}
}
