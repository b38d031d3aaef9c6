package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The sticker grid: each cell shows the asset crown/<name>.
 */
public class FlowerAdpt extends BaseAdapter {

	Context context;
	ArrayList<String> names;

	public FlowerAdpt(Context context, ArrayList<String> names) {
		this.context = context;
		this.names = names;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 150));
		try {
			InputStream ims = context.getAssets().open("crown/" + names.get(position));
			imageView.setImageDrawable(Drawable.createFromStream(ims, null));
			ims.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageView;
	}
}
