/*
 * Opens the destination screen when a card in the home page's horizontal destination row is
 * tapped, passing the entry's id as a string under "destination_id".
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.DestinationActivity;
import com.talnevex.treasure.bean.HomePageBean;

class DestinationClickListener implements BaseQuickAdapter.OnItemClickListener {
            final HomePageBean.Item.DataBean dataBean;
            final HomePageAdapter homePageAdapter;

            DestinationClickListener(HomePageAdapter homePageAdapter, HomePageBean.Item.DataBean dataBean) {
                this.homePageAdapter = homePageAdapter;
                this.dataBean = dataBean;
            }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read from the captured section, not from the clicked adapter. That
                // section's item list also backs the row's adapter, so position 2 reads the third
                // card's entry.
                int id = this.dataBean.getItem().get(position).getId();
                Intent intent = new Intent(this.homePageAdapter.getContext(), DestinationActivity.class);
                intent.putExtra("destination_id", String.valueOf(id));
                this.homePageAdapter.getContext().startActivity(intent);
            }
        }
