package org.cocos2dx.jmsmjgame;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

// launches the game as Robolectric's host does, with 390 MB free on /data
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowCCXGame.class)
public abstract class GameTest {
	protected CCXGame game;
	// what the start handed to C++
	protected List<String> started;
	// what the SDK stand-ins in place of wx_api or xl_api were asked to send
	protected final List<Object> sent = Collections.synchronizedList(new ArrayList<Object>());

	@Before
	public void setUp() throws Exception {
		ShadowCCXGame.natives.clear();
		ShadowStatFs.registerStats("/data", 100000, 100000, 100000);
		game = Robolectric.buildActivity(CCXGame.class).setup().get();
		started = new ArrayList<String>(ShadowCCXGame.natives);
		ShadowCCXGame.natives.clear();
	}

	// puts a recorder in place of one of CCXGame's static SDK APIs
	protected void record(String field, Class<?> api) {
		ReflectionHelpers.setStaticField(CCXGame.class, field, Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[] { api }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				sent.add(args[0]);
				return true;
			}
		}));
	}

	// runs the main looper until list holds size items, two seconds at most
	protected static void waitFor(List<?> list, int size) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (list.size() >= size) {
				return;
			}
			Thread.sleep(10);
		}
	}

	// a 300x200 picture file, as the game writes a screenshot
	protected String picture() throws Exception {
		File file = new File(game.getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}
}
