/*
 * Decodes camera pictures from files through BitmapCompression, and from content Uris by the same
 * halving rule applied to the longer side only. For a Uri, each of the three passes (bounds,
 * pixels, EXIF) opens its own stream from the start.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads camera pictures, from a file or a content Uri, and turns them upright.
 */
public class Bitsadjuster {

	public static Bitmap decodeFile(File f, int width, int height) {
		return BitmapCompression.decodeFile(f, width, height);
	}

	public static Bitmap adjustImageOrientation(File f, Bitmap bitmap) {
		// Whatever getImageOrientation returns is taken by rotate as degrees, so 0 hands back the
		// same bitmap.
		return BitmapCompression.rotate(bitmap, MainFlowerEdt.getImageOrientation(f.getAbsolutePath()));
	}

	/**
	 * Decodes the picture so that its longer side is about maxSize, turned by its EXIF
	 * orientation.
	 */
	public static Bitmap getCorrectlyOrientedImage(Context context, Uri uri, int maxSize) throws IOException {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		InputStream is = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(is, null, o);
		is.close();

		int scale = 1;
		// Example: a 4000x3000 picture with maxSize 1000 passes at 2000 and at 1000, then fails at
		// 500. So scale is 4 and the bitmap is 1000x750.
		while (Math.max(o.outWidth, o.outHeight) / (scale * 2) >= maxSize) {
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		is = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, o2);
		is.close();

		is = context.getContentResolver().openInputStream(uri);
		// 0 is returned when the tag is missing, and rotateBitmapnew leaves that unturned.
		int orientation = new ExifInterface(is).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
		is.close();
		return BitmapCompression.rotateBitmapnew(bitmap, orientation);
	}
}
