/*
 * Binds master entries to rows of a list view, reusing rows through a view holder kept in each
 * row's tag. Each row shows the entry's intro, name and category, and loads a picture and a head
 * image with Glide.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.MasterListBean;
import com.talnevex.treasure.holder.MasterHolder;

/**
 * 达人列表页适配器
 */

public class MasterListAdapter extends BaseListAdapter<MasterListBean.ItemBean.DataBean> {
    public MasterListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MasterHolder masterHolder=null;
        // With no row to recycle, a new one is inflated without attaching it to parent, and its
        // holder is stored as the tag so later calls can skip the view lookups.
        if(convertView==null){
            convertView=getInflater().inflate(R.layout.item_master,parent,false);
            masterHolder=new MasterHolder(convertView);
            convertView.setTag(masterHolder);
        }else{
            masterHolder=(MasterHolder)convertView.getTag();
        }
        MasterListBean.ItemBean.DataBean data=getItem(position);
        // A null item skips all binding, so a recycled row keeps showing its previous content.
        if(data!=null){
            masterHolder.introView.setText(data.getIntro());
            masterHolder.nameView.setText(data.getName());
            masterHolder.categoryView.setText(data.getCategory_name());
            Glide.with(getContext()).load(data.getPic()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(masterHolder.imageView);
            Glide.with(getContext()).load(data.getHead()).asBitmap().placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(masterHolder.headView);
        }
        return convertView;
    }
}
