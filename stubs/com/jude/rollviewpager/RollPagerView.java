// Stand-in for RollViewPager's RollPagerView: a ViewPager in a RelativeLayout that rolls to the next
// page every play delay (0, the default, keeps it still) and wraps after the last page.
package com.jude.rollviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RollPagerView extends RelativeLayout {
    private final ViewPager viewPager;
    private HintView hintView;
    private int playDelay;

    /**
     * The roll goes on while the user touches the pager; RollPagerView holds it back after a
     * recent touch.
     */
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        schedule();
    }

    public void setHintView(HintView hintView) {
        // The hint view is only kept and never shown; RollPagerView adds it over the pages as the
        // indicator.
        this.hintView = hintView;
    }

    public void setPlayDelay(int delay) {
        playDelay = delay;
        schedule();
    }

    private void schedule() {
        removeCallbacks(roll);
        if (playDelay > 0 && viewPager.getAdapter() != null) {
            postDelayed(roll, playDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
