/*
 * Test helpers that turn the intents the app starts into running activities, so a test can walk
 * from screen to screen. open builds whichever class the intent's component names. follow takes
 * the next recorded intent, and awaitNext polls the main looper until one appears. jpeg writes
 * sample pictures with a chosen EXIF orientation.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Test helper: follows the screens as the app starts them.
 */
final class Flow {

	/** Starts the activity that the intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
		// The intent must name an explicit component; an implicit one has none and this throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// The unchecked cast trusts the caller's T, so a wrong type fails where the result is
		// assigned.
		return (T) Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the next screen that the given one started. */
	static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
		// getNextStartedActivity removes the intent, so a second follow moves on to the next one.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", next);
		return open(next);
	}

	/** Runs the main thread until the screen starts another, as when a background load ends. */
	static <T extends Activity> T awaitNext(Activity from) throws Exception {
		// At most 500 rounds of 10 ms, about 5 s. Idling after each sleep lets results that
		// background loads post to the main thread run. If nothing starts, follow then fails the
		// test.
		for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return follow(from);
	}

	/** Writes a JPEG of one colour, with the given EXIF orientation. */
	static File jpeg(File file, int width, int height, int color, int orientation) throws IOException {
		// FileOutputStream doesn't create folders.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		FileOutputStream out = new FileOutputStream(file);
		// Quality 95 keeps colours close enough for the tests' thresholds.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
		out.close();
		// compress writes no orientation, so it is added afterwards, and saveAttributes rewrites
		// the file.
		ExifInterface exif = new ExifInterface(file.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
		exif.saveAttributes();
		return file;
	}

	/** FileProvider keeps the folders of the first test's app in a static cache: each test has its own. */
	static void forgetFileProviderRoots() {
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
	}
}
