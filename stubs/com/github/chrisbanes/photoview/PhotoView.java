// Small replacement for the PhotoView library, which no registry here serves: an ImageView that
// scales on a pinch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScaleX(getScaleX() * detector.getScaleFactor());
                setScaleY(getScaleX());
                return true;
            }
        });
    }

    /**
     * Pinch only; PhotoView itself also zooms on a double tap and pans a zoomed image.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }
}
