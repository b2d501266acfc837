/*
 * Binds notifications into rows with a title and a formatted creation time. It uses the same bean
 * type as the message list, but only the title and time are read.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.TimeFormatter;

public class NotificationRecAdapter extends BaseQuickAdapter<MessageAndNotificationBean.ItemBean.DataBean,BaseViewHolder> {

    public NotificationRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAndNotificationBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    protected void bindItem(final BaseViewHolder helper, final MessageAndNotificationBean.ItemBean.DataBean bean) {
        helper.setText(R.id.item_notification_title,bean.getContent().getTitle());
        // The creation time is scaled by 1000 in long arithmetic before formatting, as in the
        // message rows.
        helper.setText(R.id.item_notification_time,TimeFormatter.format(bean.getCreated_time()*1000L));
    }

}
