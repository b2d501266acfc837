/*
 * Caches five child views of one inflated item view, two images and three texts, each found by id
 * once so binding code can fill them directly. An id missing from the view leaves its field null.
 */
package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class MasterHolder {

    public ImageView imageView;
    public ImageView headView;
    public TextView nameView;
    public TextView categoryView;
    public TextView introView;

    public MasterHolder(View view) {
        imageView = view.findViewById(R.id.item_master_img);
        headView = view.findViewById(R.id.item_master_head);
        nameView = view.findViewById(R.id.item_master_name);
        categoryView = view.findViewById(R.id.item_master_category_name);
        introView = view.findViewById(R.id.item_master_intro);
    }
}
