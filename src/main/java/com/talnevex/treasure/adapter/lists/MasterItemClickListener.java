/*
 * Opens the master detail screen for a tapped entry in the home page's horizontal master row.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.MasterDetailActivity;
import com.talnevex.treasure.bean.HomePageBean;

class MasterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
                final HomePageAdapter homePageAdapter;

                MasterItemClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    HomePageBean.Item.DataBean.ItemBean bean = (HomePageBean.Item.DataBean.ItemBean) adapter.getItem(position);
                    Intent intent = new Intent(this.homePageAdapter.getContext(), MasterDetailActivity.class);
                    // A null entry still starts the screen, only without an "id" extra. The id is
                    // passed in its own type rather than converted to a string as the other
                    // listeners do.
                    if (bean != null) {
                        intent.putExtra("id", bean.getId());
                    }
                    this.homePageAdapter.getContext().startActivity(intent);
                }
            }
