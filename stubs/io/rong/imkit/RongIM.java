// Stand-in for Rong IM's kit (imkit): a plain in-memory chat service with only the members this app calls.
// Opening a chat records the conversation and, as the real kit does, opens the app's declared conversation screen
// with a VIEW intent rong://<package>/conversation/<type>?targetId=..&title=..
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.Iterator;
import java.util.List;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static void init(Context context) {
        // Only stores the context, unlike Rong IM's init, which also reads the app key from the
        // manifest and starts the client.
        RongContext.init(context);
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        return RongIMClient.connect(token, callback);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        RongContext.USER_INFO_CACHE.clear();
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        RongContext.userInfoProvider = provider;
        RongContext.cacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        RongContext.USER_INFO_CACHE.put(userInfo.getUserId(), userInfo);
        ConversationListFragment.refreshResumed();
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        RongContext.conversationListBehaviorListener = listener;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    /** Moves the conversation to the top of the list (adding it if new) and opens the app's chat screen. */
    public void startConversation(Context context, Conversation.ConversationType conversationType, String targetId, String title) {
        List<Conversation> conversations = RongIMClient.getInstance().getConversationList();
        Conversation conversation = new Conversation(conversationType, targetId, title);
        for (Iterator<Conversation> it = conversations.iterator(); it.hasNext(); ) {
            Conversation old = it.next();
            if (old.getConversationType() == conversationType && old.getTargetId().equals(targetId)) {
                it.remove();
                conversation = old;
                if (title != null) {
                    conversation.setConversationTitle(title);
                }
            }
        }
        conversations.add(0, conversation);

        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(conversationType.getName())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** Each method returns true when it handled the event, false to leave the kit's default. */
    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);

        boolean onConversationClick(Context context, View view, UIConversation conversation);
    }
}
