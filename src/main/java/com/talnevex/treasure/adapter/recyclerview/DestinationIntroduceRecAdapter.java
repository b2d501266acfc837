/*
 * Binds destination introduction entries to RecyclerView items, each showing its name as the title
 * and its picture loaded through Glide, with the shared placeholder shown while loading and on
 * failure. The item layout comes from the resource id passed to the constructor and must contain
 * both view ids used in convert.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.DestinationBean;

import java.util.List;

/**
 * 目的地-介绍列表适配器
 */

public class DestinationIntroduceRecAdapter extends BaseQuickAdapter<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean,BaseViewHolder>{
    public DestinationIntroduceRecAdapter(@LayoutRes int layoutResId, @Nullable List<DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DestinationBean.ItemBeanX.DataBean.ItemBean.ListBean item) {
        helper.setText(R.id.item_sub_destination_introduce_title,item.getName());
        Glide.with(mContext).load(item.getPic()).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into((ImageView)helper.getView(R.id.item_sub_destination_introduce_img));
    }
}
