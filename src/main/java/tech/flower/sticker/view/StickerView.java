/*
 * A FrameLayout that holds one child and, while selected, draws a border and an orange circular
 * handle over it. ACTION_DOWN selects it, hides the controls of its sibling stickers and records
 * the raw touch point. Each ACTION_MOVE then applies the raw delta either to the layout size, when
 * the touch began in the handle square, or to X and Y. Padding of half a handle keeps the child
 * inside the border.
 */
package tech.flower.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syveno.sticker.pawpawofpatrol.Utils;

/**
 * A sticker on the editor: touch selects it and shows its border and resize handle, a drag moves
 * it, a drag that starts on the handle (bottom right) resizes it.
 */
public abstract class StickerView extends FrameLayout {

	private final Paint borderPaint = new Paint();
	private final Paint handlePaint = new Paint();
	/**
	 * 24 dp in pixels. The handle's hit area is a square of this side at the bottom right.
	 */
	private final int handleSize;
	private boolean showControls = true;
	private boolean resizing;
	private float lastX, lastY;

	protected StickerView(Context context, View mainView) {
		super(context);
		float density = getResources().getDisplayMetrics().density;
		handleSize = (int) (24 * density);
		// Every sticker starts 120 dp square at the parent's top left.
		int size = (int) (120 * density);
		setLayoutParams(new FrameLayout.LayoutParams(size, size));
		setPadding(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
		addView(mainView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * density);
		borderPaint.setColor(Color.WHITE);
		handlePaint.setColor(Color.rgb(255, 140, 0));
	}

	public void hideButtonAndBorder() {
		showControls = false;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the children, so the border and handle sit on top of the content.
		super.dispatchDraw(canvas);
		if (showControls) {
			int half = handleSize / 2;
			// Inset by half a handle, so the circle centred on the corner stays inside the view.
			canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
			canvas.drawCircle(getWidth() - half, getHeight() - half, half, handlePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				select();
				// Local coordinates choose the mode. At density 3 the handle is 72 px on a 360 px
				// view, so a touch at (300, 300) resizes and one at (280, 300) moves.
				resizing = event.getX() > getWidth() - handleSize && event.getY() > getHeight() - handleSize;
				// Raw screen coordinates are used because the view moves under the finger, which
				// would shift its local coordinates.
				lastX = event.getRawX();
				lastY = event.getRawY();
				return true;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - lastX;
				float dy = event.getRawY() - lastY;
				lastX = event.getRawX();
				lastY = event.getRawY();
				if (resizing) {
					ViewGroup.LayoutParams lp = getLayoutParams();
					// The size never drops below two handles, 144 px at density 3.
					lp.width = Math.max(2 * handleSize, lp.width + (int) dx);
					lp.height = Math.max(2 * handleSize, lp.height + (int) dy);
					setLayoutParams(lp);
				} else {
					setX(getX() + dx);
					setY(getY() + dy);
				}
				return true;
			default:
				// Returning true for every action keeps the rest of the gesture on this view.
				return true;
		}
	}

	/** Shows this sticker's controls, hides those of the others, and makes it the selected one. */
	private void select() {
		// The sticker must be attached to a parent, or this cast and loop fail.
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (parent.getChildAt(i) instanceof StickerView) {
				((StickerView) parent.getChildAt(i)).hideButtonAndBorder();
			}
		}
		showControls = true;
		invalidate();
		// Stickers need distinct ids for Utils.view_id to tell them apart.
		Utils.view_id = getId();
	}
}
