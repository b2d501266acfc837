/*
 * Lists guide entries with name, intro and picture. The data passed to the constructor is handed
 * to the base adapter and also kept in a field. clearData empties the list in place for refilling.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.RaidersBean;

import java.util.ArrayList;
import java.util.List;

public class RaidersRecAdapter extends BaseQuickAdapter<RaidersBean.ItemBean.DataBean,BaseViewHolder> {

    private List<RaidersBean.ItemBean.DataBean> items = new ArrayList<>();

    public RaidersRecAdapter(@LayoutRes int layoutResId, @Nullable List<RaidersBean.ItemBean.DataBean> data) {
        super(layoutResId, data);
        this.items = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, RaidersBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

   /**
    * Each row binds two texts and loads its picture through Glide, with a shared placeholder and
    * error drawable.
    */
   protected void bindItem(final BaseViewHolder helper, final RaidersBean.ItemBean.DataBean bean) {
       helper.setText(R.id.item_raiders_name,bean.getName());
       helper.setText(R.id.item_raiders_intro,bean.getIntro());
       Glide.with(mContext)
               .load(bean.getPic())
               .placeholder(R.mipmap.img_zhanwei375)
               .error(R.mipmap.img_zhanwei375)
               .into((ImageView) helper.getView(R.id.item_raiders_img));
   }

    /**
     * Clears whatever list the base adapter holds through getData() and always triggers a full
     * refresh, even if nothing was removed.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

}
