/*
 * Resolves the launcher intent from the package manager and opens it through Flow.open. It checks
 * that the result is MainActivity with its gallery button visible, then draws the window's decor
 * view into a PNG under target.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the manifest's launcher activity, drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void launcherOpensTheStartScreen() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = Flow.open(launch);
		assertEquals(MainActivity.class, activity.getClass());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btnGallery).getVisibility());

		View root = activity.getWindow().getDecorView();
		// createBitmap throws if the decor view has not been laid out to a non-zero width and
		// height.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/start-screen.png");
		// The path is relative to the working directory; if the target folder does not exist, this
		// throws FileNotFoundException.
		FileOutputStream out = new FileOutputStream(png);
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// A non-empty file shows that compress wrote the picture out.
		assertTrue(png.length() > 0);
	}
}
