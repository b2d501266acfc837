/*
 * Binds user messages into list rows: sender avatar and name, creation time, and a two-part styled
 * text. A delete button per row is registered for child-click callbacks. The list starts empty and
 * is filled through the base adapter.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.MessageAndNotificationBean;
import com.talnevex.treasure.util.SpannableBuilder;
import com.talnevex.treasure.util.TimeFormatter;

public class MessageRecAdapter extends BaseQuickAdapter<MessageAndNotificationBean.ItemBean.DataBean,BaseViewHolder> {

    public MessageRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageAndNotificationBean.ItemBean.DataBean item) {
        bindItem(helper,item);
    }

    /**
     * Every field except the time is read from getContent(), so each bean must carry a non-null
     * content object.
     */
    protected void bindItem(final BaseViewHolder helper, final MessageAndNotificationBean.ItemBean.DataBean bean) {
        Glide.with(mContext)
                .load(bean.getContent().getUser_pic())
                .asBitmap()
                .placeholder(R.mipmap.img_zhanwei375)
                .error(R.mipmap.img_zhanwei375)
                .into((ImageView) helper.getView(R.id.item_message_head_img));
        helper.setText(R.id.item_message_name,bean.getContent().getUser_name());
        // The stored creation time is multiplied by 1000 before formatting. The long literal makes
        // the product a long, so a value like 1,500,000,000 becomes 1,500,000,000,000 instead of
        // overflowing an int.
        helper.setText(R.id.item_message_time,TimeFormatter.format(bean.getCreated_time()*1000L));
        ((TextView)helper.getView(R.id.item_message_content))
                .setText(SpannableBuilder.of(mContext)
                        .append(mContext.getString(R.string.leave_words),R.dimen.taicen_sp_12,R.color.post_hint_color)
                        .append(bean.getContent().getContent(),R.dimen.taicen_sp_12,R.color.secondary_level_character_color_99)
                        .build());
        // Taps on the delete view reach the base adapter's item-child click listener rather than
        // the row's own click, so the host can tell delete apart from opening the message.
        helper.addOnClickListener(R.id.item_message_delete);
    }
}
