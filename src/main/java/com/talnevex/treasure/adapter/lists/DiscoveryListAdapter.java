/*
 * Fills a ListView of discovery articles that use one layout, each row showing the item's title,
 * intro text and a picture loaded by Glide. Row views are recycled through a DiscoveryHolder
 * stored as the view tag.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.DiscoveryListBean;
import com.talnevex.treasure.holder.DiscoveryHolder;

/**
 * @Title: DiscoveryListAdapter
 */

public class DiscoveryListAdapter extends BaseListAdapter<DiscoveryListBean.ItemBean.DataBean> {
    public DiscoveryListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DiscoveryHolder discoveryHolder;
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.item_discovery, parent, false);
            discoveryHolder = new DiscoveryHolder(convertView);
            convertView.setTag(discoveryHolder);

        } else {
            discoveryHolder = (DiscoveryHolder) convertView.getTag();
        }
        DiscoveryListBean.ItemBean.DataBean itemBean = getItem(position);
        // A null item leaves a recycled row showing the previous item's content.
        if (itemBean != null) {
            discoveryHolder.titleView.setText(itemBean.getTitle());
            discoveryHolder.introView.setText(itemBean.getIntro());
            // Glide loads the picture as a bitmap and shows the same placeholder image while
            // loading and on failure. Loading into the holder's ImageView lets Glide replace the
            // earlier request when the row is reused.
            com.bumptech.glide.Glide.with(getContext()).load(itemBean.getPic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375)
                    .into(discoveryHolder.imageView);
        }
        return convertView;
    }
}
