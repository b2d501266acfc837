/*
 * Opens the resource detail web page for a tapped service information row. It reads the row from
 * the clicked adapter and uses the fragment only to start the activity.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.bean.ServiceInformationBean;

class ServiceInfoItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ServiceInformationFragment fragment;

    ServiceInfoItemClickListener(ServiceInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The cast expects the adapter to hold service information rows; a null item leaves the
        // tap without effect.
        ServiceInformationBean.ItemBean.DataBean item = (ServiceInformationBean.ItemBean.DataBean) baseQuickAdapter.getItem(position);
        if (item != null) {
            int id = item.getId();
            Logger.t("ServiceInformationFragment").d(id);
            Intent intent = new Intent(fragment.getActivity(), DiscoveryDetailWebActivity.class);
            // This is the same page template that MessageFragment uses for dream comments. The row
            // id is sent separately in the id extra, as a string.
            intent.putExtra("url", "https://static.example/H5/appH5/distziyuan/index.html?id=%s&user_id=%s&token=%s&ios_share=3");
            intent.putExtra("id", String.valueOf(id));
            fragment.startActivity(intent);
        }
    }
}
