/*
 * Feeds the destination banner to a looping RollPagerView, one page per extension item, each
 * showing a rounded image and a title. The base class gets the real item count from getRealCount
 * and a page for a position from getView. getView only builds and returns the view and does not
 * add it to the container.
 */
package com.talnevex.treasure.adapter.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DestinationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 目的地banner-RollPagerView适配器
 */

public class RollBannerAdapter extends LoopPagerAdapter {
    private List<DestinationBean.ItemBeanX.DataBean.ExtensionBean> items=new ArrayList<>();
    public RollBannerAdapter(RollPagerView viewPager,List<DestinationBean.ItemBeanX.DataBean.ExtensionBean> items) {
        super(viewPager);
        this.items=items;
    }

    @Override
    public int getRealCount() {
        return items.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        DestinationBean.ItemBeanX.DataBean.ExtensionBean extension=items.get(position);
        Context context=container.getContext();
        // The view is inflated against the container without attaching it, so the root's layout
        // parameters are resolved for that container.
        View view= LayoutInflater.from(context).inflate(R.layout.item_destination_banner,container,false);
        SelectableRoundedImageView img= view.findViewById(R.id.item_destination_banner_img);
        TextView title= view.findViewById(R.id.item_destination_banner_title);
        // A null picture or title is skipped, leaving the layout defaults.
        if(extension.getPic()!=null){
            Glide.with(context).load(extension.getPic()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(img);
        }
        if(extension.getTitle()!=null){
            title.setText(extension.getTitle());
        }
        return view;
    }
}
