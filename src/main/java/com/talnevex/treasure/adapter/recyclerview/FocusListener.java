/*
 * Relays focus gains from one row's text editor to the adapter's index listener, so the host
 * learns which row is being edited.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

class FocusListener implements View.OnFocusChangeListener {
    final TravelReceivedPostRecAdapter adapter;
    final BaseViewHolder holder;

    FocusListener(TravelReceivedPostRecAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus){
            // The position is read when focus arrives, not when the row was bound, so it follows
            // the row's current place. setEditListener must have been called before any editor
            // gains focus.
            adapter.editListener.onIndexSelected(holder.getLayoutPosition());
        }
    }
}
