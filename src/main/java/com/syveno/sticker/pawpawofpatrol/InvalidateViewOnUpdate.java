/*
 * Redraws a view on every update of the ValueAnimator it is attached to. The view is held through
 * a weak reference, so the listener does not keep it alive, and updates after the view is
 * collected do nothing.
 */
package com.syveno.sticker.pawpawofpatrol;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.view.View;

import java.lang.ref.WeakReference;

@SuppressLint("NewApi")
public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(final View view) {
        viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(final ValueAnimator animation) {
        final View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }

}
