/*
 * Provides the home page banner pages for a view pager, one image page per item, loading each
 * picture with Glide. Each image gets a BannerClickListener that opens the item's URL. The items
 * field is package-private so that listener can read the URL for its position at click time.
 */
package com.talnevex.treasure.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.HomePageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-banner数据适配器
 */

public class HomeBannerAdapter extends PagerAdapter {
    List<HomePageBean.Item.DataBean.ItemBean> items=new ArrayList<>();

    public HomeBannerAdapter(List<HomePageBean.Item.DataBean.ItemBean> items){
        this.items=items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context=container.getContext();
        View view= LayoutInflater.from(context).inflate(R.layout.item_home_banner_img,null);
        ImageView img_banner= view.findViewById(R.id.item_home_banner_imgId);
        // An item without a picture keeps the layout's image but still gets a click listener.
        if(items.get(position).getPic()!=null){
            Glide.with(context).load(items.get(position).getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(img_banner);
        }
        container.addView(view);
        // The listener is given the adapter itself, not the item, so it looks up its position in
        // the current list when tapped.
        img_banner.setOnClickListener(new BannerClickListener(this,context,position));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);

    }

}
