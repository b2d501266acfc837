/*
 * Stores the intro text and intro picture of one inflated item view, each looked up by id once, so
 * the caller can bind them directly.
 */
package com.talnevex.treasure.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;

public class MasterDetailHolder {

    public ImageView introPicView;
    public TextView  introView;

    public MasterDetailHolder(View view) {

        introView = view.findViewById(R.id.item_master_detail_introText);
        introPicView = view.findViewById(R.id.item_master_detail_introPic);
    }
}
