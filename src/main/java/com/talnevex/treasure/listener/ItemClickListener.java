/*
 * Callback that receives the clicked View together with its int position.
 */
package com.talnevex.treasure.listener;

import android.view.View;

public interface ItemClickListener {

    void onItemClick(View view, int position);
}
