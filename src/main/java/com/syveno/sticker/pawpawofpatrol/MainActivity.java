/*
 * Routes the start screen's four buttons. Gallery starts a background album load and waits for
 * didMediaLoaded to open the album list. Camera gives the camera app a content Uri for temp.jpg
 * and opens CroperView once RESULT_OK comes back. My Work and the policy just open their screens.
 * On API 23 and up, creation asks for the image-reading permission that fits the API level.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import java.io.File;

import galmerix.media.MediaGalleryController;
import galmerix.media.NotificationCenter;

/**
 * Start screen: Gallery, Camera, My Work and the privacy policy.
 */
public class MainActivity extends Activity implements View.OnClickListener, NotificationCenter {

	public static Bitmap selectedImage;
	public static boolean isFirstActivity = true;

	/**
	 * The request code checked in onActivityResult.
	 */
	static final int CAMERA_REQUEST = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btnGallery).setOnClickListener(this);
		findViewById(R.id.btnCamera).setOnClickListener(this);
		findViewById(R.id.btnMyWork).setOnClickListener(this);
		findViewById(R.id.btnPrivacy).setOnClickListener(this);

		// From API 33, pictures are read under READ_MEDIA_IMAGES instead of the broad storage
		// permission.
		String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
				: Manifest.permission.READ_EXTERNAL_STORAGE;
		// Runtime permission requests exist only from API 23. Below that, the manifest grant
		// applies.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] {permission}, 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnGallery:
				// PhotoDisplayViewImage opens once the albums are loaded, in didMediaLoaded.
				MediaGalleryController.addListener(this);
				// The listener is added before the load starts, so it is already there when the
				// load ends.
				new MediaGalleryController().loadGalleryPhotosAlbums(this);
				break;
			case R.id.btnCamera:
				// The camera app writes to temp.jpg, where CroperView reads it when no image is
				// selected.
				File temp = new File(Utils.storageRoot(this), Utils.TEMP_FILE_NAME);
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(MediaStore.EXTRA_OUTPUT,
						FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temp));
				// Lets the camera app write through the Uri.
				camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(camera, CAMERA_REQUEST);
				break;
			case R.id.btnMyWork:
				startActivity(new Intent(this, MyGalleryAct.class));
				break;
			case R.id.btnPrivacy:
				startActivity(new Intent(this, PrivacyPloicy.class));
				break;
		}
	}

	@Override
	public void didMediaLoaded() {
		// Unregistering first keeps this activity from being told about later loads.
		MediaGalleryController.removeListener();
		startActivity(new Intent(this, PhotoDisplayViewImage.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			// Clears any album pick left from an earlier gallery visit.
			Utils.selectedImageUri = null;
			startActivity(new Intent(this, CroperView.class));
		}
	}
}
