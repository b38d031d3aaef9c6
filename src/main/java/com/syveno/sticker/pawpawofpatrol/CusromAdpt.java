package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * My Work's grid: a thumbnail of each saved picture in MyGalleryAct.listFile.
 */
public class CusromAdpt extends BaseAdapter {

	Context context;

	public CusromAdpt(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return MyGalleryAct.listFile.length;
	}

	@Override
	public Object getItem(int position) {
		return MyGalleryAct.listFile[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(context);
		imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 200));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setImageBitmap(BitmapCompression.decodeFile(MyGalleryAct.listFile[position], 200, 200));
		return imageView;
	}
}
