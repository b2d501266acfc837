/*
 * Opens MerchantDetailActivity for a tapped food entry, sending that entry's id as a string under
 * the "delicacy_id" extra.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.MerchantDetailActivity;
import com.talnevex.treasure.bean.DestinationBean;

/**
 * Food item click listener
 */
class FoodItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DestinationAdapter destinationAdapter;
    /**
     * The section item captured when the row was bound; its list supplies the tapped entry.
     */
    final DestinationBean.ItemBeanX.DataBean.ItemBean item;

    FoodItemClickListener(DestinationAdapter destinationAdapter, DestinationBean.ItemBeanX.DataBean.ItemBean item) {
        this.destinationAdapter = destinationAdapter;
        this.item = item;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent foodIntent = new Intent(destinationAdapter.getContext(), MerchantDetailActivity.class);
        // The position indexes item.getList(), the same list given to the food sub-adapter, so a
        // tap on entry 0 with id 15 sends "15".
        foodIntent.putExtra("delicacy_id", String.valueOf(item.getList().get(position).getId()));
        destinationAdapter.getContext().startActivity(foodIntent);
    }
}
