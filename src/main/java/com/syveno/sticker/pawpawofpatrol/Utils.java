/*
 * Holds process-wide static state that the app's screens read and write directly, such as the
 * selected image, sticker view lists, multi-select counters and the running photo count. It also
 * has two helpers. setTypeface reads a font name from a view's XML attributes and loads it from
 * assets, keeping one Typeface per name. storageRoot picks where files go. The fields are plain
 * statics, so every value lasts as long as the process and is shared by whatever code touches it.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tech.flower.sticker.view.StickerImageView;
import tech.flower.sticker.view.StickerTextView;

/**
 * Miscellaneous functions and constants.
 */
public class Utils {




	/**
	 * Font name to loaded Typeface. setTypeface only adds entries, so each font asset is read from
	 * disk at most once per process.
	 */
	public static Map<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
	

	
	public static String SelectedTattooName = "";
	public static String buckname1;
	public static Bitmap bitImg = null;
	/** URI of selected image **/
	public static Uri selectedImageUri = null;

	/** URI of selected image **/
	public static Uri selectedPh = null;

	/** Path of selected image **/
	public static String imgPath;

	/** Flags of picking image from different sources **/
	public static boolean camera = false, gallery = false;

	public static ArrayList<StickerImageView> Sticker_list= new ArrayList<StickerImageView>();
	public	static  int view_id = 0;
	public static int positions=0;
	public static ArrayList<Integer> seekbar_progress= new ArrayList<Integer>();
	public static ArrayList<StickerTextView> Sticker_text_list = new ArrayList<StickerTextView>();
	public static String fontFileName="";
	public static   String cameraa;
	public static String cam;
	public static int total=1;
    public static int ii=0;

	public static Float den ;

/////////////////////////////////multi photo Select///////////
	public static ArrayList<Uri> uri= new ArrayList<Uri>();
	public static ArrayList<String> path= new ArrayList<String>();
	public static boolean isMaxSelect = false;
	public static boolean isMinSelect = false;
	public static boolean isMultiSelect = false;
	public static int i=0;
	public static int j=0;
	public static int selected=0;
	public static int image=0;
	public static int imagePo=0;
	public static int noofImage=0;
	public static int totalimg=0;
	public static  Boolean isfirsttime=true;


	public static int[] buckedid;
	public static String[] buckname;
	public static int[] imgPo;
	public static int positiomn1;
	public static int counter;
	public static int newadcounter;


	public static int se=0;

	public static int AllP=0;



	/**
	 * Does nothing in the layout editor preview (isInEditMode), where asset fonts would not be
	 * available. Otherwise the font name comes from index 0 of the AnyTextView styleable, and the
	 * asset path is the assets_fonts_folder string with that name appended.
	 */
	public static void setTypeface(AttributeSet attrs, TextView thiz) {
		  if (!thiz.isInEditMode()) {
	            Context context = thiz.getContext();
	            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnyTextView);

	            // Get specific attrs
	            String typefaceName = a.getString(0);

	            // Create font
	            if (typefaceCache.containsKey(typefaceName)) {
	                // A cache hit skips createFromAsset entirely.
	                thiz.setTypeface(typefaceCache.get(typefaceName));
	            } else {
	                Typeface typeface = null;
	                try {
	                    typeface = Typeface.createFromAsset(thiz.getContext().getAssets(),
	                            context.getString(R.string.assets_fonts_folder) + typefaceName);
	                } catch (Exception e) {
	                    // The TypedArray is recycled here because the early return skips the
	                    // recycle at the end. On failure the view keeps the typeface it already
	                    // had.
	                    a.recycle();
	                    return;
	                }
	                // Only fonts that loaded are cached, so a name that failed is tried again on
	                // the next call.
	                typefaceCache.put(typefaceName, typeface);
	                thiz.setTypeface(typeface);
	            }

	            a.recycle();
	        }
	 }

	/**
	 * Where the app keeps its files: external storage when it is mounted, otherwise the app files
	 * directory.
	 */
	public static File storageRoot(Context context) {
		// Only the MEDIA_MOUNTED state counts as usable. Read-only, removed or shared storage all
		// fall back to the app's internal files directory.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? Environment.getExternalStorageDirectory() : context.getFilesDir();
	}

	public final static String TEMP_FILE_NAME = "temp.jpg";
	 public final static String TEMP_FILE_NAME2 = "temp2.jpg";
}
