/*
 * Callback that receives an ObservableScrollView with its current x and y scroll offsets and the
 * previous ones.
 */
package com.talnevex.treasure.listener;

import com.talnevex.treasure.custom.ObservableScrollView;

public interface ScrollChangeListener {

    /**
     * ScrollView的滚动回调
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y,
                         int oldx, int oldy);
}
