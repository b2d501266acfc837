/*
 * Opens NearbyMerchantActivity for the adapter's destination with type "hotel", reading
 * destinationId when clicked, so a null id is sent if setDestinationId was never called.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.talnevex.treasure.activity.NearbyMerchantActivity;

/**
 * Hotel nearby click listener
 */
class HotelNearbyClickListener implements View.OnClickListener {
    final DestinationAdapter destinationAdapter;

    HotelNearbyClickListener(DestinationAdapter destinationAdapter) {
        this.destinationAdapter = destinationAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent hotelIntent = new Intent(destinationAdapter.getContext(), NearbyMerchantActivity.class);
        hotelIntent.putExtra("destination_id", destinationAdapter.destinationId);
        // This extra is the only difference from the food listener.
        hotelIntent.putExtra("type", "hotel");
        destinationAdapter.getContext().startActivity(hotelIntent);
    }
}
