/*
 * Opens MerchantDetailActivity for a tapped hotel entry, using the same "delicacy_id" extra key as
 * the food listener, so the detail screen receives hotels and food the same way.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.MerchantDetailActivity;
import com.talnevex.treasure.bean.DestinationBean;

/**
 * Hotel item click listener
 */
class HotelItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DestinationAdapter destinationAdapter;
    final DestinationBean.ItemBeanX.DataBean.ItemBean item;

    HotelItemClickListener(DestinationAdapter destinationAdapter, DestinationBean.ItemBeanX.DataBean.ItemBean item) {
        this.destinationAdapter = destinationAdapter;
        this.item = item;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent hotelIntent = new Intent(destinationAdapter.getContext(), MerchantDetailActivity.class);
        // The position indexes item.getList(), the list handed to the hotel sub-adapter; for
        // example, tapping the second hotel sends the id at index 1.
        hotelIntent.putExtra("delicacy_id", String.valueOf(item.getList().get(position).getId()));
        destinationAdapter.getContext().startActivity(hotelIntent);
    }
}
