package com.talnevex.treasure.listener;

import android.content.Context;
import android.view.View;

import com.talnevex.treasure.util.RongUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * Conversation list behaviour: a tap on a portrait opens that user's picture, a long press on it
 * does nothing, clicks and long presses on a conversation keep the chat kit's own handling.
 */
public class ConversationBehaviorListener implements RongIM.ConversationListBehaviorListener {

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // The tap is fully handled here by looking up the user behind targetId.
        RongUtils.fetchUsername(context, targetId);
        // true consumes the tap, so the chat kit's own handling does not run as well.
        return true;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // true swallows the long press, so nothing happens.
        return true;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation conversation) {
        // false hands the event back to the chat kit's default handling.
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        return false;
    }
}
