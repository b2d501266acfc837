/*
 * Binds a user's collected publications into rows with a title, a view count and a cover picture.
 * convert delegates each row to bindItem.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.PubCollectionBean;

public class PubCollectionRecAdapter extends BaseQuickAdapter<PubCollectionBean.ItemBean.DataBean,BaseViewHolder> {

    public PubCollectionRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PubCollectionBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final PubCollectionBean.ItemBean.DataBean bean) {
        helper.setText(R.id.item_pub_collection_title,bean.getTitle());
        // The count is converted to a String first. Passing a plain int to setText would select
        // the overload that treats it as a string resource id.
        helper.setText(R.id.item_pub_collection_view, String.valueOf(bean.getView()));
        Glide.with(mContext)
                .load(bean.getPic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_pub_collection_img));
    }

}
