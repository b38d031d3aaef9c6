/*
 * Decodes image files at a power-of-two sample size chosen from their bounds, and rotates bitmaps
 * by an EXIF orientation. Both rotation paths go through rotate, which returns the same bitmap for
 * zero degrees and otherwise a new one.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * Decodes pictures at about the size they are shown and turns them upright.
 */
public class BitmapCompression {

	/**
	 * Halves the sample size while both sides stay at or above the given size, so the picture is
	 * never decoded smaller than asked.
	 */
	public static Bitmap decodeFile(File f, int width, int height) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight and allocates no pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), o);

		int scale = 1;
		// Example: a 1600x1200 file asked at 200x200 gives 800x600, then 400x300, then 200x150,
		// which fails on height. So scale stays 4 and the bitmap is 400x300.
		while (o.outWidth / (scale * 2) >= width && o.outHeight / (scale * 2) >= height) {
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getAbsolutePath(), o2);
	}

	/**
	 * Turns the bitmap by an EXIF orientation value. Other values leave it as it is.
	 */
	public static Bitmap rotateBitmapnew(Bitmap bitmap, int orientation) {
		switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return rotate(bitmap, 90);
			case ExifInterface.ORIENTATION_ROTATE_180:
				return rotate(bitmap, 180);
			case ExifInterface.ORIENTATION_ROTATE_270:
				return rotate(bitmap, 270);
			default:
				return bitmap;
		}
	}

	static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// createBitmap with the matrix returns a new bitmap, and the filter flag smooths it. At 90
		// and 270 degrees, width and height swap.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
