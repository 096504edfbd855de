package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import java.io.File;

import org.cocos2dx.util.PhoneUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowStatFs;

public class StartTest extends GameTest {

	@Test
	public void startSetsUpTheGame() {
		assertTrue(new File(PhoneUtil.getAppFilePath()).isDirectory());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertSame(game.findViewById(android.R.id.content), game.m_webLayout.getParent());
		assertEquals(game.m_Width, game.m_webLayout.getLayoutParams().width);
		assertEquals(game.m_Height, game.m_webLayout.getLayoutParams().height);
		assertTrue(game.getIWXAPI() != null && game.getISGAPI() != null);
	}

	@Test
	public void memoryIsCountedInMegabytesAndUnderOneStopsTheStart() {
		assertEquals(390, PhoneUtil.getPhoneAvailableMemory());
		assertTrue(PhoneUtil.isMemoryAvailable());
		ShadowStatFs.registerStats("/data", 100, 100, 100);
		assertFalse(PhoneUtil.isMemoryAvailable());
		assertNull(Robolectric.buildActivity(CCXGame.class).create().get().m_webLayout);
	}
}
