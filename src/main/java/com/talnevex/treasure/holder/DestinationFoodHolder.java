/*
 * Looks up the title, "more" icon and nested RecyclerView of one inflated item view by id, once,
 * and keeps them in public fields for the caller to bind.
 */
package com.talnevex.treasure.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class DestinationFoodHolder {

    public TextView titleView;//标题

    public ImageView moreView;//更多

    public RecyclerView recyclerView;

    /**
     * Any id missing from the view leaves its field null.
     */
    public DestinationFoodHolder(View view) {
        titleView = view.findViewById(R.id.item_destination_food_title);
        moreView = view.findViewById(R.id.item_destination_food_more);
        recyclerView = view.findViewById(R.id.item_destination_food_recViewId);
    }
}
