/*
 * Unlike the other "more" listeners, which post EventBus events, this one starts ImagesActivity
 * directly from the home page adapter's Context.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Intent;
import android.view.View;

import com.talnevex.treasure.activity.ImagesActivity;

class VideoMoreClickListener implements View.OnClickListener {
                final HomePageAdapter homePageAdapter;

                VideoMoreClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onClick(View view) {
                    this.homePageAdapter.getContext().startActivity(new Intent(this.homePageAdapter.getContext(), ImagesActivity.class));
                }
            }
