/*
 * Follows the editor's save button to the save screen's share, then the My Work list, viewer,
 * share and delete. save puts a one-colour picture in Utility_ex.bits, builds MainFlowerEdt,
 * clicks save and follows to Save_Share_Act, and each call adds one file to the folder that
 * MyGalleryAct.getFolder returns. Later cases save several pictures, then open the list and the
 * viewer with Flow.follow. They check the files, the pager pages and the started intents, using
 * MyGalleryAct.listFile to find the file behind a grid position.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import com.tech.crop.view.Utility_ex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;

/**
 * Saving the edited picture and sharing it; My Work's list, viewer, share and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveAndMyWorkTest {

	@Before
	public void setUp() {
		Flow.forgetFileProviderRoots();
	}

	/** Edits a picture of one colour and saves it. */
	Save_Share_Act save(int color) throws Exception {
		// Each colour gives different pixels, so pictures saved in one case can be told apart.
		Bitmap cropped = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(color);
		// Set before the editor is built, so the picture is in place when the editor starts.
		Utility_ex.bits = cropped;
		MainFlowerEdt editor = Robolectric.buildActivity(MainFlowerEdt.class).setup().get();
		editor.findViewById(R.id.btnSave).performClick();
		return Flow.follow(editor);
	}

	static Intent sharedIntent(Intent chooser) {
		// Sharing goes through a chooser wrapping an ACTION_SEND intent; this unwraps it and fails
		// if either action differs.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send;
	}

	@Test
	public void theEditedPictureIsSavedAndShared() throws Exception {
		Save_Share_Act saved = save(Color.BLUE);
		File[] files = MyGalleryAct.getFolder(saved).listFiles();
		// One save gives exactly one file, which needs the folder to start empty in each case.
		assertEquals(1, files.length);
		Bitmap file = BitmapFactory.decodeFile(files[0].getPath());
		// The saved width is compared with Utility_ex.bitmap, not with the 300-pixel picture put
		// in bits.
		assertEquals(Utility_ex.bitmap.getWidth(), file.getWidth());

		saved.findViewById(R.id.btn_share).performClick();
		Uri stream = sharedIntent(shadowOf(saved).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
		// The shared stream is read back through the content resolver and must decode to the same
		// pixels as the saved file.
		InputStream in = saved.getContentResolver().openInputStream(stream);
		assertTrue(BitmapFactory.decodeStream(in).sameAs(file));
		in.close();
	}

	@Test
	public void myWorkListsOpensSharesAndDeletesSavedPictures() throws Exception {
		save(Color.BLUE);
		Save_Share_Act saved = save(Color.RED);
		saved.findViewById(R.id.btn_my_work).performClick();
		MyGalleryAct list = Flow.follow(saved);
		GridView grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 1, 1);
		ViewImage viewer = Flow.follow(list);
		// listFile index 1 is the file that the grid showed at position 1.
		File second = MyGalleryAct.listFile[1];
		assertEquals(1, ((ViewPager) viewer.findViewById(R.id.displayimage)).getCurrentItem());
		Bitmap shown = ((BitmapDrawable) viewer.images.get(1).getDrawable()).getBitmap();
		assertTrue(shown.sameAs(BitmapFactory.decodeFile(second.getPath())));

		viewer.findViewById(R.id.share_icon).performClick();
		Uri stream = sharedIntent(shadowOf(viewer).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM);
		// The viewer shares a plain file URI, unlike the save screen, whose stream is read through
		// the resolver.
		assertEquals(Uri.fromFile(second), stream);

		viewer.findViewById(R.id.delete_icon).performClick();
		// Delete removes the file at once and moves to a new list that shows the one file left.
		assertFalse(second.exists());
		list = Flow.follow(viewer);
		grid = (GridView) list.findViewById(R.id.gridview);
		assertEquals(1, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		viewer = Flow.follow(list);
		viewer.findViewById(R.id.back).performClick();
		// Back starts MyGalleryAct explicitly instead of only finishing the viewer.
		assertEquals(MyGalleryAct.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theViewerHoldsOnlyThePagesNextToTheShownOne() throws Exception {
		save(Color.BLUE);
		save(Color.RED);
		Save_Share_Act saved = save(Color.GREEN);
		saved.findViewById(R.id.btn_my_work).performClick();
		MyGalleryAct list = Flow.follow(saved);
		((GridView) list.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		ViewImage viewer = Flow.follow(list);
		// Opened at page 0, only page 1 next to it is loaded; page 2 has no drawable yet.
		assertNotNull(viewer.images.get(1).getDrawable());
		assertNull(viewer.images.get(2).getDrawable());
	}

	@Test
	public void myWorkWithNothingSavedIsEmpty() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.btnMyWork).performClick();
		MyGalleryAct list = Flow.follow(main);
		assertEquals(0, ((GridView) list.findViewById(R.id.gridview)).getAdapter().getCount());
	}
}
