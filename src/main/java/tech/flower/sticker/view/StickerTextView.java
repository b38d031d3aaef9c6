/*
 * Wraps a centred TextView in a StickerView frame and forwards text, colour and typeface to it.
 */
package tech.flower.sticker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TextView;

public class StickerTextView extends StickerView {

	private final TextView textView;

	public StickerTextView(Context context) {
		this(context, new TextView(context));
	}

	/**
	 * Taking the view as a parameter lets the same TextView go to super and be kept in the field.
	 */
	private StickerTextView(Context context, TextView textView) {
		super(context, textView);
		this.textView = textView;
		// Centring keeps the text in the middle as the frame is resized.
		textView.setGravity(Gravity.CENTER);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTypeFace(Typeface typeface) {
		textView.setTypeface(typeface);
	}
}
