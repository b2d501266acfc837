/*
 * Opens the master detail screen for a tapped row, passing the id of the row the fragment's
 * adapter holds at that position.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talnevex.treasure.activity.MasterDetailActivity;
import com.talnevex.treasure.bean.MasterListBean;

class MasterItemClickListener implements AdapterView.OnItemClickListener {
    final MasterFragment fragment;

    MasterItemClickListener(MasterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        MasterListBean.ItemBean.DataBean itemBean = fragment.adapter.getItem(position);
        int id = itemBean.getId();
        Intent intent = new Intent(fragment.getActivity(), MasterDetailActivity.class);
        // The id is sent as an int extra, whereas the discovery and travel screens send theirs as
        // a string.
        intent.putExtra("id",id);
        fragment.startActivity(intent);
    }
}
