/*
 * NestedScrollView that forwards each scroll position change to one optional ScrollChangeListener.
 * Each call passes the view itself plus the new and old horizontal and vertical offsets.
 */
package com.talnevex.treasure.custom;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import com.talnevex.treasure.listener.ScrollChangeListener;

public class ObservableScrollView extends NestedScrollView {
    // 滚动回调接口
    private ScrollChangeListener scrollListener = null;


    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置滚动接口
     */
    public void setOnScrollObservableListener(ScrollChangeListener listener) {
        // Replaces any earlier listener; passing null stops the callbacks.
        this.scrollListener = listener;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the view's own scroll handling is done before the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, scrolling behaves exactly like a plain NestedScrollView.
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
