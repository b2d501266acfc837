/*
 * Callback that receives only the long-pressed View and returns nothing.
 */
package com.talnevex.treasure.listener;

import android.view.View;

public interface PhotoLongClickListener  {

    /**
     * 长按事件
     */
    void onPhotoLongClick(View view);
}
