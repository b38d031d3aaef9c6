/*
 * Shows saved images full screen in a swipeable pager, with back, delete and share buttons.
 * onCreate makes one empty ImageView per item of CusromAdpt and hands them to PagerViewAdpt. That
 * adapter decodes a bitmap into a view when its page is created and clears it when the page is
 * destroyed. Pages are indexed into MyGalleryAct.listFile, and the first page shown is
 * Utility_ex.position. The delete and share listeners are set again on every scroll callback, so
 * they act on the file at the latest reported position. An interstitial ad is requested at start
 * and shown before back, delete or share.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.crop.view.Utility_ex;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public	class ViewImage extends Activity {

	ImageView imageView;
	List<ImageView> images;
	public static  GridView grid;
	protected static Object[] listFile;
	CusromAdpt cusromAdpt;
	MyGalleryAct myGalleryAct;
	Context context;
	ImageView share_gallery,back_gallery,delete;
	String applicationname;
	String filePath;
	AdmodoHandler handler;
	String intrestialid;
	ViewPager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		TextView main = (TextView) findViewById(R.id.textView1);
		intrestialid = getResources().getString(R.string.interestial_add);
		handler = new AdmodoHandler(intrestialid, this, this);
		handler.requestIntrestial_handler(this);
		handler.show_banner();
		Typeface custom_font = Typeface.createFromAsset(getAssets(),"AvenirLTStd-Medium.otf" );
		main.setTypeface(custom_font);
		context = this;
		final CusromAdpt cusrom = new CusromAdpt(context);
		images = new ArrayList<ImageView>();
		// Page i later decodes MyGalleryAct.listFile[i], so CusromAdpt's count must match the
		// length of that array.
		for (int i = 0; i < cusrom.getCount(); i++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			images.add(imageView);

			applicationname = getResources().getString(R.string.app_name);
			   back_gallery= (ImageView) findViewById(R.id.back);
			
			// The loop sets the same back listener once per image; only the last one set remains,
			// and they all behave the same.
			back_gallery.setOnClickListener(new View.OnClickListener() {
				
			
				@Override
				public void onClick(View v) {
					handler.showInterstitial();
					Intent intent = new Intent(getApplicationContext(), MyGalleryAct.class);
					startActivity(intent);
					// Finishing after starting MyGalleryAct keeps this screen off the back stack.
					finish();
					
				}
			});
			}
		
	viewpager = (ViewPager) findViewById(R.id.displayimage);
		PagerViewAdpt pageradapter = new PagerViewAdpt(images);
		viewpager.setAdapter(pageradapter);
		viewpager.setCurrentItem(Utility_ex.position);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				ImageView delete=(ImageView) findViewById(R.id.delete_icon);
				delete.setOnClickListener(new View.OnClickListener() {
				// The file is fixed when this listener is built, that is, at the latest scroll
				// callback.
				File	fdelete = MyGalleryAct.listFile[position];
					
					@SuppressLint("ShowToast")
					@Override
				   public void onClick(View v) {
						
						// The file is deleted only if it still exists. The media scanner is then
						// asked to rescan its path so the system's media index drops it. Reopening
						// MyGalleryAct lets that screen rebuild its file list without the deleted
						// file.
						if (fdelete.exists())
						{
							handler.showInterstitial();
							fdelete.delete();  
							String fde = fdelete.toString();
							MediaScannerConnection.scanFile(getApplicationContext(), new String[] {fde}, null,
					        new MediaScannerConnection.OnScanCompletedListener() {
					            public void onScanCompleted(String path, Uri uri) {
					                Log.i("ExternalStorage", "Scanned " + path + ":");
					                Log.i("ExternalStorage", "-> uri=" + uri);
					            }
					        });
						Intent intent = new Intent(ViewImage.this, MyGalleryAct.class);
						startActivity(intent);
						finish();	
						}
						else
						{
							Toast.makeText(getApplicationContext(), "file not Deleted ",2000).show();
						}
					
					}
				});
				
				 share_gallery= (ImageView) findViewById(R.id.share_icon);
				 share_gallery.setOnClickListener(new View.OnClickListener() {
				
					@Override
					public void onClick(View v) {
						handler.showInterstitial();
						String appnameString = getResources().getString(R.string.app_name);
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_SUBJECT,
								appnameString);
						Uri screenshotUri = Uri.fromFile(MyGalleryAct.listFile[position]);
						sharingIntent.setType("image/jpg");
						sharingIntent
								.putExtra(Intent.EXTRA_STREAM, screenshotUri);
						startActivity(Intent.createChooser(sharingIntent,
								"Share Image"));

					}
					
				});
			}


			@Override
			public void onPageScrollStateChanged(int position) {}
		});
		
	}

	/**
	 * Pager adapter over prebuilt views, one per page. The page object is the ImageView itself,
	 * which is why isViewFromObject compares by identity.
	 */
	class PagerViewAdpt extends PagerAdapter
	{
		private  ScaleGestureDetector gestureDetector;
		private List<ImageView> images;
		public PagerViewAdpt(List<ImageView> img)
		{
			this.images = img;
			
		}

		@Override
		public int getCount() 
		{
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View v, Object o)
		{
			return v == o;
		}
		
		ImageView imageView;

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
		
		
			// Reuses the view made for this position in onCreate rather than creating one, so a
			// page's view is the same each time it is recreated.
			imageView = images.get(position);
			// Decoded at about screen size when the pager makes the page, and let go in
			// destroyItem, so only the pages the pager keeps hold a bitmap.
			DisplayMetrics met = getResources().getDisplayMetrics();
			imageView.setImageBitmap(BitmapCompression.decodeFile(MyGalleryAct.listFile[position], met.widthPixels, met.heightPixels));
			container.addView(imageView);
			return imageView;
		}

		
		
		public boolean onTouchEvent(MotionEvent event)
		{
			// Let the ScaleGestureDetector inspect all events.
			gestureDetector.onTouchEvent(event);
			return true;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Uses the stored view for the position, which is the same object instantiateItem
			// returned.
			container.removeView(images.get(position));
			images.get(position).setImageDrawable(null);
		}
	}

				}
