package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

/**
 * Holds the image, category and title views of an image detail item, looked up once.
 */
public class ImageDetailHolder {

    public ImageView imageView;

    public TextView categoryView;

    public TextView titleView;

    public ImageDetailHolder(View view) {
        imageView = (ImageView) view.findViewById(R.id.item_image_detail_img);
        categoryView = (TextView) view.findViewById(R.id.item_image_detail_categoryName);
        titleView = (TextView) view.findViewById(R.id.item_image_detail_title);
    }
}
