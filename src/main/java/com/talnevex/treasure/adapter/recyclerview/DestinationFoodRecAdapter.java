/*
 * Binds destination food entries to cards in a RecyclerView, showing each entry's name and
 * picture. Before binding, convert sets each card's horizontal margins from its layout position.
 * The first and last cards get the first-position dimension at their outer edge, and inner cards
 * get only a leading margin.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DestinationBean;

import java.util.List;

/**
 * 目的地-美食列表适配器
 */

public class DestinationFoodRecAdapter extends BaseQuickAdapter<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean,BaseViewHolder>{
    public DestinationFoodRecAdapter(@LayoutRes int layoutResId, @Nullable List<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item_sub_home_destination_linear);
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // Example with 3 items: position 0 gets a left margin of item_home_destination_first_pos.
        // Position 2 gets item_home_destination_margin on the left and first_pos on the right.
        // Position 1 gets item_home_destination_margin on the left only. With a single item, the
        // last-item branch runs after this one and overwrites it.
        if(helper.getLayoutPosition()==0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0,0,0);
        }
        if(helper.getLayoutPosition()==getData().size()-1){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0);
        }else if(helper.getLayoutPosition()!=0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,0,0);
        }
        linearLayout.setLayoutParams(params);
        helper.setText(R.id.item_sub_home_destination_title,item.getName());
        Glide.with(mContext).load(item.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_home_destination_image));
    }
}
