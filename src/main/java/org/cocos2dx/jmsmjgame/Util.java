/*
 * Android helpers for the game: PNG bytes from a bitmap, one alert dialog kept in a static field
 * so that it can be dismissed later, toasts run on the UI thread, and a blocking HTTP GET that
 * returns the whole body as text.
 */
package org.cocos2dx.jmsmjgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class Util {

	private static Dialog mDialog = null;

	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored; the bitmap is recycled only after it
		// has been compressed.
		bmp.compress(CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static void showResultDialog(Context context, String msg, String title) {
		// A new dialog replaces the field without dismissing the old one, so dismissDialog closes
		// only the latest.
		mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setNegativeButton(android.R.string.ok, null).create();
		mDialog.show();
	}

	public static void dismissDialog() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	// listeners may answer on another thread: the toast is shown on the UI thread
	public static void toastMessage(final Activity activity, final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	// the body of a GET request; not for the UI thread
	public static String httpGet(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = conn.getInputStream();
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token; an empty body makes next() throw NoSuchElementException.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} finally {
			conn.disconnect();
		}
	}
}
