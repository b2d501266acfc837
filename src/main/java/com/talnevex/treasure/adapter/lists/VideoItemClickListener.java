/*
 * Opens the image detail screen for a tapped entry of the home page's video list, copying the
 * entry's title, url, pic, content and id into the intent.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity.ImageDetailActivity;
import com.talnevex.treasure.bean.HomePageBean;

class VideoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
                final HomePageAdapter homePageAdapter;

                VideoItemClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    HomePageBean.Item.DataBean.ItemBean bean = (HomePageBean.Item.DataBean.ItemBean) baseQuickAdapter.getItem(position);
                    // A null entry starts nothing.
                    if (bean != null) {
                        String title = bean.getTitle();
                        String url = bean.getUrl();
                        String pic = bean.getPic();
                        String content = bean.getContent();
                        // Only the id is converted to a string; the other four values are passed
                        // exactly as the entry returns them, nulls included.
                        String id = String.valueOf(bean.getId());
                        Intent intent = new Intent(this.homePageAdapter.getContext(), ImageDetailActivity.class);
                        intent.putExtra("title", title);
                        intent.putExtra("url", url);
                        intent.putExtra("pic", pic);
                        intent.putExtra("content", content);
                        intent.putExtra("id", id);
                        // The activity is started from the adapter's Context, the same one the
                        // home page adapter was built with.
                        this.homePageAdapter.getContext().startActivity(intent);
                    }
                }
            }
