/*
 * A text watcher that TravelReceivedPostRecAdapter attaches to each row; only afterTextChanged
 * does any work, reporting the new text to the adapter's textChangeListener.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.text.Editable;
import android.text.TextWatcher;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Passes each edit of a row's text to the adapter's text listener with the row's position.
 */
class EditTextWatcher implements TextWatcher {
    final TravelReceivedPostRecAdapter adapter;
    final BaseViewHolder holder;

    EditTextWatcher(TravelReceivedPostRecAdapter adapter, BaseViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The position is read at each edit rather than stored at binding, so it follows the row
        // if items move; the adapter's textChangeListener must be non-null whenever the text
        // changes.
        adapter.textChangeListener.onTextChanged(editable, holder.getLayoutPosition());
    }
}
