/*
 * Lists nearby merchants with name, address and picture, and exposes each row's phone view as a
 * child-click target. clearData empties the shown list in place so the adapter can be refilled.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.NearbyMerchantBean;

import java.util.List;

public class NearbyMerchantRecAdapter extends BaseQuickAdapter<NearbyMerchantBean.ItemBean.DataBean,BaseViewHolder> {

    public NearbyMerchantRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NearbyMerchantBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final NearbyMerchantBean.ItemBean.DataBean bean) {
        helper.setText(R.id.item_nearby_merchant_name,bean.getName());
        helper.setText(R.id.item_nearby_merchant_address,bean.getAdd());
        Glide.with(mContext)
                .load(bean.getPic())
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_nearby_merchant_img));
        helper.addOnClickListener(R.id.item_nearby_merchant_phone);
    }

    /**
     * getData() is the adapter's live list, so clearing it empties what the RecyclerView shows.
     * The refresh runs even when the list was already empty.
     */
    public void clearData() {
        List<NearbyMerchantBean.ItemBean.DataBean> nearby_merchants = getData();
        if (nearby_merchants.size() > 0){
            nearby_merchants.clear();
        }
        notifyDataSetChanged();
    }
}
