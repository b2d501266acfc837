/*
 * Tapping the travels section's "more" view posts an event with the travel-list key on the default
 * EventBus; a subscriber for that key does the navigation.
 */
package com.talnevex.treasure.adapter.lists;

import android.view.View;

import com.talnevex.treasure.bean.EventBusBean;

import org.greenrobot.eventbus.EventBus;

class TravelsMoreClickListener implements View.OnClickListener {
                final HomePageAdapter homePageAdapter;

                TravelsMoreClickListener(HomePageAdapter homePageAdapter) {
                    this.homePageAdapter = homePageAdapter;
                }

        @Override
        public void onClick(View view) {
                    EventBus.getDefault().post(new EventBusBean("event_bus_skip_to_travel_received_list"));
                }
            }
