/*
 * Checks CCXGame's start. setUp registers a contacts provider with two rows and sets an ANDROID_ID
 * before GameTest starts the game, so the contact and id calls can be read from started. A second
 * test cuts the free space on /data to show that the start stops when less than one megabyte is
 * free.
 */
package org.cocos2dx.jmsmjgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.WindowManager;

import java.io.File;

import org.cocos2dx.util.PhoneUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowStatFs;

public class StartTest extends GameTest {

	// the device's contacts and id, before the game starts
	@Override
	public void setUp() throws Exception {
		// This must be registered before super.setUp, because the game reads contacts while it
		// starts.
		ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
				MatrixCursor phones = new MatrixCursor(projection);
				// Values fill the game's projection by position; the first three show up as name,
				// number and photo id in the recorded lines.
				phones.addRow(new Object[] { "Ann", "555-0101", 0, 1 });
				phones.addRow(new Object[] { "Bob", "555-0102", 7, 2 });
				return phones;
			}

			public String getType(Uri uri) {
				return null;
			}

			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			public int delete(Uri uri, String selection, String[] selectionArgs) {
				return 0;
			}

			public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
				return 0;
			}
		});
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		super.setUp();
	}

	@Test
	public void startSetsUpTheGame() {
		assertTrue(new File(PhoneUtil.getAppFilePath()).isDirectory());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The web layout goes straight into the content view, sized m_Width by m_Height.
		assertSame(game.findViewById(android.R.id.content), game.m_webLayout.getParent());
		assertEquals(game.m_Width, game.m_webLayout.getLayoutParams().width);
		assertEquals(game.m_Height, game.m_webLayout.getLayoutParams().height);
		assertTrue(game.getIWXAPI() != null && game.getISGAPI() != null);
		// Contacts come first, in cursor order, and the device id comes last.
		assertEquals("[contact Ann 555-0101 0, contact Bob 555-0102 7, id a1b2c3]", started.toString());
	}

	@Test
	public void memoryIsCountedInMegabytesAndUnderOneStopsTheStart() {
		// ShadowStatFs uses 4096-byte blocks: 100000 available blocks are 409,600,000 bytes, which
		// is 390.6 MB and truncates to 390.
		assertEquals(390, PhoneUtil.getPhoneAvailableMemory());
		assertTrue(PhoneUtil.isMemoryAvailable());
		ShadowStatFs.registerStats("/data", 100, 100, 100);
		// 100 blocks are 409,600 bytes, which truncates to 0 MB, so memory counts as unavailable.
		assertFalse(PhoneUtil.isMemoryAvailable());
		CCXGame stopped = Robolectric.buildActivity(CCXGame.class).create().get();
		// A start stopped for memory finishes the activity before the web layout is made.
		assertNull(stopped.m_webLayout);
		assertTrue(stopped.isFinishing());
	}
}
