package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;

public class DeviceTest extends GameTest {

	private void locate(String provider, double lat, double lng) {
		Location location = new Location(provider);
		location.setLatitude(lat);
		location.setLongitude(lng);
		shadowOf((LocationManager) game.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(provider, location);
	}

	@Test
	public void networkCoordinatesAreReadAsLngLat() {
		assertEquals("0.0,0.0", CCXGame.getLngAndLatWithNetwork());
		locate(LocationManager.NETWORK_PROVIDER, 45.75, 126.5);
		assertEquals("126.5,45.75", CCXGame.getLngAndLatWithNetwork());
	}

	@Test
	public void copiedCodeIsPastedTrimmed() {
		CCXGame.copyCode("  K7Q2 \n");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("K7Q2", CCXGame.paste(game));
	}
}
