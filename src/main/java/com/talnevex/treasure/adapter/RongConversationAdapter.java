/*
 * Extends RongIM's conversation list adapter so that discussion conversations show their unread
 * state as a reminder only. View creation and all other conversation types are left to the
 * library.
 */
package com.talnevex.treasure.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

public class RongConversationAdapter extends ConversationListAdapter {

    public RongConversationAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View view, int position, UIConversation data) {
        if (data != null) {
            // The unread type is changed before super.bindView so that the library draws this item
            // with the new setting.
            if (data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
                data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
            }
        }
        super.bindView(view, position, data);
    }
}
