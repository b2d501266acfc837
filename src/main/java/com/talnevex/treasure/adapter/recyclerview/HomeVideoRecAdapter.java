/*
 * Binds home video entries into a RecyclerView list: each row gets a title, a duration text and a
 * cover picture. The base adapter calls convert once per visible row and convert delegates to
 * bindItem.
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

public class HomeVideoRecAdapter extends BaseQuickAdapter<HomePageBean.Item.DataBean.ItemBean,BaseViewHolder> {

    public HomeVideoRecAdapter(@LayoutRes int layoutResId, @Nullable List<HomePageBean.Item.DataBean.ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePageBean.Item.DataBean.ItemBean item) {
        bindItem(helper,item);
    }

    /**
     * Text fields are set directly from the bean. The cover goes through Glide with the same
     * drawable as placeholder and error image. asBitmap decodes a static bitmap, so an animated
     * source shows a single frame.
     */
    protected void bindItem(final BaseViewHolder helper, final HomePageBean.Item.DataBean.ItemBean bean) {
        helper.setText(R.id.item_sub_home_video_title,bean.getTitle());
        helper.setText(R.id.item_sub_home_video_time,bean.getVideo_time());
        Glide.with(mContext)
                .load(bean.getPic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_sub_home_video_img));
    }

}
