/*
 * Binds home page dream items to RecyclerView rows, filling the title, intro, a publish time and a
 * view count, and loading the picture as a bitmap through Glide.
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
 * 首页-梦想列表适配器
 */

public class HomeDreamRecAdapter extends BaseQuickAdapter<HomePageBean.Item.DataBean.ItemBean,BaseViewHolder> {
    public HomeDreamRecAdapter(@LayoutRes int layoutResId, @Nullable List<HomePageBean.Item.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.Item.DataBean.ItemBean item) {
        helper.setText(R.id.item_sub_home_dream_title,item.getTitle());
        helper.setText(R.id.item_sub_home_dream_intro,item.getIntro());
        // The time text is shown with 发布 appended directly, with no separator.
        helper.setText(R.id.item_sub_home_dream_time,item.getTime()+"发布");
        // String.valueOf is needed because an int argument would select the setText overload that
        // treats the number as a string resource id.
        helper.setText(R.id.item_sub_home_dream_view,String.valueOf(item.getView()));
        Glide.with(mContext).load(item.getPic()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView) helper.getView(R.id.item_sub_home_dream_img));
    }
}
