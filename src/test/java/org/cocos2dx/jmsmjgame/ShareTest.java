/*
 * Checks what CCXGame's share and QQ calls hand to the SDKs. record puts a proxy in place of
 * wx_api or xl_api that stores each request in sent, so a test can read back the scene, title,
 * media object and thumbnail; size turns image bytes into WIDTHxHEIGHT text. The QQ tests run
 * against the stub SDK, which always answers not installed.
 */
package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.xianliao.im.sdk.api.ISGAPI;
import org.xianliao.im.sdk.modelmsg.SGImageObject;
import org.xianliao.im.sdk.modelmsg.SGTextObject;
import org.xianliao.im.sdk.modelmsg.SendMessageToSG;

public class ShareTest extends GameTest {
	private static final String URL = "http://game.example/room/8";

	private static String size(byte[] image) {
		// decodeByteArray gives null for bytes that are not an image, and the test then fails with
		// a NullPointerException.
		Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	// the index-th request sent to WeChat, checked for its scene and thumb size
	private SendMessageToWX.Req weChat(int index, int scene, String thumb) {
		SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(index);
		assertEquals(scene, req.scene);
		assertEquals(thumb, size(req.message.thumbData));
		return req;
	}

	@Test
	public void weChatChatGetsAPageOrAPicture() throws Exception {
		record("wx_api", IWXAPI.class);
		// Type 1 shares the URL as a web page; type 2 shares the picture file, with title, text
		// and URL left empty.
		CCXGame.shareToWx("Join", "Room 8", null, URL, 1);
		CCXGame.shareToWx("", "", picture(), "", 2);
		SendMessageToWX.Req page = (SendMessageToWX.Req) sent.get(0);
		// Scene 0 is the WeChat chat; the timeline test expects scene 1.
		assertEquals(0, page.scene);
		assertEquals("Join", page.message.title);
		assertEquals(URL, ((WXWebpageObject) page.message.mediaObject).webpageUrl);
		// The 300x200 picture gets a thumbnail at half size, 150x100.
		assertTrue(weChat(1, 0, "150x100").message.mediaObject instanceof WXImageObject);
	}

	@Test
	public void weChatTimelineGetsAPageWithTheIconOrAPicture() throws Exception {
		record("wx_api", IWXAPI.class);
		CCXGame.shareToWxCirleOfFriend("Join", "Room 8", null, URL, 1);
		CCXGame.shareToWxCirleOfFriend("", "", picture(), "", 2);
		// A timeline page has a 64x64 thumbnail, and its title joins the title and the text with
		// no space between them.
		SendMessageToWX.Req page = weChat(0, 1, "64x64");
		assertEquals(URL, ((WXWebpageObject) page.message.mediaObject).webpageUrl);
		assertEquals("JoinRoom 8", page.message.title);
		assertTrue(weChat(1, 1, "150x100").message.mediaObject instanceof WXImageObject);
	}

	@Test
	public void xianliaoGetsTextWithTheLinkOrAPicture() throws Exception {
		record("xl_api", ISGAPI.class);
		CCXGame.shareToXL("Join", "Room 8 ", null, URL, 1);
		CCXGame.shareToXL("", "", picture(), "", 2);
		SendMessageToSG.Req text = (SendMessageToSG.Req) sent.get(0);
		// Xianliao gets plain text: the description followed directly by the URL, hence the
		// trailing space in the argument.
		assertEquals("Room 8 " + URL, ((SGTextObject) text.mediaMessage.mediaObject).text);
		assertEquals("64x64", size(text.mediaMessage.thumbData));
		SendMessageToSG.Req picture = (SendMessageToSG.Req) sent.get(1);
		// The picture goes at its full 300x200 size, with a half-size thumbnail.
		assertEquals("300x200", size(((SGImageObject) picture.mediaMessage.mediaObject).imageData));
		assertEquals("150x100", size(picture.mediaMessage.thumbData));
	}

	@Test
	public void qqLoginWithoutTheAppToastsItsError() {
		CCXGame.loginInQQ();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("onError: QQ is not installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void qqUserInfoReachesTheGameOnlyWithANickname() throws Exception {
		CCXGame.loginInQQ();
		// Message 0 carries QQ user info. Only the object with a nickname reaches C++, and the id
		// is null because the stub token has no open id.
		game.mHandler.obtainMessage(0, new JSONObject("{\"nickname\":\"Ann\"}")).sendToTarget();
		game.mHandler.obtainMessage(0, new JSONObject("{\"gender\":\"f\"}")).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[qq null Ann]", ShadowCCXGame.natives.toString());
	}

	@Test
	public void qqZoneShareWithoutTheAppToastsItsError() throws Exception {
		CCXGame.shareToQQZone("", "", "", 0);
		// The zone share shows its toast later, so the test polls the shown toasts instead of
		// idling once.
		waitFor(shadowOf(game.getApplication()).getShownToasts(), 1);
		assertEquals("onError: QQ is not installed", ShadowToast.getTextOfLatestToast());
	}
}
