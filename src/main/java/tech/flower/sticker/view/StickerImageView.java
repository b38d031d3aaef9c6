/*
 * Wraps an ImageView in a StickerView frame and forwards the drawable and alpha to it.
 */
package tech.flower.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class StickerImageView extends StickerView {

	private final ImageView imageView;
	private String ownerId;

	public StickerImageView(Context context) {
		this(context, new ImageView(context));
	}

	/**
	 * Taking the view as a parameter lets the same ImageView go to super and be kept in the field.
	 */
	private StickerImageView(Context context, ImageView imageView) {
		super(context, imageView);
		this.imageView = imageView;
	}

	public void setImageDrawable(Drawable drawable) {
		imageView.setImageDrawable(drawable);
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/** 0 is fully transparent, 255 opaque. */
	public void setTransparency(int alpha) {
		// setImageAlpha fades only the image, so the border and handle drawn by StickerView stay
		// opaque.
		imageView.setImageAlpha(alpha);
	}
}
