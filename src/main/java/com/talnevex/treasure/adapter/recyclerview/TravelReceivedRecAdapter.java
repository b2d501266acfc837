/*
 * Lists received travel posts with intro, author name and avatar, view count, and a header image.
 * The header image's height comes from the image's reported shape: square, tall or wide. clearData
 * empties the list in place.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.TravelReceivedBean;

import java.util.List;

public class TravelReceivedRecAdapter extends BaseQuickAdapter<TravelReceivedBean.ItemBean.DataBean,BaseViewHolder> {

    /**
     * These heights are assigned to LayoutParams.height, so they are pixel values, not dp.
     */
    private static final int HEIGHT_SQUARE = 345;
    private static final int HEIGHT_WIDE = 230;
    private static final int HEIGHT_TALL =460;

    private List<TravelReceivedBean.ItemBean.DataBean> items;

    public TravelReceivedRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
        this.items = items;
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelReceivedBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    /**
     * Clears the base adapter's live list and always refreshes, even if it was empty.
     */
    public void clearData() {
        getData().clear();
        notifyDataSetChanged();
    }

    protected void bindItem(final BaseViewHolder helper, final TravelReceivedBean.ItemBean.DataBean bean) {
        helper.setText(R.id.item_travels_received_intro,bean.getIntro());
        helper.setText(R.id.item_travels_received_userName,bean.getUser_name());
        helper.setText(R.id.item_travels_received_viewsNum, String.valueOf(bean.getView()));
        Glide.with(mContext)
                .load(bean.getUser_pic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_travels_received_userImg));
        ImageView img = helper.getView(R.id.item_travels_received_headImg);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        // The width and height arrive as strings. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, and a missing img_info fails before the parse.
        int h = Integer.parseInt(bean.getImg_info().getH());
        int w = Integer.parseInt(bean.getImg_info().getW());
        // The three branches cover every pair. For h=600 and w=800, h < w gives 230. For 800 and
        // 600 it gives 460, and for 500 and 500 it gives 345.
        if (h == w){
            layoutParams.height = HEIGHT_SQUARE;
        }else if (h > w){
            layoutParams.height = HEIGHT_TALL;
        }else if (h < w){
            layoutParams.height = HEIGHT_WIDE;
        }
        // Only the height changes and the width from the layout is kept. Setting the params before
        // the Glide load sizes the slot before the image arrives.
        img.setLayoutParams(layoutParams);
        Glide.with(mContext)
                .load(bean.getPic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into(img);
    }
}
