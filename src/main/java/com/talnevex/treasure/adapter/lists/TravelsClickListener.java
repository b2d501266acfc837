/*
 * Handles taps on the vertical travels list on the home page. The tapped entry comes from the
 * clicked adapter and opens a web detail screen with a page template and the entry's id.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.HomePageBean;

class TravelsClickListener implements BaseQuickAdapter.OnItemClickListener {
                final HomePageAdapter homePageAdapter;

                TravelsClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    HomePageBean.Item.DataBean.ItemBean bean = (HomePageBean.Item.DataBean.ItemBean) baseQuickAdapter.getItem(position);
                    // Nothing starts for a null entry.
                    if (bean != null) {
                        String url = "https://cdn.example/H5/appH5/distlvhuo/index.html?id=%s&user_id=%s&token=%s&ios_share=3";
                        String id = String.valueOf(bean.getId());
                        Intent intent = new Intent(this.homePageAdapter.getContext(), DiscoveryDetailWebActivity.class);
                        // The template is passed with its three %s slots unfilled and the id as a
                        // separate string extra; apart from the template, this matches
                        // DreamItemClickListener.
                        intent.putExtra("url", url);
                        intent.putExtra("id", id);
                        this.homePageAdapter.getContext().startActivity(intent);
                    }
                }
            }
