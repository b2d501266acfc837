/*
 * Binds service information articles into rows with a title, an intro, a publish-time label, a
 * view count and a picture. clearData empties the shown list and refreshes only when it actually
 * removed rows.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.ServiceInformationBean;

import java.util.List;

public class ServiceInformationRecAdapter extends BaseQuickAdapter<ServiceInformationBean.ItemBean.DataBean,BaseViewHolder> {

    public ServiceInformationRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceInformationBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final ServiceInformationBean.ItemBean.DataBean bean) {
        helper.setText(R.id.item_sub_home_dream_title,bean.getTitle());
        helper.setText(R.id.item_sub_home_dream_intro,bean.getIntro());
        // The raw created-time value is shown as it arrives, with a fixed suffix appended. No date
        // formatting is applied here.
        helper.setText(R.id.item_sub_home_dream_time,bean.getCreated_time() +
                "发布");
        // String.valueOf keeps setText from treating the count as a string resource id.
        helper.setText(R.id.item_sub_home_dream_view, String.valueOf(bean.getView()));
        Glide.with(mContext)
                .load(bean.getPic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_sub_home_dream_img));
    }

    /**
     * Unlike the other adapters' clearData, an already empty list causes no notifyDataSetChanged
     * call.
     */
    public void clearData() {
        List<ServiceInformationBean.ItemBean.DataBean> service_informations = getData();
        if (service_informations.size() > 0){
            service_informations.clear();
            notifyDataSetChanged();
        }
    }
}
