/*
 * Shows one album from MediaGalleryController.photoAlbumsSorted, picked by the index in
 * Utils.imagePo and titled with Utils.buckname1. Thumbnails load from each entry's thumbPath
 * through Universal Image Loader. A tap hands the full path to CroperView through Utils and
 * finishes this screen, so it is not returned to.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import galmerix.media.MediaGalleryController;

/**
 * The photos of the album picked in PhotoDisplayViewImage (Utils.imagePo). Picking one opens it
 * on the crop screen.
 */
public class FolderImageActivity extends Activity {

	/**
	 * The album's own list, so a grid position indexes it directly.
	 */
	ArrayList<MediaGalleryController.PhotoEntry> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.folder_image);
		((TextView) findViewById(R.id.txt_album)).setText(Utils.buckname1);
		// The albums must already be loaded and Utils.imagePo must be in range, or get throws.
		photos = MediaGalleryController.photoAlbumsSorted.get(Utils.imagePo).photos;

		GridView grid = (GridView) findViewById(R.id.grid_photos);
		grid.setAdapter(new ArrayAdapter<MediaGalleryController.PhotoEntry>(this, 0, photos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(FolderImageActivity.this);
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Loading is asynchronous, and the view is returned before the image arrives.
				ImageLoader.getInstance().displayImage(getItem(position).thumbPath, imageView);
				return imageView;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// CroperView reads the Uri's text as a file path.
				Utils.selectedImageUri = Uri.parse(photos.get(position).path);
				// Marks the picked picture as coming from an album rather than the camera, as
				// CropTest also sets it.
				Utils.gallery = true;
				startActivity(new Intent(FolderImageActivity.this, CroperView.class));
				finish();
			}
		});
	}
}
