/*
 * Opens RaidersActivity when an entry in the introduction grid is tapped, sending the destination
 * id and name plus the tapped position under "scrollToPosition".
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.RaidersActivity;

/**
 * Raiders item click listener
 */
class DestinationRaidersItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DestinationAdapter destinationAdapter;

    DestinationRaidersItemClickListener(DestinationAdapter destinationAdapter) {
        this.destinationAdapter = destinationAdapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent rIntent = new Intent(destinationAdapter.getContext(), RaidersActivity.class);
        rIntent.putExtra("id", destinationAdapter.destinationId);
        rIntent.putExtra("name", destinationAdapter.destinationName);
        // The position is the index within the grid's own list; for example, tapping the third
        // cell sends 2.
        rIntent.putExtra("scrollToPosition", position);
        destinationAdapter.getContext().startActivity(rIntent);
    }
}
