/*
 * Lists the device's photo albums in a single-column grid and, when one is chosen, opens
 * FolderImageActivity for it. onCreate sets up the shared image loader before the adapter is
 * built, because the adapter receives that loader. The album data comes from
 * MediaGalleryController.photoAlbumsSorted. selectAlbumData passes the choice on through static
 * fields in Utils, and leaving by either back route resets Utils.AllP to 0.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import galmerix.media.AlbumListAdapter;
import galmerix.media.ApplicationLoader;
import galmerix.media.MediaGalleryController;

import tech.flower.sticker.view.GridRecyclerView;

public class PhotoDisplayViewImage extends Activity {
    AdmodoHandler handler;
    ImageView backImage;
    ImageLoader imageLoader;
    protected static Activity fb;
    static int i = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_display);
        backImage = (ImageView) findViewById(R.id.backImage);
        handler = new AdmodoHandler(this);
        handler.show_banner();
        initImageLoader();
        initRecyclerViewAlbum();
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.AllP = 0;
                finish();
            }
        });
    }

    /**
     * A span count of 1 makes the grid a one-column list.
     */
    private void initRecyclerViewAlbum() {
        GridRecyclerView recyclerViewalbum = (GridRecyclerView) this.findViewById(R.id.recycler_album);
        recyclerViewalbum.setVisibility(View.VISIBLE);
        GridLayoutManager manager = new GridLayoutManager(ApplicationLoader.applicationContext, 1);
        recyclerViewalbum.setLayoutManager(manager);
        AlbumListAdapter listAdapterAlbum = new AlbumListAdapter(this, imageLoader);
        recyclerViewalbum.setAdapter(listAdapterAlbum);
        // Albums are added after the adapter is attached, in their sorted order.
        listAdapterAlbum.addAll(MediaGalleryController.photoAlbumsSorted);

    }

    /**
     * Public so the album adapter can call it; the chosen album's position, bucket name, image
     * count and path go into Utils for FolderImageActivity to read.
     */
    public void selectAlbumData(int position, String buckname, int i, String imagpath) {
        Intent intent = new Intent(PhotoDisplayViewImage.this, FolderImageActivity.class);
        Utils.imagePo = position;
        Utils.buckname1 = buckname;
        Utils.totalimg = i;
        Utils.imgPath = imagpath;
        startActivity(intent);
        // Finishing here means backing out of the folder screen does not return to this list.
        finish();
    }

    /**
     * Images are cached in memory and on disk, decoded as RGB_565 and faded in over 400 ms; the
     * weak memory cache lets the garbage collector reclaim them.
     */
    private void initImageLoader() {

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new FadeInBitmapDisplayer(400))
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).memoryCache(new WeakMemoryCache())
                .defaultDisplayImageOptions(defaultOptions).build();
        // The loader is a process-wide singleton, so this configuration applies to every screen
        // that uses it.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
    }

    public void onBackPressed() {
        Utils.AllP = 0;
        finish();
    }
}
