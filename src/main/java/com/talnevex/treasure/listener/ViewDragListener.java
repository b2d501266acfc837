/*
 * Callback that receives a View and two float coordinates, x and y.
 */
package com.talnevex.treasure.listener;

import android.view.View;

public interface ViewDragListener {

    void onViewDrag(View view, float x, float y);

}
