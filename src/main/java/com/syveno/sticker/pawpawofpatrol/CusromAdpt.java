/*
 * Binds MyGalleryAct.listFile to grid cells 200 px high and centre-cropped, decoding each file
 * from disk every time its cell is bound.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

/**
 * My Work's grid: a thumbnail of each saved picture in MyGalleryAct.listFile.
 */
public class CusromAdpt extends ArrayAdapter<File> {

	public CusromAdpt(Context context) {
		// listFile is read when the adapter is built, so MyGalleryAct fills it before creating
		// this.
		super(context, 0, MyGalleryAct.listFile);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
		imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Asking for 200x200 keeps both decoded sides at least 200 px, enough for the cell. This
		// runs on the UI thread at each bind.
		imageView.setImageBitmap(BitmapCompression.decodeFile(getItem(position), 200, 200));
		return imageView;
	}
}
