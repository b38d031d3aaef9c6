/*
 * A RecyclerView with only the constructor that layout inflation calls, and no added behaviour.
 */
package tech.flower.sticker.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class GridRecyclerView extends RecyclerView {

	public GridRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
