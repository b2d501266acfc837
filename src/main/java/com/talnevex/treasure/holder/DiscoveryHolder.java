/*
 * Keeps the image, title and intro views of one inflated list item, found by id once, so the
 * caller can bind them repeatedly without new lookups.
 */
package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class DiscoveryHolder {

    public ImageView imageView;
    public TextView titleView;
    public TextView introView;

    public DiscoveryHolder(View view) {
        imageView = view.findViewById(R.id.item_discovery_head);
        titleView = view.findViewById(R.id.item_discovery_title);
        introView = view.findViewById(R.id.item_discovery_intro);
    }
}
