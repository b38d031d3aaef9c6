/*
 * Binds sticker file names to grid cells 150 px high, opening the matching asset under crown/ at
 * every bind and making a drawable from it.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sticker grid: each cell shows the asset crown/<name>.
 */
public class FlowerAdpt extends ArrayAdapter<String> {

	public FlowerAdpt(Context context, ArrayList<String> names) {
		super(context, 0, names);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getContext());
		imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 150));
		try {
			// If the asset can't be opened, the exception is printed and the view is returned
			// without a new drawable.
			InputStream ims = getContext().getAssets().open("crown/" + getItem(position));
			imageView.setImageDrawable(Drawable.createFromStream(ims, null));
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
