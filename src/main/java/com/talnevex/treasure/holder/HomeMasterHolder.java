/*
 * Holds the title, inner RecyclerView and "more" icon of one inflated item view, each found by id
 * once, so an adapter can bind them and attach listeners without searching again.
 */
package com.talnevex.treasure.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class HomeMasterHolder {

    public TextView titleView;

    public RecyclerView recyclerView;

    public ImageView moreView;

    public HomeMasterHolder(View view) {
        titleView = view.findViewById(R.id.item_home_master_title);
        recyclerView = view.findViewById(R.id.item_home_master_recViewId);
        moreView = view.findViewById(R.id.item_home_master_more);
    }
}
