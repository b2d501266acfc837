/*
 * Opens NearbyMerchantActivity for the adapter's destination, reading destinationId at click time
 * and sending it with type "food".
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.talnevex.treasure.activity.NearbyMerchantActivity;

/**
 * Food nearby click listener
 */
class FoodNearbyClickListener implements View.OnClickListener {
    final DestinationAdapter destinationAdapter;

    FoodNearbyClickListener(DestinationAdapter destinationAdapter) {
        this.destinationAdapter = destinationAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent foodIntent = new Intent(destinationAdapter.getContext(), NearbyMerchantActivity.class);
        foodIntent.putExtra("destination_id", destinationAdapter.destinationId);
        // The hotel counterpart sends "hotel" under this same key, and nothing else differs
        // between the two.
        foodIntent.putExtra("type", "food");
        destinationAdapter.getContext().startActivity(foodIntent);
    }
}
