/*
 * RecyclerView adapter listing photo albums, with a cover thumbnail loaded by Universal Image
 * Loader, the album name and a photo count. addAll replaces the whole list. Each bind queries
 * MediaStore for the album's count and stores it back on the entry with setI. A tapped row's index
 * travels in the row's tag to the click handler, which passes that album's data to the hosting
 * activity. The context given to the constructor must be a PhotoDisplayViewImage, because onClick
 * casts it to that type.
 */
package galmerix.media;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.syveno.sticker.pawpawofpatrol.PhotoDisplayViewImage;
import com.syveno.sticker.pawpawofpatrol.R;
import com.syveno.sticker.pawpawofpatrol.Utils;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{


	private ArrayList<MediaGalleryController.AlbumEntry> photoAlbumsSorted = new ArrayList<MediaGalleryController.AlbumEntry>();
	ImageLoader imageLoader;
	int i,j;

	CellFeedViewHolder cellFeedViewHolder = null;
	int itemCount = 0;
	private static final int INDEX_GRID_ITEM = 0;
	int VIEW_TYPE = INDEX_GRID_ITEM;

	Context acontext;
	public AlbumListAdapter(Context context,ImageLoader loader) {

		imageLoader=loader;
		acontext = context;
	}

	/**
	 * Copies the entries into this adapter's own list, so later changes to the caller's list are
	 * not seen until the next addAll.
	 */
	public void addAll(ArrayList<MediaGalleryController.AlbumEntry> data) {
		photoAlbumsSorted.clear();
		photoAlbumsSorted.addAll(data);
		itemCount = photoAlbumsSorted.size() ;
		notifyDataSetChanged();

	}

	@Override
	public int getItemCount() {
		return photoAlbumsSorted.size();

	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

		CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) viewHolder;
		bindGridFeedItem(position, cellFeedViewHolder);
	}


	private void bindGridFeedItem(final int position, CellFeedViewHolder cellFeedViewHolder) {

		// Transparent placeholder while loading, memory and disk caching, EXIF orientation
		// applied, power-of-two subsampling, and RGB_565 (2 bytes per pixel instead of ARGB_8888's
		// 4) to keep thumbnails small.
		DisplayImageOptions imgoptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.color.transparent)
				.cacheInMemory(true)
				.cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.displayImage(photoAlbumsSorted.get(position).coverPhoto.thumbPath, cellFeedViewHolder.ivPhoto,imgoptions);

		// The count comes from a MediaStore query run on every bind. Storing it with setI is what
		// lets onClick pass the count along later.
		int i=  photoCountByAlbum(photoAlbumsSorted.get(position).bucketName);
		photoAlbumsSorted.get(position).setI(i);
		cellFeedViewHolder.tvBucketName.setText(""+photoAlbumsSorted.get(position).bucketName);
		cellFeedViewHolder.ll_album.setTag(position);
		cellFeedViewHolder.numberOfimage.setText(""+i);
		String name = "All Photos";
		// This compares references, not text. It matches the entry MediaGalleryController builds
		// from the same "All Photos" literal, because equal string literals are one interned
		// object. A real bucket whose name is also All Photos comes from the cursor as a different
		// object and keeps its queried count.
		if (photoAlbumsSorted.get(position).bucketName==name)
		{
			cellFeedViewHolder.numberOfimage.setText(""+Utils.AllP);

		}

		// Even and odd rows alternate between two background drawables.
		if (position%2==0)
		{
			cellFeedViewHolder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_1));
		}
		else
		{
			cellFeedViewHolder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_2));
		}



	}



	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


		try {
			// getItemViewType always returns INDEX_GRID_ITEM, so every row uses the same album
			// layout.
			if(viewType == INDEX_GRID_ITEM)
			{
				View view = LayoutInflater.from(ApplicationLoader.applicationContext).inflate(R.layout.item_album_list, viewGroup, false);
				cellFeedViewHolder = new CellFeedViewHolder(view);
				cellFeedViewHolder.ivPhoto = (ImageView)view.findViewById(R.id.iv_coverphoto);
				cellFeedViewHolder.tvBucketName = (TextView)view.findViewById(R.id.tv_bucketname);
				cellFeedViewHolder.numberOfimage = (TextView)view.findViewById(R.id.tv_imae);
				cellFeedViewHolder.ll_album=(LinearLayout)view.findViewById(R.id.linear);
				// The click goes on the row container, whose tag bindGridFeedItem sets to the
				// adapter position.
				cellFeedViewHolder.ll_album.setOnClickListener(this);
			}
		} catch (Exception e) {
		}

		return cellFeedViewHolder;
	}

	@Override
	public int getItemViewType(int position) {
		return VIEW_TYPE;
	}



	public static class CellFeedViewHolder extends RecyclerView.ViewHolder {

		ImageView ivPhoto;
		TextView tvBucketName;
		TextView numberOfimage;
		LinearLayout ll_album;
		public CellFeedViewHolder(View view) {
			super(view);
		}
	}


	/**
	 * The tag gives the index into photoAlbumsSorted. From it come the bucket name, the count
	 * stored by the last bind and the cover's thumbnail path, all passed to selectAlbumData.
	 */
	@Override
	public void onClick(View v) {
		j = Integer.parseInt(cellFeedViewHolder.numberOfimage.getText().toString());
		((PhotoDisplayViewImage)acontext).selectAlbumData((Integer) v.getTag(), photoAlbumsSorted.get((Integer) v.getTag()).bucketName,photoAlbumsSorted.get((Integer) v.getTag()).getI(), photoAlbumsSorted.get((Integer) v.getTag()).coverPhoto.thumbPath);

	}




	/**
	 * Counts MediaStore images whose BUCKET_DISPLAY_NAME equals the given name, so buckets that
	 * share a display name are counted together. Returns 0 when there are no rows, and also on any
	 * exception, including a null cursor.
	 */
	private int photoCountByAlbum(String bucketName) {
		try {
			// The album name is passed as a bound argument, not spliced into the SQL
			final String selection = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
			Cursor mPhotoCursor = acontext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					selection, new String[] {bucketName}, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
			// The cursor is closed on both branches before returning.
			if (mPhotoCursor.getCount() > 0) {
				int count = mPhotoCursor.getCount();
				mPhotoCursor.close();
				return count;
			} else {
				mPhotoCursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

}
