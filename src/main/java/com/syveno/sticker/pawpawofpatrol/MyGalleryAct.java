/*
 * Reads the files in the app's folder into the static listFile, sorted, which CusromAdpt shows. A
 * tap stores the position in Utility_ex.position and opens ViewImage. Positions therefore follow
 * listFile's order as set here.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tech.crop.view.Utility_ex;

import java.io.File;
import java.util.Arrays;

/**
 * My Work: the pictures saved in the app's folder. Picking one opens ViewImage at it.
 */
public class MyGalleryAct extends Activity {

	/**
	 * Empty rather than null before the first onCreate.
	 */
	public static File[] listFile = new File[0];

	/** The app's folder, named after the app. */
	public static File getFolder(Context context) {
		// A File under Utils.storageRoot; nothing here creates the folder.
		return new File(Utils.storageRoot(context), context.getString(R.string.app_name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gallery);
		File[] files = getFolder(this).listFiles();
		// listFiles returns null when the folder doesn't exist yet, as before the first save, or
		// can't be read.
		listFile = files != null ? files : new File[0];
		// File compares by path, so the order is by name.
		Arrays.sort(listFile);

		GridView grid = (GridView) findViewById(R.id.gridview);
		grid.setAdapter(new CusromAdpt(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Utility_ex.position = position;
				startActivity(new Intent(MyGalleryAct.this, ViewImage.class));
				finish();
			}
		});
	}
}
