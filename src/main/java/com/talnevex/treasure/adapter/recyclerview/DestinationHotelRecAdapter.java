/*
 * Binds destination hotel entries to cards in a RecyclerView, showing a name, a picture and an
 * attention count framed by two string resources. Margins follow the same first, last and middle
 * rule as the other horizontal destination lists. The one difference is that the last card's left
 * margin uses item_sub_destination_hotel_margin.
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
 * 目的地-酒店列表适配器
 */

public class DestinationHotelRecAdapter extends BaseQuickAdapter<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean,BaseViewHolder>{
    public DestinationHotelRecAdapter(@LayoutRes int layoutResId, @Nullable List<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean item) {
        LinearLayout linearLayout = helper.getView(R.id.item_sub_destination_hotel_layout);
        RecyclerView.LayoutParams params= (RecyclerView.LayoutParams) linearLayout.getLayoutParams();
        // Margins are changed on the layout params the view already holds. With one item, the
        // last-item branch below replaces the first-item margins.
        if(helper.getLayoutPosition()==0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0,0,0);
        }
        if(helper.getLayoutPosition()==getData().size()-1){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_sub_destination_hotel_margin),0,mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_first_pos),0);
        }else if(helper.getLayoutPosition()!=0){
            params.setMargins(mContext.getResources().getDimensionPixelOffset(R.dimen.item_home_destination_margin),0,0,0);
        }
        helper.setText(R.id.item_sub_destination_hotel_title,item.getName());
        // The text is built by concatenation: the first-half string, then the value of getView,
        // then the last-half string.
        helper.setText(R.id.item_sub_destination_hotel_attentionNum,mContext.getString(R.string.attention_num_first_half)+item.getView()+mContext.getString(R.string.attention_num_last_half));
        Glide.with(mContext).load(item.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_destination_hotel_image));
    }
}
