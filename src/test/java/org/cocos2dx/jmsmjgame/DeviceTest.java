/*
 * Robolectric tests of CCXGame's device helpers: SMS invites, city and coordinates taken from
 * LocationManager's last known fixes, the GPS check and the broadcast that turns it on, the
 * in-game web page and its ways of closing, and the clipboard. locate plants fixes through the
 * LocationManager shadow, and one test swaps in a geocoder shadow. The web page tests read
 * ShadowCCXGame.natives, where each close shows up as a webview entry.
 */
package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class DeviceTest extends GameTest {
	private static final String URL = "http://game.example/notice";

	// a geocoder that places every location in one city
	@Implements(Geocoder.class)
	public static class ShadowCityGeocoder {
		/**
		 * The coordinates and maxResults are ignored; the single address has only its locality
		 * set.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address city = new Address(Locale.CHINA);
			city.setLocality("哈尔滨市");
			return Collections.singletonList(city);
		}
	}

	private LocationManager locations() {
		return (LocationManager) game.getSystemService(Context.LOCATION_SERVICE);
	}

	private void locate(String provider, double lat, double lng) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Sets the fix that getLastKnownLocation returns for this provider.
		shadowOf(locations()).setLastKnownLocation(provider, location);
	}

	@Test
	public void smsInviteOpensTheMessagesApp() {
		CCXGame.invaiteSms("Room 8");
		Intent sms = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// No recipient is given: the smsto: URI carries no number, and the text goes in the
		// sms_body extra.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("Room 8", sms.getStringExtra("sms_body"));
	}

	@Test
	@Config(shadows = ShadowCityGeocoder.class)
	public void cityIsTheLocalityWithoutItsLastCharacter() {
		assertEquals("unkonw", CCXGame.getCNBylocation());
		locate(LocationManager.NETWORK_PROVIDER, 45.75, 126.5);
		// The locality has four characters and the expected city is its first three, so the game
		// drops the last character; with no fix it gives unkonw.
		assertEquals("哈尔滨", CCXGame.getCNBylocation());
	}

	@Test
	public void gpsStateAndTheRequestToTurnItOn() {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// isOPen is true if either GPS or network location is enabled: with both off it gives
		// false, and with network alone it gives true.
		assertFalse(CCXGame.isOPen(game));
		shadowOf(locations()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		assertTrue(CCXGame.isOPen(game));
		CCXGame.openGPS(game);
		List<Intent> sent = shadowOf(game.getApplication()).getBroadcastIntents();
		assertEquals("custom:3", sent.get(sent.size() - 1).getDataString());
	}

	@Test
	public void coordinatesComeFromTheLastLocation() {
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		// With no fix, getLngAndLatWithNetwork gives 0.0,0.0, while getLongitude and getLatitude
		// give -1; in the pair, longitude comes first.
		assertEquals("0.0,0.0", CCXGame.getLngAndLatWithNetwork());
		assertNull(CCXGame.getLocation());
		assertEquals(-1f, CCXGame.getLongitude(), 0);
		assertEquals(-1f, CCXGame.getLatitude(), 0);
		locate(LocationManager.NETWORK_PROVIDER, 45.75, 126.5);
		assertEquals("126.5,45.75", CCXGame.getLngAndLatWithNetwork());
		assertEquals(126.5f, CCXGame.getLongitude(), 0);
		assertEquals(45.75f, CCXGame.getLatitude(), 0);
		shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		// With GPS on but no GPS fix, getLngAndLat gives -1.0,-1.0 even though a network fix is
		// planted.
		assertEquals("-1.0,-1.0", CCXGame.getLngAndLat());
		locate(LocationManager.GPS_PROVIDER, 46.0, 127.0);
		assertEquals("127.0,46.0", CCXGame.getLngAndLat());
		assertEquals(46f, CCXGame.getLatitude(), 0);
	}

	@Test
	public void smallWebPageClosesByItsButton() {
		game.openWebview(URL, 0, 0);
		assertEquals(URL, shadowOf(game.m_webView).getLastLoadedUrl());
		// Mode 0 opens a 540x280 page scaled by m_fX and m_fY; with m_fX at 1.5, for example, the
		// width would be 810.
		assertEquals((int) (540 * game.m_fX), game.m_webView.getLayoutParams().width);
		assertEquals((int) (280 * game.m_fY), game.m_webView.getLayoutParams().height);
		game.m_backButton1.performClick();
		assertEquals(0, game.m_webLayout.getChildCount());
		// Closing by the button reports to C++ once.
		assertEquals("[webview]", ShadowCCXGame.natives.toString());
	}

	@Test
	public void fullScreenWebPageClosesAfterItsTime() throws Exception {
		// Mode 1 fills the screen and closes by itself after 50; waitFor idles the main looper
		// until that close reaches natives.
		game.openWebview(URL, 1, 50);
		assertEquals(RelativeLayout.LayoutParams.MATCH_PARENT, game.m_webView.getLayoutParams().width);
		assertEquals(2, game.m_webLayout.getChildCount());
		waitFor(ShadowCCXGame.natives, 1);
		assertEquals(0, game.m_webLayout.getChildCount());
	}

	@Test
	public void backKeyGoesBackThenClosesTheWebPage() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// Without a page, onKeyDown returns true; with a page open it returns false, because it
		// handled the key itself.
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		game.openWebview(URL, 1, 0);
		shadowOf(game.m_webView).setCanGoBack(true);
		// While the page can go back, the back key goes back one page instead of closing it.
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(1, shadowOf(game.m_webView).getGoBackInvocations());
		shadowOf(game.m_webView).setCanGoBack(false);
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(0, game.m_webLayout.getChildCount());
		game.openWebview(URL, 1, 0);
		// removeWebviewDirect also closes the page and reports to C++, which gives the second
		// webview entry.
		game.removeWebviewDirect();
		assertEquals(0, game.m_webLayout.getChildCount());
		assertEquals("[webview, webview]", ShadowCCXGame.natives.toString());
	}

	@Test
	public void clipboardTakesTheCodeAndGivesItBackTrimmed() {
		assertEquals("", CCXGame.paste(game));
		CCXGame.copyCode("  K7Q2 \n");
		// copyCode makes its clipboard write on the main looper, so the looper has to be idled
		// before paste can see the trimmed code.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("K7Q2", CCXGame.paste(game));
		// changleUrl lowercases the whole URL, including the path.
		assertEquals("http://game.example/a", CCXGame.changleUrl("HTTP://Game.Example/A"));
	}
}
