/*
 * Shows an image picked elsewhere in a crop view, then passes the cropped result on to the editor
 * screen. The source comes from static fields in Utils: a Uri with a gallery or camera flag, or,
 * with no Uri, a temp file under the app's storage root. Each source is decoded with the screen
 * size as bounds and turned upright. If nothing decodes, the activity finishes at once. Save
 * stores the crop in the static Utility_ex.bits before opening MainFlowerEdt, and back returns to
 * MainActivity.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.tech.crop.view.Utility_ex;

import java.io.File;
import java.io.IOException;

public class CroperView extends Activity {

    /**
     * Working bitmap; each branch below replaces it, and it is what the crop view finally shows.
     */
    Bitmap bmp;
    public static final String IMAGE_PATH = null;
    public static final String ASPECT_X = null, ASPECT_Y = null;

    Uri selected;
    int screenWidth, screenHeight;
    private File mFileTemp;
    ImageView back;
    String intrestialid;
    AdmodoHandler handler;
    Context context;
    ImageView save;
    int fl_width, fl_height, height, width;
    Boolean ismain = false;

    // Views
    private CropImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);


        back = (ImageView) findViewById(R.id.btnback);
        intrestialid = getResources().getString(R.string.interestial_add);
        handler = new AdmodoHandler(intrestialid, this, this);
        handler.requestIntrestial_handler(this);
        handler.show_banner();
        save = (ImageView) findViewById(R.id.save);


        Typeface custom_font = Typeface.createFromAsset(getAssets(), "AvenirLTStd-Medium.otf");
        TextView txt=(TextView)findViewById(R.id.txt_top_crop);
        txt.setTypeface(custom_font);

        // onDestroy clears the keep-on flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mImageView = (CropImageView) findViewById(R.id.cropImageView);

        DisplayMetrics met = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = met.widthPixels;
        screenHeight = met.heightPixels;


        ismain = (getIntent().getBooleanExtra("isFromMain", false));


        // Holds the "camera" extra in shared state; it is null when the caller did not send it.
        Utils.cameraa = getIntent().getStringExtra("camera");

        // The gallery and camera flags are checked independently, so if both are set the camera
        // branch runs second and its bitmap replaces the gallery one.
        if (Utils.selectedImageUri != null) {
            selected = Utils.selectedImageUri;
            if (Utils.gallery) {

                ExifInterface exif = null;
                String path = Utils.selectedImageUri.toString();

                try {
                    exif = new ExifInterface(path);
                } catch (Exception ex) {

                }
                // Fall back to no rotation when the EXIF data could not be read
                int orientation = exif != null ? exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0) : 0;

                // Screen height and width are passed as decode bounds, and the EXIF orientation
                // read above then rotates the result.
                bmp = BitmapCompression.decodeFile(new File(path), screenHeight, screenWidth);
                bmp = BitmapCompression.rotateBitmapnew(bmp, orientation);
                // Clearing the flag uses up the gallery request, so it is not acted on again by a
                // later launch.
                Utils.gallery = false;

            }
            if (Utils.camera) {

                try {

                    bmp = Bitsadjuster.getCorrectlyOrientedImage(getApplicationContext(), selected, screenHeight);
                    // Copying with the mutable flag set gives the crop view a mutable ARGB_8888
                    // bitmap.
                    if (bmp != null)
                        bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Utils.camera = false;
            }
        } else {
            // With no Uri, the image is expected at Utils.TEMP_FILE_NAME under Utils.storageRoot.
            mFileTemp = new File(Utils.storageRoot(this), Utils.TEMP_FILE_NAME);
            bmp = Bitsadjuster.decodeFile(mFileTemp, screenHeight, screenWidth);
            bmp = Bitsadjuster.adjustImageOrientation(mFileTemp, bmp);
            if (bmp != null)
                bmp = bmp.copy(Bitmap.Config.ARGB_8888, true);
        }
        // Nothing could be read from the source, so there is nothing to crop.
        if (bmp == null) {
            finish();
            return;
        }


        mImageView.setImageBitmap(bmp);
        // The crop is handed over through the static Utility_ex.bits because the Intent carries no
        // extras; finish() removes this screen so Back from the editor does not return here.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                handler.showInterstitial();

                Utility_ex.bits = mImageView.getCroppedImage();
                Intent in = new Intent(CroperView.this, MainFlowerEdt.class);
                startActivity(in);
                finish();
            }
        });

        // The on-screen back button always opens MainActivity and finishes this screen.
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(CroperView.this, MainActivity.class);
                startActivity(in);
                finish();
            }
        });
    }


    /**
     * Builds a fresh ad handler on each resume and requests the interstitial and banner again; on
     * first start this runs right after onCreate has done the same.
     */
    @Override
    protected void onResume() {

        intrestialid = getResources().getString(R.string.interestial_add);
        handler = new AdmodoHandler(intrestialid, this, this);
        handler.requestIntrestial_handler(this);
        handler.show_banner();

        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // CLEAR_TOP drops any activities above an existing MainActivity in the task, so Back lands
        // on a single main screen.
        Intent newIntent = new Intent(this, MainActivity.class);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(newIntent);
        finish();

    }
    /**
     * Alternative view setup that leaves the crop frame free and then, 500 ms later on the main
     * thread, sets its ratio to the screen's width and height; its font is loaded from a "fonts/"
     * asset path, unlike onCreate.
     */
    void findById() {
        mImageView = (CropImageView) findViewById(R.id.cropImageView);
        mImageView.setFixedAspectRatio(false);
        save = (ImageView) findViewById(R.id.save);

        Typeface custom_font = Typeface.createFromAsset(getAssets(),  "fonts/AvenirLTStd-Medium.otf");
        TextView txt=(TextView)findViewById(R.id.txt_top_crop);
        txt.setTypeface(custom_font);

        android.os.Handler handler=new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageView.setAspectRatio(screenWidth, screenHeight);
            }
        }, 500);

    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For example, 4000x3000
     * with maxSize 1000 gives a ratio of 1.33, so the result is 1000x750. For 3000x4000 the ratio
     * is 0.75, so the result is 750x1000. A square image has a ratio of exactly 1, so it takes the
     * else branch and becomes maxSize x maxSize.
     */
    public Bitmap getResizedBitmapp(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }




    @Override
    protected void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }


    /**
     * Looks up the MediaStore DATA column for the Uri and returns its value from the first row;
     * the finally block closes the cursor even when a lookup step throws.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
    Cursor cursor = null;
    try {
        String[] proj = { MediaStore.Images.Media.DATA };
        cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    } finally {
        if (cursor != null) {
            cursor.close();
        }
    }
}
}
