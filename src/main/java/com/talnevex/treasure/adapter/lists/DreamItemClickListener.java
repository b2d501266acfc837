/*
 * Handles taps on rows of the home page's dream section. The tapped entry is read from the clicked
 * adapter and, if present, starts a web detail screen with a page template and the entry's id.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.HomePageBean;

class DreamItemClickListener implements BaseQuickAdapter.OnItemClickListener {
                final HomePageAdapter homePageAdapter;

                DreamItemClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    HomePageBean.Item.DataBean.ItemBean bean = (HomePageBean.Item.DataBean.ItemBean) baseQuickAdapter.getItem(position);
                    // A null entry starts nothing, so a position with no entry behind it is
                    // ignored.
                    if (bean != null) {
                        String url = "https://cdn.example/H5/appH5/distziyuan/index.html?id=%s&user_id=%s&token=%s&ios_share=3";
                        String id = String.valueOf(bean.getId());
                        Intent intent = new Intent(this.homePageAdapter.getContext(), DiscoveryDetailWebActivity.class);
                        // The template is stored as is, with its three %s slots unfilled, and the
                        // id travels separately under "id" as a string.
                        intent.putExtra("url", url);
                        intent.putExtra("id", id);
                        this.homePageAdapter.getContext().startActivity(intent);
                    }
                }
            }
