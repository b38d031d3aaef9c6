/*
 * Reads every image row from MediaStore on a low-priority background thread and groups the rows
 * into albums. A made-up "All Photos" album comes first and holds every photo. The first album
 * found under DCIM/Camera/ goes second, and the other albums follow in the order their newest
 * photo appears. When loading ends, the UI thread puts the list in the static photoAlbumsSorted
 * and tells the one registered NotificationCenter via didMediaLoaded. Utils.AllP holds the running
 * photo count while the worker thread loads.
 */
package galmerix.media;

import android.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.syveno.sticker.pawpawofpatrol.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class MediaGalleryController {



	/**
	 * One image row. In this loader thumbPath holds a content Uri string built from the row's _ID,
	 * not a file path, and orientation and isVideo are always given as 0 and false.
	 */
	public static class PhotoEntry  {

		public int bucketId;
		public int imageId;
		public String thumbPath;
		public String path;
		public long dateTaken;
		public int orientation;
		public boolean isVideo;
		private boolean isSelected;

		public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, String thumbpath) {
			this.bucketId = bucketId;
			this.imageId = imageId;
			this.dateTaken = dateTaken;
			this.path = path;
			this.orientation = orientation;
			this.isVideo = isVideo;
			this.thumbPath = thumbpath;

		}
		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

	}

	/**
	 * photos keeps insertion order, which is newest first when filled by the loader. photosByIds
	 * indexes the same entries by imageId, so a repeated id replaces the map entry while both
	 * copies stay in the list. i is a photo-count slot that the loader fills with 11111 and the
	 * album adapter later overwrites.
	 */
	public static class AlbumEntry {
		public int bucketId;
		public String bucketName;
		public PhotoEntry coverPhoto;
		public ArrayList<PhotoEntry> photos = new ArrayList<PhotoEntry>();
		public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<Integer, PhotoEntry>();
		public boolean isVideo = false;
		public int i;
		public AlbumEntry() {
		}

		public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto, boolean isVideo ,int i) {
			this.bucketId = bucketId;
			this.bucketName = bucketName;
			this.coverPhoto = coverPhoto;
			this.isVideo = isVideo;
			this.i=i;
		}
		public int getI() {
			return i;
		}

		public void setI(int i) {
			this.i = i;
		}

		public void addPhoto(PhotoEntry photoEntry) {
			photos.add(photoEntry);
			photosByIds.put(photoEntry.imageId, photoEntry);
		}

	}

	/**
	 * Albums of the last load that ended. Each load fills a list of its own on the worker thread
	 * and puts it here on the UI thread.
	 */
	public  static ArrayList<AlbumEntry> photoAlbumsSorted = new ArrayList<AlbumEntry>();
	private static final String[] projectionPhotos = {
		MediaStore.Images.ImageColumns._ID,
		MediaStore.Images.ImageColumns.BUCKET_ID,
		MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
		MediaStore.Images.ImageColumns.DATA,
		MediaStore.Images.ImageColumns.DATE_TAKEN,
		MediaStore.Images.ImageColumns.ORIENTATION
	};
	ArrayList<R.integer> j = new ArrayList<R.integer>();
	/**
	 * A single static listener shared by all instances. addListener replaces whatever was
	 * registered before.
	 */
	static NotificationCenter listener = null;
	
	
	public static PhotoEntry selectedPhotos = null;
	Context c;
	public static void addListener(NotificationCenter notification) {
		listener = notification;
	}
	public static void removeListener() {
		listener = null;
	}
	
	/**
	 * Each call starts a new thread, with nothing to stop a previous one. If several run, the one
	 * whose UI-thread callback runs last decides photoAlbumsSorted.
	 */
	public void loadGalleryPhotosAlbums(Context context){
		this.c=context;
		Thread thread = new Thread(new Runnable() {
			@SuppressLint({ "NewApi", "ShowToast" })
			@Override
			public void run() {
				HashMap<Integer, AlbumEntry> albumsMediaByBucketsId = new HashMap<Integer, AlbumEntry>();
				final ArrayList<AlbumEntry> albumsSorted = new ArrayList<AlbumEntry>();
				int count = 0;
				// AllP is reset at the start and raised once per photo, so code reading it during
				// a load sees a partial count.
				Utils.AllP=count;
				File f= 
						
		                Environment.getExternalStoragePublicDirectory(Environment
		                        .DIRECTORY_DCIM);
			   // The trailing slash makes the prefix test match only files inside that folder. For
			   // example, .../DCIM/Camera/a.jpg matches, while .../DCIM/Camera2/a.jpg does not.
			   String	cameraFolderPath = f.getAbsolutePath() + "/" + "Camera/"; 
				Integer cameraAlbumId = null;

				Cursor cursor = null;
				System.out.println("1111111111111111111");
				try {
					albumsMediaByBucketsId.clear();

					AlbumEntry allPhotosAlbum = null;

					cursor = MediaStore.Images.Media.query(ApplicationLoader.applicationContext.getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projectionPhotos, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

					if (cursor != null) {

						int imageIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
						int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
						int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
						int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						int dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);

						while (cursor.moveToNext() ) {
							int imageId = cursor.getInt(imageIdColumn);
							int bucketId = cursor.getInt(bucketIdColumn);
							String bucketName = cursor.getString(bucketNameColumn);
							String path = cursor.getString(dataColumn);
							long dateTaken = cursor.getLong(dateColumn);
							int i=11111;

							// Rows with no file path are skipped entirely, so they are neither
							// added nor counted.
							if (path == null || path.length() == 0) {
								continue;
							}
							// Appends the row's _ID to EXTERNAL_CONTENT_URI; an id of 42 gives
							// that Uri followed by /42.
							Uri thumbUri=Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getImageId(cursor));
							PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken, path, 0, false,""+thumbUri);


							// The first row with a path, which is the newest, becomes All Photos'
							// cover. Inserting at index 0 keeps this album first.
							if (allPhotosAlbum == null) {
								allPhotosAlbum = new AlbumEntry(0, "All Photos", photoEntry, false, i);
								albumsSorted.add(0, allPhotosAlbum);
							}

							if (allPhotosAlbum != null) {
								allPhotosAlbum.addPhoto(photoEntry);
							}



							// An album is made on the first row of its bucket, so its cover is the
							// bucket's newest photo.
							AlbumEntry albumEntry = albumsMediaByBucketsId.get(bucketId);
							if (albumEntry == null) {
								albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry, false,i);
								albumsMediaByBucketsId.put(bucketId, albumEntry);
								// Because cameraAlbumId is set on the first match, only one album
								// is ever moved to index 1. Later albums are appended after it,
								// leaving it in second place.
								if (cameraAlbumId == null && cameraFolderPath != null && path != null && path.startsWith(cameraFolderPath)) {
									albumsSorted.add(1, albumEntry);
									cameraAlbumId = bucketId;
								} else {
									albumsSorted.add(albumEntry);
								}
							}
							if (albumEntry != null) {
								albumEntry.addPhoto(photoEntry);
							}
							count++;

							Utils.AllP=count;
						}


					}
				}
				catch(Throwable e){
					Log.e("tmessages", e + "");
				} finally {
					if (cursor != null) {
						try {
							cursor.close();
						} catch (Exception e) {

						}
					}

				}
				try {
					AndroidUtilites.runOnUIThread(new Runnable() {
						@Override
						public void run() {
							// The swap happens on the UI thread. The worker does not touch
							// albumsSorted after posting this, so the list is not shared while it
							// is still being filled.
							photoAlbumsSorted = albumsSorted;
							if(listener!=null){
								listener.didMediaLoaded();
							}
						}
					});

				} catch (Exception e) {
				}

			}
		});
		
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		
		
		

	}
	
	/**
	 * Reads _ID a second time by name and returns it as a decimal string. It throws if the
	 * projection lacks _ID.
	 */
	private static String getImageId(Cursor cursor) {
		int idx=cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
		return cursor.getLong(idx)+"";
	}
	
	
}
