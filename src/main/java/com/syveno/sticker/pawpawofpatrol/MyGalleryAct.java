package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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

	public static File[] listFile = new File[0];

	/**
	 * The app's folder, named after the app: on external storage when it is mounted, otherwise in
	 * the app files directory.
	 */
	public static File getFolder(Context context) {
		String state = Environment.getExternalStorageState();
		File root = Environment.MEDIA_MOUNTED.equals(state) ? Environment.getExternalStorageDirectory()
				: context.getFilesDir();
		return new File(root, context.getString(R.string.app_name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_gallery);
		File[] files = getFolder(this).listFiles();
		listFile = files != null ? files : new File[0];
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
