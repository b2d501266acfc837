/*
 * Opens RaidersActivity for the adapter's destination when the More view of an introduction row is
 * clicked, passing the id and name as extras. Both are read at click time, so later setter calls
 * on the adapter take effect.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.talnevex.treasure.activity.RaidersActivity;

/**
 * Raiders click listener
 */
class DestinationRaidersClickListener implements View.OnClickListener {
    final DestinationAdapter destinationAdapter;

    DestinationRaidersClickListener(DestinationAdapter destinationAdapter) {
        this.destinationAdapter = destinationAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent rIntent = new Intent(destinationAdapter.getContext(), RaidersActivity.class);
        rIntent.putExtra("id", destinationAdapter.destinationId);
        rIntent.putExtra("name", destinationAdapter.destinationName);
        destinationAdapter.getContext().startActivity(rIntent);
    }
}
