/*
 * Binds each entry of an image detail list into an inflated row, reusing a holder cached in the
 * view's tag. Each row shows a picture, a title and a category/duration label from the entry.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.ImageDetailBean;
import com.talnevex.treasure.holder.ImageDetailHolder;

public class ImageDetailAdapter extends BaseListAdapter<ImageDetailBean.ItemBean.DataBean.ListBean> {

    public ImageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageDetailHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_image_detail, parent, false);
            holder = new ImageDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageDetailHolder) convertView.getTag();
        }
        ImageDetailBean.ItemBean.DataBean.ListBean dataBean = getItem(position);
        if (dataBean != null) {
            // Glide shows the same placeholder while loading and if the load fails. A null pic
            // skips the load, leaving whatever the recycled row last showed.
            if (dataBean.getPic() != null) {
                Glide.with(getContext())
                        .load(dataBean.getPic())
                        .placeholder(R.mipmap.img_zhanwei375)
                        .error(R.mipmap.img_zhanwei375)
                        .into(holder.imageView);
            }
            if (dataBean.getTitle() != null) {
                holder.titleView.setText(dataBean.getTitle());
            }
            // The label is written only when both parts are present, joined with a slash: "Nature"
            // and "03:20" give "Nature/03:20".
            if (dataBean.getVideo_time() != null && dataBean.getCategory_name() != null) {
                holder.categoryView.setText(dataBean.getCategory_name() + "/" + dataBean.getVideo_time());
            }
        }
        return convertView;
    }
}
