/*
 * Binds home page master items to RecyclerView cards showing a name and a head image loaded as a
 * bitmap. Margins depend on layout position. The first card gets item_home_destination_first_pos
 * on the left and middle cards get item_home_destination_margin. The last card gets first_pos on
 * both left and right.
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
 * 首页-达人数据适配器
 */

public class HomeMasterRecAdapter extends BaseQuickAdapter<HomePageBean.Item.DataBean.ItemBean,BaseViewHolder> {
    public HomeMasterRecAdapter(@LayoutRes int layoutResId, @Nullable List<HomePageBean.Item.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.Item.DataBean.ItemBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item_sub_home_master_linear);
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        if(helper.getLayoutPosition()==0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0,0,0);
        }
        // With three items, position 2 takes first_pos on both sides while position 1 takes margin
        // on the left only. With one item, this branch overrides the first-item margins set just
        // above.
        if(helper.getLayoutPosition()==getData().size()-1){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0,mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0);
        }else if(helper.getLayoutPosition()!=0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,0,0);
        }
        linearLayout.setLayoutParams(params);
        helper.setText(R.id.item_sub_home_master_name,item.getName());
        Glide.with(mContext).load(item.getPic()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_home_master_headImg));
    }
}
