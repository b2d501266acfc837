/*
 * Keeps the image, title and time views of one inflated list item, found once by id, for the
 * caller to fill on each bind.
 */
package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class ImageHolder {

    public ImageView imageView;
    public TextView titleView;
    public TextView timeView;

    public ImageHolder(View view) {
        imageView = view.findViewById(R.id.item_image_img);
        titleView = view.findViewById(R.id.item_image_title);
        timeView = view.findViewById(R.id.item_image_time);
    }
}
