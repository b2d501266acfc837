/*
 * Shows a grid of picked image URLs for a post being written, each with a delete target. It
 * reports one more position than there are loaded images.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;

public class PostDemandRecAdapter extends BaseQuickAdapter<String,BaseViewHolder> {


    public PostDemandRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final String url) {
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_post_demand_img));
        // The delete view is registered for child-click callbacks, so the host removes the URL at
        // that position.
        helper.addOnClickListener(R.id.item_post_demand_delete);
    }

    // One extra position beyond the loaded images
    @Override
    public int getItemCount() {
        // With 3 URLs loaded this returns 4. An empty list still reports 1.
        return mData.size()+1;
    }
}
