/*
 * ViewPager page transformer that shrinks pages vertically as they move away from the center page,
 * down to 0.72 at one page away.
 */
package com.talnevex.treasure.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInPageTransformer implements ViewPager.PageTransformer {
    //最小缩放比例
    private static final float MIN_SCALE = 0.72f;

    @Override
    public void transformPage(View view, float position) {
        // Linear in distance: position 0 gives 1, ±0.5 gives 0.86, and ±1 gives 0.72.
        float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        if (position < 0) {
            view.setScaleY(scaleFactor);
        } else if (position == 0) {
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setScaleY(scaleFactor);
        }
    }
}
