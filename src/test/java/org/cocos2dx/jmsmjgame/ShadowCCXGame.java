/*
 * Robolectric shadow that gives CCXGame's native calls Java bodies. Each body appends one readable
 * line to natives, so tests can check the order and arguments of what would reach C++ without the
 * native library.
 */
package org.cocos2dx.jmsmjgame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// records what the C++ side gets, a line a call
@Implements(CCXGame.class)
public class ShadowCCXGame extends ShadowActivity {
	/**
	 * A synchronized list, because waitFor reads it from the test thread while entries can be
	 * added elsewhere; GameTest clears it around the start.
	 */
	public static final List<String> natives = Collections.synchronizedList(new ArrayList<String>());

	@Implementation
	protected static void nativeSetupMyUniqueID(String uniqueID) {
		natives.add("id " + uniqueID);
	}

	@Implementation
	protected static void nativeInitNamesAndNumbers(String displayName, String phoneNumber, int photoID) {
		// For example, Ann, 555-0101 and photo 0 become "contact Ann 555-0101 0".
		natives.add("contact " + displayName + " " + phoneNumber + " " + photoID);
	}

	@Implementation
	protected static void nativeQQLogin(String id, String nickname) {
		natives.add("qq " + id + " " + nickname);
	}

	@Implementation
	protected static void nativeWXLogin(String id, String nickname) {
		natives.add("wx " + id + " " + nickname);
	}

	@Implementation
	protected static void nativeWebViewEnable() {
		natives.add("webview");
	}
}
