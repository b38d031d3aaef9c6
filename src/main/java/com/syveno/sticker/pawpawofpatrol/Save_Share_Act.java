/*
 * On creation, writes Utility_ex.bitmap as a JPEG at quality 100 into MyGalleryAct's folder under
 * a new sticker_ name, asks the media scanner to index it, and shows it. Share sends the saved
 * file through FileProvider with read permission, and the other button opens My Work and finishes.
 * Each onCreate saves again, so a recreated activity writes another file.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tech.crop.view.Utility_ex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the edited picture (Utility_ex.bitmap) in the app's folder, shows it, and offers to share
 * it or to go on to My Work.
 */
public class Save_Share_Act extends Activity implements View.OnClickListener {

	/**
	 * The file written in onCreate, which the share button sends.
	 */
	File saved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_share);
		((ImageView) findViewById(R.id.img_saved)).setImageBitmap(Utility_ex.bitmap);
		findViewById(R.id.btn_share).setOnClickListener(this);
		findViewById(R.id.btn_my_work).setOnClickListener(this);

		try {
			File folder = MyGalleryAct.getFolder(this);
			// createTempFile throws IOException if the folder is missing, so it is made first.
			folder.mkdirs();
			// createTempFile puts a random number between prefix and suffix and creates a new
			// file, so saves don't overwrite each other.
			saved = File.createTempFile("sticker_", ".jpg", folder);
			FileOutputStream out = new FileOutputStream(saved);
			Utility_ex.bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			// Scanning lists the new file in the device's media store, so gallery apps see it.
			MediaScannerConnection.scanFile(getApplicationContext(), new String[] {saved.toString()}, null, null);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_share) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/jpg");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			sharingIntent.putExtra(Intent.EXTRA_STREAM,
					FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", saved));
			// Lets the chosen app read the content Uri without needing storage permission of its
			// own.
			sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(sharingIntent, "Share Image"));
		} else {
			startActivity(new Intent(this, MyGalleryAct.class));
			finish();
		}
	}
}
