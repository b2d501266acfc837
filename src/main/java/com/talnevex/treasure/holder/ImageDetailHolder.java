/*
 * Caches the image, category text and title text of one inflated item view, each found by id once,
 * so the caller can bind them without repeated lookups.
 */
package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class ImageDetailHolder {

    public ImageView imageView;

    public TextView categoryView;

    public TextView titleView;

    public ImageDetailHolder(View view) {
        imageView = view.findViewById(R.id.item_image_detail_img);
        categoryView = view.findViewById(R.id.item_image_detail_categoryName);
        titleView = view.findViewById(R.id.item_image_detail_title);
    }
}
