/*
 * Caches the nested RecyclerView and title text of one inflated item view, looked up by id once,
 * so binding code reaches them directly.
 */
package com.talnevex.treasure.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class HomeDestinationHolder {

    public RecyclerView recyclerView;

    public TextView titleView;

    public HomeDestinationHolder(View view) {

        recyclerView = view.findViewById(R.id.item_home_destination_recViewId);

        titleView = view.findViewById(R.id.item_home_destination_title);
    }
}
