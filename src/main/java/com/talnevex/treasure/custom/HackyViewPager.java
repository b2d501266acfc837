/*
 * ViewPager that swallows any exception thrown while deciding whether to intercept a touch, and
 * treats it as not intercepting.
 */
package com.talnevex.treasure.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager
        extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            // Returning false leaves the gesture with the child view.
            return false;
        }
    }

}
