/*
 * Robolectric tests of MainFlowerEdt on a plain gray 300x200 bitmap handed in through
 * Utility_ex.bits. Stickers come from FlowerViewAct: it is opened from the intent the editor
 * started, and its result is fed back through the shadow, so the whole round trip runs in the
 * test. Touches go to the picture frame in its own coordinates, and the main looper is idled after
 * each so posted work runs. The tests cover sticker counts, the network check, drag and resize,
 * the alpha slider, text stickers, the saved output and the wake lock.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tech.crop.view.Utility_ex;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import tech.flower.sticker.view.StickerImageView;
import tech.flower.sticker.view.StickerTextView;

/**
 * The editor: stickers from the grid, select, move, resize, fade, and text stickers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

	MainFlowerEdt editor;
	/**
	 * Child 0 is the picture itself, and stickers are added after it, which the counts below rely
	 * on.
	 */
	FrameLayout picture;

	@Before
	public void setUp() {
		Bitmap cropped = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.GRAY);
		Utility_ex.bits = cropped;
		// windowFocusChanged(true) delivers focus as a real window would after resume.
		editor = Robolectric.buildActivity(MainFlowerEdt.class).setup().windowFocusChanged(true).get();
		picture = (FrameLayout) editor.findViewById(R.id.fl_Editor);
	}

	/** Opens the sticker grid from the editor. */
	FlowerViewAct openGrid() throws Exception {
		editor.findViewById(R.id.btntatto).performClick();
		// peek leaves the request recorded, so handBack can still take it.
		return Flow.open(shadowOf(editor).peekNextStartedActivityForResult().intent);
	}

	/** Hands the grid's result back to the editor. */
	void handBack(FlowerViewAct grid) {
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		// receiveResult matches the request intent and calls onActivityResult with the grid's code
		// and data.
		shadowOf(editor).receiveResult(request, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());
		// Idling lets work the editor posts after the result run before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks a sticker in the grid. */
	void pick(int index) throws Exception {
		FlowerViewAct grid = openGrid();
		// The index doubles as the row id.
		grid.tattooGrid.performItemClick(null, index, index);
		handBack(grid);
	}

	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		// The frame passes the event to whichever sticker lies under the point, with the topmost,
		// last-added one first.
		picture.dispatchTouchEvent(event);
		// Returns the event to the pool once dispatched.
		event.recycle();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void stickersFromTheGridStandOnThePicture() throws Exception {
		// 40 stickers; index 39 is the one that needs a network below.
		assertEquals(40, openGrid().tattooGrid.getAdapter().getCount());
		pick(0);
		pick(5);
		// Child 0 plus two picked stickers.
		assertEquals(3, picture.getChildCount());
		assertTrue(picture.getChildAt(1) instanceof StickerImageView);
		assertTrue(picture.getChildAt(2) instanceof StickerImageView);
	}

	@Test
	public void onlineStickersNeedANetwork() throws Exception {
		ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		// A null active network is what the app sees when offline.
		shadowOf(network).setActiveNetworkInfo(null);
		FlowerViewAct grid = openGrid();
		grid.tattooGrid.performItemClick(null, 39, 39);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The grid stays open behind the dialog, so the same click can be repeated.
		assertFalse(grid.isFinishing());
		// button3 closes the dialog without a pick.
		dialog.findViewById(R.id.button3).performClick();
		assertFalse(dialog.isShowing());

		shadowOf(network).setActiveNetworkInfo(online);
		grid.tattooGrid.performItemClick(null, 39, 39);
		// With the network back, the same click finishes the grid with a result.
		assertTrue(grid.isFinishing());
		handBack(grid);
		// Child 0 plus the online sticker.
		assertEquals(2, picture.getChildCount());
	}

	@Test
	public void aStickerIsSelectedMovedResizedAndDeselected() throws Exception {
		pick(0);
		View sticker = picture.getChildAt(1);
		// The initial 120 dp side in pixels.
		int size = sticker.getWidth();

		// (60, 60) lands inside the new sticker at the frame's top left, away from its handle.
		touch(MotionEvent.ACTION_DOWN, 60, 60);
		assertEquals(sticker.getId(), Utils.view_id);
		touch(MotionEvent.ACTION_MOVE, 110, 90);
		touch(MotionEvent.ACTION_UP, 110, 90);
		// The move went from (60, 60) to (110, 90), a delta of (50, 30), and X and Y shift by
		// exactly that from 0.
		assertEquals(50, sticker.getX(), 0.5);
		assertEquals(30, sticker.getY(), 0.5);

		// The handle is at the bottom right corner.
		touch(MotionEvent.ACTION_DOWN, 50 + size - 5, 30 + size - 5);
		// Going down 5 px inside the corner hits the handle square, and the move adds 40 in each
		// direction. Width therefore grows by 40 while X stays 50.
		touch(MotionEvent.ACTION_MOVE, 50 + size + 35, 30 + size + 35);
		touch(MotionEvent.ACTION_UP, 50 + size + 35, 30 + size + 35);
		assertEquals(size + 40, sticker.getWidth());
		assertEquals(50, sticker.getX(), 0.5);

		// Bottom left of the picture, where no sticker lies, is expected to reset Utils.view_id to
		// 0.
		touch(MotionEvent.ACTION_DOWN, 10, picture.getHeight() - 10);
		touch(MotionEvent.ACTION_UP, 10, picture.getHeight() - 10);
		assertEquals(0, Utils.view_id);
	}

	@Test
	public void theSliderFadesTheSelectedStickerAndKeepsItsValue() throws Exception {
		View trans = editor.findViewById(R.id.btnTrans);
		trans.performClick();
		assertEquals("Please Select a sticker from the List!", ShadowToast.getTextOfLatestToast());

		pick(0);
		trans.performClick();
		assertEquals("Please Select a Sticker!", ShadowToast.getTextOfLatestToast());

		touch(MotionEvent.ACTION_DOWN, 60, 60);
		touch(MotionEvent.ACTION_UP, 60, 60);
		trans.performClick();
		View slider = editor.findViewById(R.id.sliderview);
		SeekBar bar = (SeekBar) editor.findViewById(R.id.slider_view_seek_bar);
		assertEquals(View.VISIBLE, slider.getVisibility());
		// An untouched sticker starts at full opacity, 255.
		assertEquals(255, bar.getProgress());
		bar.setProgress(100);
		StickerImageView sticker = (StickerImageView) picture.getChildAt(1);
		// The alpha reaches the ImageView, child 0 of the sticker's frame.
		assertEquals(100, ((ImageView) sticker.getChildAt(0)).getImageAlpha());

		editor.findViewById(R.id.close).performClick();
		assertEquals(View.GONE, slider.getVisibility());

		// A second sticker, dragged off the first, keeps its own value.
		pick(5);
		// The new sticker also starts at the top left, above the first. Dragging it by (100, 100)
		// puts it at (100, 100), so a touch at (30, 30) later hits only the first.
		touch(MotionEvent.ACTION_DOWN, 60, 60);
		touch(MotionEvent.ACTION_MOVE, 160, 160);
		touch(MotionEvent.ACTION_UP, 160, 160);
		trans.performClick();
		// The moved second sticker reports its own 255.
		assertEquals(255, bar.getProgress());

		touch(MotionEvent.ACTION_DOWN, 30, 30);
		touch(MotionEvent.ACTION_UP, 30, 30);
		trans.performClick();
		// The first sticker's 100 was kept while the other was selected.
		assertEquals(100, bar.getProgress());
	}

	void addText() {
		Utils.SelectedTattooName = "Hello";
		Utils.fontFileName = "DejaVuSerif-Bold.ttf";
		// Calls onActivityResult directly, as the text screen's result would, after setting the
		// text and font in Utils.
		editor.onActivityResult(editor.TATTOO_CODE_TEXT, Activity.RESULT_OK, null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aTextStickerResultAddsTheText() {
		addText();
		// The text sticker is the last child added.
		StickerTextView sticker = (StickerTextView) picture.getChildAt(picture.getChildCount() - 1);
		assertEquals("Hello", ((TextView) sticker.getChildAt(0)).getText().toString());
	}

	@Test
	public void theSavedPictureShowsNoStickerControls() throws Exception {
		pick(0);
		addText();
		touch(MotionEvent.ACTION_DOWN, 60, 60);
		touch(MotionEvent.ACTION_UP, 60, 60);
		// (60, 60) hits the text sticker, added last and so on top, and selects it.
		assertEquals(picture.getChildAt(2).getId(), Utils.view_id);
		editor.findViewById(R.id.btnSave).performClick();
		Bitmap saved = Utility_ex.bitmap;
		// Every pixel is compared with the handle colour rgb(255, 140, 0), which StickerView draws
		// only while controls show.
		for (int x = 0; x < saved.getWidth(); x++)
			for (int y = 0; y < saved.getHeight(); y++)
				assertFalse("a sticker's handle was saved", saved.getPixel(x, y) == Color.rgb(255, 140, 0));
	}

	@Test
	public void theScreenStaysOnOnlyWhileTheEditorShows() {
		ActivityController<MainFlowerEdt> shown = Robolectric.buildActivity(MainFlowerEdt.class).setup();
		// The shadow keeps the most recently created wake lock.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		shown.pause();
		assertFalse(lock.isHeld());
		shown.resume();
		assertTrue(lock.isHeld());
	}
}
