/*
 * Static fields carry bitmaps and a position between screens. Each reader relies on the screen
 * before it having set them in the same process.
 */
package com.tech.crop.view;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Static hand-over between screens.
 */
public class Utility_ex {
	/** The cropped picture, from CroperView to MainFlowerEdt. */
	public static Bitmap bits;
	/** The edited picture, from MainFlowerEdt to Save_Share_Act. */
	public static Bitmap bitmap;
	public static String pth;
	public static Uri image;
	/** The saved picture picked in MyGalleryAct, opened by ViewImage. */
	public static int position;
}
