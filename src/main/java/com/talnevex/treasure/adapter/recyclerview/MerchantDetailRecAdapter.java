/*
 * Shows a merchant's photo gallery as a list, one image per row, taken from each content entry's
 * full picture URL. convert hands each row to bindItem.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.MerchantDetailBean;

import java.util.List;

public class MerchantDetailRecAdapter extends BaseQuickAdapter<MerchantDetailBean.ItemBean.DataBean.ContentBean,BaseViewHolder> {

    public MerchantDetailRecAdapter(@LayoutRes int layoutResId, @Nullable List<MerchantDetailBean.ItemBean.DataBean.ContentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MerchantDetailBean.ItemBean.DataBean.ContentBean item) {
        bindItem(helper,item);
    }

    /**
     * Only the image is bound. No asBitmap is requested, so Glide picks the decode type from the
     * source itself. Placeholder and error share one drawable, so a failed load looks the same as
     * one still loading.
     */
    protected void bindItem(final BaseViewHolder helper, final MerchantDetailBean.ItemBean.DataBean.ContentBean bean) {
        Glide.with(mContext)
                .load(bean.getFull_pic())
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_merchant_detail_photos_img));
    }
}
