/*
 * Binds home page travel notes to RecyclerView rows with a title, an intro, a browse count, a
 * collection count and a picture loaded as a bitmap through Glide.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.HomePageBean;

import java.util.List;

/**
 * 首页-游记数据适配器
 */

public class HomeTravelsRecAdapter extends BaseQuickAdapter<HomePageBean.Item.DataBean.ItemBean,BaseViewHolder> {
    public HomeTravelsRecAdapter(@LayoutRes int layoutResId, @Nullable List<HomePageBean.Item.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.Item.DataBean.ItemBean item) {
        helper.setText(R.id.item_sub_home_travels_title,item.getTitle());
        helper.setText(R.id.item_sub_home_travels_intro,item.getIntro());
        // Both counts pass through String.valueOf so setText receives text rather than an int that
        // would be taken as a resource id; a count of 0 shows as 0.
        helper.setText(R.id.item_sub_home_travels_browseNum,String.valueOf(item.getView()));
        helper.setText(R.id.item_sub_home_travels_collectionNum,String.valueOf(item.getCollection()));
        Glide.with(mContext).load(item.getPic()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_home_travels_img));
    }
}
