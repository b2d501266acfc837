/*
 * Binds the content blocks of a master's detail page, each an optional text intro followed by an
 * optional picture. The picture's height is picked from its reported w and h. A tap on the picture
 * goes through MasterDetailClickListener to the ItemClickListener set here, with the block's
 * position.
 */
package com.talnevex.treasure.adapter.lists;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseListAdapter;
import com.talnevex.treasure.bean.MasterDetailBean;
import com.talnevex.treasure.holder.MasterDetailHolder;
import com.talnevex.treasure.listener.ItemClickListener;
import com.talnevex.treasure.util.DensityUtil;

public class MasterDetailAdapter extends BaseListAdapter<MasterDetailBean.ItemBean.DataBean.ContentBean> {

    /**
     * Read at click time by MasterDetailClickListener, so it may be set before or after binding
     * but must be set before the first picture tap.
     */
    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    ItemClickListener listener;

    public MasterDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MasterDetailHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_master_detail, parent, false);
            holder = new MasterDetailHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MasterDetailHolder) convertView.getTag();
        }
        MasterDetailBean.ItemBean.DataBean.ContentBean dataBean = getItem(position);
        if (dataBean != null) {
            // Null and empty text both hide the intro with GONE, so it takes no space in the row.
            if (dataBean.getInfo() != null && !TextUtils.isEmpty(dataBean.getInfo())) {
                holder.introView.setVisibility(View.VISIBLE);
                holder.introView.setText(dataBean.getInfo());
            } else {
                holder.introView.setVisibility(View.GONE);
            }
            // The cast holds only while the intro's parent in item_master_detail is a
            // LinearLayout.
            LinearLayout.LayoutParams introParams = (LinearLayout.LayoutParams) holder.introView.getLayoutParams();
            ViewGroup.LayoutParams picParams = holder.introPicView.getLayoutParams();
            if (dataBean.getFull_pic() != null && !TextUtils.isEmpty(dataBean.getFull_pic())) {
                // A 10-pixel bottom margin separates the intro from the picture below it; without
                // a picture the margin drops to 0.
                introParams.setMargins(0, 0, 0, 10);
                holder.introPicView.setVisibility(View.VISIBLE);
                if (dataBean.getImg_info() != null && dataBean.getImg_info().getH() != null && dataBean.getImg_info().getW() != null) {
                    // A non-numeric w or h makes parseInt throw NumberFormatException. Otherwise h
                    // 800 with w 600 counts as portrait and gets 460 dp, equal sides get 345 dp,
                    // and h 600 with w 800 gets 259 dp. Without img_info the height keeps whatever
                    // these params last held.
                    int h = Integer.parseInt(dataBean.getImg_info().getH());
                    int w = Integer.parseInt(dataBean.getImg_info().getW());
                    if (h > w) {
                        picParams.height = DensityUtil.dpToPx(getContext(), 460.0F);
                    } else if (h == w) {
                        picParams.height = DensityUtil.dpToPx(getContext(), 345.0F);
                    } else {
                        picParams.height = DensityUtil.dpToPx(getContext(), 259.0F);
                    }
                }
                Glide.with(getContext())
                        .load(dataBean.getFull_pic())
                        .placeholder(R.mipmap.img_zhanwei375)
                        .error(R.mipmap.img_zhanwei375)
                        .into(holder.introPicView);
            } else {
                introParams.setMargins(0, 0, 0, 0);
                holder.introPicView.setVisibility(View.GONE);
            }
            // The params were edited in place, and setting them back applies the new margin and
            // height.
            holder.introView.setLayoutParams(introParams);
            holder.introPicView.setLayoutParams(picParams);

            holder.introPicView.setOnClickListener(new MasterDetailClickListener(this, position));
        }
        return convertView;
    }
}
