/*
 * Finds the UltraViewPager banner in an inflated item view once and exposes it so the caller can
 * configure and fill it.
 */
package com.talnevex.treasure.holder;

import android.view.View;

import com.talnevex.treasure.R;
import com.tmall.ultraviewpager.UltraViewPager;

public class HomeBannerHolder {

    public UltraViewPager bannerView;

    public HomeBannerHolder(View view) {
        bannerView = view.findViewById(R.id.item_home_banner_ultraViewPager);
    }
}
