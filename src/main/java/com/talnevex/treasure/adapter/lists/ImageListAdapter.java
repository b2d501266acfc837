/*
 * Fills each row of an image list from an ImageListBean entry, creating the holder on first
 * inflation and reading it back from the tag when the list recycles a row.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.ImageListBean;
import com.talnevex.treasure.holder.ImageHolder;

public class ImageListAdapter extends BaseListAdapter<ImageListBean.ItemBean.DataBean> {

    public ImageListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_image, parent, false);
            holder = new ImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageHolder) convertView.getTag();
        }
        ImageListBean.ItemBean.DataBean dataBean = getItem(position);
        if (dataBean != null) {
            // Each field is written only when non-null; a null field leaves whatever text or image
            // the recycled row held for its previous entry.
            if (dataBean.getTitle() != null) {
                holder.titleView.setText(dataBean.getTitle());
            }
            if (dataBean.getPic() != null) {
                // The same placeholder covers both loading and failed loads, so a broken link
                // still shows an image in the slot.
                Glide.with(getContext())
                        .load(dataBean.getPic())
                        .placeholder(R.mipmap.img_zhanwei375)
                        .error(R.mipmap.img_zhanwei375)
                        .into(holder.imageView);
            }
            if (dataBean.getVideo_time() != null) {
                holder.timeView.setText(dataBean.getVideo_time());
            }
        }
        return convertView;
    }
}
