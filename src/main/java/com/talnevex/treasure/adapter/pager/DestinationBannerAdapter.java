/*
 * Supplies view pager pages for the destination banner, one page per extension item, each showing
 * a rounded image and a title. Pages are inflated on demand in instantiateItem, added to the
 * container and returned as their own key object. That is why isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.talnevex.treasure.adapter.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DestinationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地-banner适配器
 */

public class DestinationBannerAdapter extends PagerAdapter {
    private List<DestinationBean.ItemBeanX.DataBean.ExtensionBean> items=new ArrayList<>();

    /**
     * The caller's list is held by reference, so later changes to it reach the pager only after
     * the adapter is notified of them.
     */
    public DestinationBannerAdapter(List<DestinationBean.ItemBeanX.DataBean.ExtensionBean> items) {
        this.items = items;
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
        DestinationBean.ItemBeanX.DataBean.ExtensionBean extension=items.get(position);
        Context context=container.getContext();
        // Inflating with a null parent means the root's layout parameters from the item layout are
        // not applied; the view is attached by addView below.
        View view= LayoutInflater.from(context).inflate(R.layout.item_destination_banner,null);
        SelectableRoundedImageView img= view.findViewById(R.id.item_destination_banner_img);
        TextView title= view.findViewById(R.id.item_destination_banner_title);
        // A null picture or title leaves the image or text view at its layout default.
        if(extension.getPic()!=null){
            Glide.with(context).load(extension.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(img);
        }
        if(extension.getTitle()!=null){
            title.setText(extension.getTitle());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
}
