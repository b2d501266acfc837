// Stand-in for PhotoView 2.x: an ImageView without zoom. A single tap goes to the photo tap
// listener (x and y as fractions of the view) or else to the click listener; a long press to the
// long-click listener.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class PhotoView extends AppCompatImageView {
    private OnPhotoTapListener photoTapListener;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (photoTapListener != null) {
                    // These are fractions of the view here; PhotoView gives fractions of the shown
                    // photo.
                    photoTapListener.onPhotoTap(PhotoView.this, e.getX() / Math.max(getWidth(), 1),
                            e.getY() / Math.max(getHeight(), 1));
                } else {
                    performClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
