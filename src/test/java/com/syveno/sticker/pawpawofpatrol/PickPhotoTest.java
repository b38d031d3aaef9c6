/*
 * Drives the photo-picking screens under Robolectric against a fake media store. setUp registers
 * MediaProvider under the "media" authority, so the app's media queries and file opens read its
 * static rows list. addPhoto fills that list, and setUp clears it before each case. Each case adds
 * rows first, then clicks through MainActivity, the album list, an album's grid and the crop
 * screen, reaching each next activity through Flow. The camera case instead writes a JPEG to the
 * output URI that the capture intent names, then feeds back a result.
 */
package com.syveno.sticker.pawpawofpatrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import galmerix.media.MediaGalleryController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Start screen → albums → an album's photos → crop screen; and the camera → crop screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotoTest {

	/** The device's media store: rows of id, bucket id, bucket name, path, date taken. */
	public static class MediaProvider extends ContentProvider {
		/**
		 * Every cursor has these five columns in this order, whatever projection the caller asks
		 * for; addPhoto builds each row in the same order.
		 */
		static final String[] COLUMNS = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.BUCKET_ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_TAKEN};
		/**
		 * Static, so it outlives a single case; setUp clears it before the provider and the
		 * activity are built.
		 */
		static final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(COLUMNS);
			for (Object[] row : rows) {
				// The selection string is ignored and only the first argument is compared, against
				// the bucket display name at index 2; null arguments match every row. The sort
				// order is ignored too, so rows come back in insertion order.
				if (args == null || args[0].equals(row[2])) {
					cursor.addRow(row);
				}
			}
			return cursor;
		}

		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			for (Object[] row : rows) {
				// The URI's last segment is matched against the row id as text, so a URI ending in
				// 3 opens, read-only, the path stored for id 3; an unknown id throws
				// FileNotFoundException.
				if (uri.getLastPathSegment().equals(row[0].toString())) {
					return ParcelFileDescriptor.open(new File((String) row[3]), ParcelFileDescriptor.MODE_READ_ONLY);
				}
			}
			throw new FileNotFoundException(uri.toString());
		}

		/**
		 * Creation always succeeds and the write methods change nothing, so only query and
		 * openFile carry data.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	MainActivity main;

	@Before
	public void setUp() {
		MediaProvider.rows.clear();
		Flow.forgetFileProviderRoots();
		// "media" is MediaStore's authority, so resolver calls on MediaStore.Images URIs land in
		// MediaProvider.
		Robolectric.buildContentProvider(MediaProvider.class).create("media");
		// Granted before MainActivity is built, so the permission is already held when the screen
		// starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	void addPhoto(int id, String bucket, File file) {
		// Photos of one album share a bucket id because it is the name's hashCode; date taken
		// falls as the id grows, so ids 1, 2 and 3 get 999, 998 and 997.
		MediaProvider.rows.add(new Object[] {id, bucket.hashCode(), bucket, file.getPath(), 1000 - id});
	}

	/** The 4000x3000 photo, turned by its EXIF orientation 6, decoded at about the 320x470 screen. */
	static void assertUprightAtScreenSize(CroperView crop) {
		// 375x500 is the upright 3000x4000 divided by 8; that still covers 320x470, while dividing
		// by 16 would give only 187x250.
		assertEquals(375, crop.bmp.getWidth());
		assertEquals(500, crop.bmp.getHeight());
	}

	@Test
	public void albumsListThePhotosAndAPickedPhotoOpensOnTheCropScreen() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File other = new File(Environment.getExternalStorageDirectory(), "Pictures/Holiday");
		addPhoto(1, "Holiday", Flow.jpeg(new File(other, "h.jpg"), 30, 20, Color.BLUE, 1));
		addPhoto(2, "Camera", Flow.jpeg(new File(dcim, "Camera/c1.jpg"), 60, 40, Color.RED, 1));
		addPhoto(3, "Camera", Flow.jpeg(new File(dcim, "Camera/c2.jpg"), 4000, 3000, Color.GREEN, 6));

		main.findViewById(R.id.btnGallery).performClick();
		PhotoDisplayViewImage albums = Flow.awaitNext(main);
		RecyclerView list = (RecyclerView) albums.findViewById(R.id.recycler_album);
		assertEquals(3, list.getChildCount());
		// All Photos counts every row; Camera holds ids 2 and 3, and Holiday holds id 1.
		String[][] expected = {{"All Photos", "3"}, {"Camera", "2"}, {"Holiday", "1"}};
		for (int i = 0; i < 3; i++) {
			assertEquals(expected[i][0], ((TextView) list.getChildAt(i).findViewById(R.id.tv_bucketname)).getText());
			assertEquals(expected[i][1], ((TextView) list.getChildAt(i).findViewById(R.id.tv_imae)).getText());
		}

		// Child 1 is the Camera row, so the grid that opens holds its two photos.
		list.getChildAt(1).performClick();
		FolderImageActivity photos = Flow.follow(albums);
		GridView grid = (GridView) photos.findViewById(R.id.grid_photos);
		assertEquals(2, grid.getAdapter().getCount());

		// Position 1 in the Camera grid must be c2.jpg, the 4000x3000 photo with orientation 6
		// that the size check below expects.
		grid.performItemClick(null, 1, 1);
		CroperView crop = Flow.follow(photos);
		assertUprightAtScreenSize(crop);
	}

	@Test
	public void aLoadPutsItsAlbumsInPlaceOnTheMainThreadWhenItEnds() throws Exception {
		ArrayList<MediaGalleryController.AlbumEntry> shown = new ArrayList<MediaGalleryController.AlbumEntry>();
		// Holding this list lets the check after the wait show whether the background scan filled
		// it before its main-thread task ran.
		MediaGalleryController.photoAlbumsSorted = shown;
		addPhoto(1, "Holiday", Flow.jpeg(new File(main.getCacheDir(), "h.jpg"), 30, 20, Color.BLUE, 1));
		// Draining the main looper first means the wait below ends only when new work is queued
		// after the click.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btnGallery).performClick();
		// The scan has ended once it has handed its result to the main thread.
		for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			Thread.sleep(10);
		}
		assertEquals(0, shown.size());
		Flow.awaitNext(main);
		// One photo gives two entries, All Photos and Holiday, and they appear only after
		// Flow.awaitNext.
		assertEquals(2, MediaGalleryController.photoAlbumsSorted.size());
	}

	@Test
	public void noPhotosOpensAnEmptyAlbumList() throws Exception {
		main.findViewById(R.id.btnGallery).performClick();
		PhotoDisplayViewImage albums = Flow.awaitNext(main);
		// With no rows the album adapter holds nothing, not even an All Photos entry.
		assertEquals(0, ((RecyclerView) albums.findViewById(R.id.recycler_album)).getAdapter().getItemCount());
	}

	@Test
	public void cameraPhotoOpensOnTheCropScreen() throws Exception {
		main.findViewById(R.id.btnCamera).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());

		// The camera app writes its photo where it was asked to.
		File photo = Flow.jpeg(new File(main.getCacheDir(), "shot.jpg"), 4000, 3000, Color.YELLOW, 6);
		// EXTRA_OUTPUT tells the camera where to write; the write through the content resolver
		// below needs this URI to accept output.
		Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		OutputStream out = main.getContentResolver().openOutputStream(output);
		out.write(java.nio.file.Files.readAllBytes(photo.toPath()));
		out.close();
		// The result intent is empty, so the crop screen can get the picture only from the output
		// URI.
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());

		CroperView crop = Flow.follow(main);
		assertUprightAtScreenSize(crop);
	}
}
