/*
 * Opens the discovery detail web screen for a tapped row, reading that row from the fragment's
 * adapter by its position.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.DiscoveryListBean;

class DiscoveryItemClickListener implements AdapterView.OnItemClickListener {
    final DiscoveryFragment fragment;

    DiscoveryItemClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        DiscoveryListBean.ItemBean.DataBean item = fragment.adapter.getItem(position);
        // If the adapter has no item at that position, the tap does nothing.
        if (item != null) {
            int id = item.getId();
            Intent intent = new Intent(fragment.getActivity(), DiscoveryDetailWebActivity.class);
            // The url extra is a template with placeholders for id, user id and token plus a share
            // flag. The row id is sent separately in the id extra, as a string.
            intent.putExtra("url", "https://static.example/H5/appH5/dist/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
            intent.putExtra("id", String.valueOf(id));
            fragment.startActivity(intent);
        }
    }
}
