/*
 * Tapping the dream section's "more" view posts an event with the resource-list key on the default
 * EventBus; whichever subscriber handles that key does the navigation.
 */
package com.talnevex.treasure.adapter.lists;

import android.view.View;

import com.talnevex.treasure.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

class DreamMoreClickListener implements View.OnClickListener {
                final HomePageAdapter homePageAdapter;

                DreamMoreClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onClick(View view) {
                    EventBus.getDefault().post(new EventBusBean("event_bus_skip_to_resource_list"));
                }
            }
