/*
 * Robolectric tests with native graphics that drive CroperView as FolderImageActivity would, on a
 * 400x300 red JPEG in the cache folder given by its path. Flow follows the activity started on
 * save into the editor. The recorded intents check the back path, and a separate activity checks
 * the unreadable camera picture.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.tech.crop.view.Utility_ex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The crop screen on a photo picked from an album: save goes on to the editor, back to the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

	CroperView crop;

	@Before
	public void setUp() throws Exception {
		// EXIF orientation 1 is upright, so no rotation is expected.
		File photo = Flow.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), 400, 300, Color.RED, 1);
		// As FolderImageActivity hands it on.
		Utils.selectedImageUri = Uri.parse(photo.getPath());
		Utils.gallery = true;
		// setup runs create, start and resume, so the screen has read the Uri before any test
		// runs.
		crop = Robolectric.buildActivity(CroperView.class).setup().get();
	}

	@Test
	public void saveOpensTheEditorOnTheCroppedPart() throws Exception {
		crop.findViewById(R.id.save).performClick();
		MainFlowerEdt editor = Flow.follow(crop);
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imageView1)).getDrawable()).getBitmap();
		// The same instance, so the editor shows Utility_ex.bits itself.
		assertSame(Utility_ex.bits, shown);
		// Being strictly smaller than the source shows a crop was applied.
		assertTrue(shown.getWidth() > 0 && shown.getWidth() < 400 && shown.getHeight() < 300);
		int middle = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
		// JPEG compression shifts colours slightly, hence thresholds instead of exact red.
		assertTrue(Color.red(middle) > 240 && Color.green(middle) < 16 && Color.blue(middle) < 16);
	}

	@Test
	public void aCameraPictureThatCannotBeReadClosesTheCropScreen() {
		// No temp.jpg was written.
		Utils.selectedImageUri = null;
		// A second CroperView is built so it sees the null Uri; the one from setUp already read
		// the photo.
		assertTrue(Robolectric.buildActivity(CroperView.class).setup().get().isFinishing());
	}

	@Test
	public void backReturnsToTheStartScreen() {
		crop.findViewById(R.id.btnback).performClick();
		// The shadow records started intents, so nothing is really launched.
		assertEquals(MainActivity.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}
}
