/*
 * Lets the user place sticker images and text over a picture, change a selected sticker's
 * transparency, and hand a snapshot of the composition to the save screen. onCreate clears the
 * static sticker lists in Utils, binds views and shows the picture from Utility_ex.bits; the
 * tattoo button opens FlowerViewAct, and onActivityResult turns the returned asset name into a
 * sticker added to flEditor. Image stickers share their index with Utils.seekbar_progress, and
 * Utils.view_id (1-based, 0 meaning none) picks which one the seek bar edits. Save hides every
 * sticker's controls, copies flEditor's drawing cache into Utility_ex.bitmap and opens
 * Save_Share_Act.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.tech.crop.view.Utility_ex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

import tech.flower.sticker.view.StickerImageView;
import tech.flower.sticker.view.StickerTextView;

public class MainFlowerEdt extends Activity {

    /**
     * Static handle to the running editor, assigned in onCreate.
     */
    public static MainFlowerEdt act;
    StickerImageView sticker;
    /**
     * Set to true in onPause, in showdilog, and on every second sticker result; nothing here sets
     * it back to false.
     */
    boolean isfromact = false;
    boolean isPhotosave = false;

    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    public static final int RESULT_FROM_CAMERA = 99;
    public static final int RESULT_FROM_GALLERY = 98;
    protected static final int RESULT_LOAD_IMAGE = 0;

    /**
     * Only limit is initialised (to 1); counter starts at 0 and counts TATTOO_CODE results.
     */
    int counter, limit = 1;


    ImageView iv;
    String applicationname;
    FrameLayout flEditor;

    String intrestialid;
    AdmodoHandler handler;
    private File mFileTemp;

    View mainview;
    /**
     * Screen width and height less 44 pixels, taken in onCreate and used by decodeUri as target
     * bounds.
     */
    int w, h;

    View slider_my_view;
    /**
     * Written by decodeUri: true when the decoded image is at least as tall as it is wide.
     */
    static boolean portrait;
    static int rotate = 0;

    Bitmap croppedImage, icon,image;
    File to;
    ImageButton BtnTattoo;

    SeekBar slider_view_seek_bar;
    LinearLayout Include_sliderview;

    Dialog dialog;
    Uri mImageUri;
    PowerManager.WakeLock mWakeLock;

    Point p;

    Animation Anim;

    /**
     * Seek bar progress runs 0 to 255 (max set in FindViewByID) and goes straight to the selected
     * image sticker as its transparency.
     */
    OnSeekBarChangeListener Seekbar_changeListner = new OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            try {

                if (Utils.Sticker_list.size() > 0) {

                    // view_id is 1-based, so view_id 2 edits the second sticker; with view_id 0
                    // the get(-1) throws and the catch below swallows it.
                    Utils.Sticker_list.get(Utils.view_id - 1).setTransparency(progress);
                    // Stores the value so the transparency button can restore the bar position
                    // when this sticker is selected again.
                    Utils.seekbar_progress.set(Utils.view_id - 1, progress);

                }

            } catch (Exception e) {
                e.printStackTrace();

            }
            Log.d("main", "progress:" + progress);
        }
    };

    /**
     * Request codes matched in onActivityResult: one for an image sticker and one for a text
     * sticker.
     */
    final int TATTOO_CODE = 5656;
    final int TATTOO_CODE_TEXT = 6565;


    private int REQ_CROP_IMAGE = 786;

    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tattoo_ediitor);

        TextView txt_new = (TextView) findViewById(R.id.main_editor_txt);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),

                "AvenirLTStd-Medium.otf");

        // The same ad setup runs again in onResume, which follows onCreate on launch.
        intrestialid = getResources().getString(R.string.interestial_add);
        handler = new AdmodoHandler(intrestialid, MainFlowerEdt.this, this);
        handler.requestIntrestial_handler(this);
        handler.show_banner();

        txt_new.setTypeface(custom_font);

        // Full-screen translucent dialog; showdilog replaces it with a new one each call.
        dialog = new Dialog(MainFlowerEdt.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        act = MainFlowerEdt.this;

        applicationname = getResources().getString(R.string.app_name);

        mainview = findViewById(R.id.main);
        slider_my_view = findViewById(R.id.sliderview);

        flEditor = (FrameLayout) findViewById(R.id.fl_Editor);
        // Must run before imagesetPreview, which uses the iv field bound here.
        FindViewByID();
        // Tapping empty editor space deselects everything: borders hidden, view_id reset to 0,
        // slider hidden.
        flEditor.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                closeAll();

            }
        });

        // These lists are static in Utils and outlive earlier editor sessions, so they are emptied
        // before any sticker is added.
        Utils.Sticker_list.clear();
        Utils.seekbar_progress.clear();

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        w = display.widthPixels;
        // For a 1080 by 1920 display, w is 1080 and h is 1876.
        h = (display.heightPixels) - 44;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the screen bright while editing. onPause releases it and onResume takes it again.
        // It is not reference counted, so this acquire and onResume's are one hold.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        mWakeLock.setReferenceCounted(false);
        mWakeLock.acquire();

        // The temp file lives on external storage when it is mounted, otherwise in the app's
        // private files directory.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {

            mFileTemp = new File(Environment.getExternalStorageDirectory(),
                    TEMP_PHOTO_FILE_NAME);

        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }

        // Reset so the first sticker added gets id 1.
        Utils.positions = 0;

        imagesetPreview();

    }

    /**
     * The click listener is attached again on every focus change; each click resizes flEditor to
     * the image view's current size, then opens the sticker picker.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        ImageButton button = (ImageButton) findViewById(R.id.btntatto);
        final PopupWindow popup = new PopupWindow(this);
        popup.setBackgroundDrawable(new BitmapDrawable());
        button.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // flEditor takes iv's measured size at click time, so stickers sit within the
                // picture's bounds.
                LayoutParams lp = new LayoutParams(iv.getWidth(), iv.getHeight());
                flEditor.setLayoutParams(lp);

                Intent it = new Intent(getApplicationContext(), FlowerViewAct.class);
                startActivityForResult(it, TATTOO_CODE);
                popup.dismiss();

            }
        });

    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Binds the editor's views and wires every toolbar button.
     */
    private void FindViewByID() {

        iv = (ImageView) findViewById(R.id.imageView1);
        ImageView back = (ImageView) findViewById(R.id.btnBack);
        ImageView save = (ImageView) findViewById(R.id.btnSave);
        BtnTattoo = (ImageButton) findViewById(R.id.btntatto);
        ImageButton trns = (ImageButton) findViewById(R.id.btnTrans);
        ImageButton pci = (ImageButton) findViewById(R.id.BtnPickImage);

        slider_view_seek_bar = (SeekBar) findViewById(R.id.slider_view_seek_bar);
        slider_view_seek_bar.setOnSeekBarChangeListener(Seekbar_changeListner);
        // 255 is also the starting transparency stored for each new sticker, so a fresh sticker
        // shows the bar at full.
        slider_view_seek_bar.setMax(255);
        slider_view_seek_bar.setProgress(255);

        Include_sliderview = (LinearLayout) findViewById(R.id.sliderview);

        // Closing the slider leaves the main view visible and hides only the transparency strip.
        ImageButton opacitycls = (ImageButton) findViewById(R.id.close);
        opacitycls.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mainview.setVisibility(View.VISIBLE);
                slider_my_view.setVisibility(View.GONE);
            }
        });

        // Back and the pick-image button both return to MainActivity and finish this editor.
        back.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {
                Intent it = new Intent(MainFlowerEdt.this, MainActivity.class);
                startActivity(it);
                finish();

            }
        });

        save.setOnClickListener(new OnClickListener() {

            public void onClick(View arg0) {

                handler.showInterstitial();
                // Every sticker has its controls hidden before the capture.
                HideAllBorder();

                flEditor.setDrawingCacheEnabled(true);
                // createBitmap makes a separate bitmap, so it stays valid after the drawing cache
                // is switched off on the next line.
                Bitmap bitmap = Bitmap.createBitmap(flEditor.getDrawingCache());

                flEditor.setDrawingCacheEnabled(false);
                // The snapshot is passed to Save_Share_Act through this static field rather than
                // the intent.
                Utility_ex.bitmap = bitmap;


                Intent Save = new Intent(MainFlowerEdt.this, Save_Share_Act.class);
                startActivity(Save);
                finish();
            }
        });

        trns.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                handler.showInterstitial();
                // Requires at least one image sticker and more than one child in flEditor, then a
                // selected sticker (view_id not 0).
                if (Utils.Sticker_list.size() > 0 && flEditor.getChildCount() > 1) {
                    if (Utils.view_id != 0) {
                        // Restores the bar to the value saved for this sticker, e.g. 128 if it was
                        // left half transparent.
                        slider_view_seek_bar.setProgress(Utils.seekbar_progress
                                .get(Utils.view_id - 1));
                        mainview.setVisibility(View.VISIBLE);
                        slider_my_view.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Please Select a Sticker!", Toast.LENGTH_LONG)
                                .show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Please Select a sticker from the List!",
                            Toast.LENGTH_LONG).show();
                }

            }
        });


        pci.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent(MainFlowerEdt.this, MainActivity.class);
                startActivity(it);
                finish();

            }
        });

    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the picture in Utility_ex.bits, scaled to fit inside the image view without cropping,
     * and points mImageUri at the temp photo file.
     */
    public void imagesetPreview() {

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        croppedImage = MainActivity.selectedImage;

        iv.setImageBitmap(Utility_ex.bits);

        // Clears MainActivity's first-screen flag once the editor has loaded.
        MainActivity.isFirstActivity = false;
        iv.setScaleType(ScaleType.CENTER_INSIDE);


        mImageUri = Uri.parse("file://" + mFileTemp.getAbsolutePath());

    }


    /**
     * Include_sliderview and slider_my_view are bound to the same sliderview id, so this hides the
     * same strip the close button does.
     */
    public void Strip_2_close() {
        Include_sliderview.setVisibility(View.GONE);

    }

    private void closeAll() {

        HideAllBorder();
        Utils.view_id = 0;
        Strip_2_close();

    }

    /**
     * Opens the activity's options menu.
     */
    private void SelectTattoo() {
        openOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Gallery result: the picked image's file path and URI go into Utility_ex, then the
        // cropper starts and this editor finishes.
        if (requestCode == RESULT_FROM_GALLERY && resultCode == RESULT_OK && null != data) {

            Uri selectedImage = data.getData();

            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            Utility_ex.pth = cursor.getString(columnIndex);
            Utility_ex.image = selectedImage;
            cursor.close();

            Intent i = new Intent(this, CroperView.class);
            i.putExtra("isFromMain", true);
            i.putExtra("camera", "gallery");
            startActivity(i);

            finish();

        } else if (resultCode == RESULT_OK && requestCode == REQ_CROP_IMAGE) {

            String path = data.getStringExtra(CroperView.IMAGE_PATH);
            // A crop result with no path returns here, so super.onActivityResult is skipped for
            // it.
            if (path == null) {

                return;
            }
            image = BitmapFactory.decodeFile(path);
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory; the
            // copy is immutable.
            image = image.copy(Bitmap.Config.RGB_565, false);

            iv.setImageBitmap(image);


        } else if (resultCode == RESULT_OK && requestCode == TATTOO_CODE) {

            sticker = new StickerImageView(getApplicationContext());


            // Every second result sets isfromact: after results one and two counter goes 1, then
            // 2, which sets the flag and resets counter to 0.
            counter++;

            try {
                if (counter == 2) {
                    isfromact = true;
                    counter = 0;

                }
            } catch (Exception e) {
            }

            try {

                // Nothing is added unless the picker left a non-empty name in
                // Utils.SelectedTattooName.
                if (Utils.SelectedTattooName != null
                        && Utils.SelectedTattooName.length() > 0) {

                    // Sticker images are read from the crown folder in the app's assets.
                    InputStream ims = getAssets().open("crown/"
                            + Utils.SelectedTattooName);
                    Drawable d = Drawable.createFromStream(ims, null);
                    ims.close();

                    sticker.setImageDrawable(d);
                    sticker.setOwnerId(Utils.SelectedTattooName);

                    Utils.positions++;
                    // Ids come from the shared counter, so stickers get 1, 2, 3 in the order
                    // added.
                    sticker.setId(Utils.positions);

                    Utils.Sticker_list.add(sticker);
                    // Each new sticker starts fully opaque; this keeps seekbar_progress in step
                    // with Sticker_list.
                    Utils.seekbar_progress.add(255);


                    flEditor.addView(sticker);

                    // New stickers start unselected and without borders.
                    Utils.view_id = 0;

                    Strip_2_close();
                    HideAllBorder();

                    // Cleared so a later result without a fresh pick adds nothing.
                    Utils.SelectedTattooName = "";
                }

            } catch (IOException e) {
                e.printStackTrace();

            }

        } else if (resultCode == RESULT_OK && requestCode == TATTOO_CODE_TEXT) {

            // Text sticker: the chosen text is drawn in black with the font file named in
            // Utils.fontFileName from the tattoofont asset folder.
            StickerTextView sticker_text = new StickerTextView(
                    getApplicationContext());

            try {

                if (Utils.SelectedTattooName != null
                        && Utils.SelectedTattooName.length() > 0) {

                    Utils.positions++;

                    sticker_text.setId(Utils.positions);

                    Typeface tf = Typeface.createFromAsset(getAssets(),
                            "tattoofont/" + Utils.fontFileName);

                    sticker_text.setTypeFace(tf);
                    sticker_text.setTextColor(Color.BLACK);
                    sticker_text.setText(Utils.SelectedTattooName);

                    Utils.Sticker_text_list.add(sticker_text);
                    // Text stickers also append an entry to seekbar_progress.
                    Utils.seekbar_progress.add(255);

                    flEditor.addView(sticker_text);

                    Utils.view_id = 0;

                    Strip_2_close();
                    HideAllBorder();

                    Utils.SelectedTattooName = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the border and controls of every image and text sticker.
     */
    private void HideAllBorder() {

        for (StickerImageView iv_sticker : Utils.Sticker_list)
            iv_sticker.hideButtonAndBorder();

        for (StickerTextView iv_sticker_text : Utils.Sticker_text_list)
            iv_sticker_text.hideButtonAndBorder();

    }

    /**
     * Returns null when the query yields no rows; getColumnIndexOrThrow throws if the DATA column
     * is absent.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String path = null;
        String[] proj = {MediaStore.MediaColumns.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            path = cursor.getString(column_index);
        }
        cursor.close();
        return path;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees; normal, flipped or unreadable images
     * give 0, and this local rotate is not the static field.
     */
    public static int getImageOrientation(String imagePath) {
        int rotate = 0;
        try {

            File imageFile = new File(imagePath);
            ExifInterface exif = new ExifInterface(
                    imageFile.getAbsolutePath());
            int orientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);

            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Copies the whole of src into dst through file channels, overwriting dst.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    /**
     * Reads the image bounds first, then decodes at a power-of-two sample size so the bitmap fits
     * the screen.
     */
    @SuppressWarnings("deprecation")
    private Bitmap decodeUri(String selectedImage) throws FileNotFoundException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(selectedImage, o);

        // The new size we want to scale to
        final int REQUIRED_SIZE_WIDTH = w;
        final int REQUIRED_SIZE_HEIGHT = h;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outHeight, height_tmp = o.outWidth;

        int scale = 1;
        if (width_tmp < height_tmp) {
            portrait = false;
        } else {
            portrait = true;
        }
        // Example on a 1080 by 1876 screen: an 8000 by 6000 image halves to 4000 by 3000, the loop
        // doubles scale to 2 and stops since 3000 no longer exceeds 1876.
        if (width_tmp > REQUIRED_SIZE_HEIGHT
                || height_tmp > REQUIRED_SIZE_WIDTH) {

            width_tmp /= 2;
            height_tmp /= 2;

            // Scale grows only while both halved sides still exceed their bounds.
            while (width_tmp / scale > REQUIRED_SIZE_HEIGHT
                    && height_tmp/ scale > REQUIRED_SIZE_WIDTH) {
                scale *= 2;
            }
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;

        return BitmapFactory.decodeFile(selectedImage, o2);
    }


    /**
     * Shows a non-cancellable full-screen dialog with the ad layout and sets isfromact.
     */
    public void showdilog() {

        dialog = new Dialog(MainFlowerEdt.this,
                android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        LayoutInflater in = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = in.inflate(R.layout.ad_lay, null);

        dialog.setContentView(v);
        dialog.show();

        isfromact = true;
    }

    @Override
    public void onDestroy() {
        // The lock is not reference counted, so this one release drops the screen hold taken in
        // onCreate or onResume.
        mWakeLock.release();
        super.onDestroy();
        System.gc();
    }

    /**
     * Dropping the lock here lets the screen dim while the editor is not in the foreground.
     */
    public void onPause() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        super.onPause();

        if (isfromact == false) {

            isfromact = true;

        }

    }

    /**
     * Takes the screen lock again and builds a new ad handler, replacing the previous one, so each
     * return to the editor requests a fresh interstitial and banner.
     */
    public void onResume() {
        if (mWakeLock != null) {
            mWakeLock.acquire();
        }
        super.onResume();

        intrestialid = getResources().getString(R.string.interestial_add);
        handler = new AdmodoHandler(intrestialid, MainFlowerEdt.this, this);
        handler.requestIntrestial_handler(this);
        handler.show_banner();

    }

}
