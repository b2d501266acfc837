/*
 * Binds the home page destination items to RecyclerView cards, showing each item's name and
 * picture. Margins come from layout position. The first card gets a leading margin of
 * item_home_destination_first_pos and middle cards get item_home_destination_margin. The last card
 * gets item_home_destination_margin on the left plus first_pos on the right.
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
import com.talnevex.treasure.bean.HomePageBean;

import java.util.List;

/**
 * 首页-目的地数据适配器
 */

public class HomeDestinationRecAdapter extends BaseQuickAdapter<HomePageBean.Item.DataBean.ItemBean,BaseViewHolder> {
    public HomeDestinationRecAdapter(@LayoutRes int layoutResId, @Nullable List<HomePageBean.Item.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.Item.DataBean.ItemBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item_sub_home_destination_linear);
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // Example with 4 items: positions 0, 1, 2 and 3 take first_pos, margin, margin, then
        // margin plus a right first_pos. For a single item, the last-item case wins because it is
        // checked second.
        if(helper.getLayoutPosition()==0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0,0,0);
        }
        if(helper.getLayoutPosition()==getData().size()-1){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0);
        }else if(helper.getLayoutPosition()!=0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,0,0);
        }
        // Reassigning the params makes the view request a new layout with the changed margins.
        linearLayout.setLayoutParams(params);
        helper.setText(R.id.item_sub_home_destination_title,item.getName());
        Glide.with(mContext).load(item.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_home_destination_image));
    }
}
