// Stand-in for Rong IM's kit context: a plain holder of the kit's settings with only the members this app calls.
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongContext extends ContextWrapper {

    private static RongContext instance;

    static RongIM.UserInfoProvider userInfoProvider;
    static boolean cacheUserInfo;
    static RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    static final Map<String, UserInfo> USER_INFO_CACHE = new HashMap<>();

    private RongContext(Context base) {
        super(base);
    }

    static void init(Context context) {
        if (instance == null) {
            instance = new RongContext(context.getApplicationContext());
        }
    }

    /** Null until RongIM.init has run. */
    public static RongContext getInstance() {
        return instance;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    /** The cached user, else what the provider answers (cached when asked to). */
    public UserInfo getUserInfoFromCache(String userId) {
        UserInfo userInfo = USER_INFO_CACHE.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (userInfo != null && cacheUserInfo) {
                USER_INFO_CACHE.put(userId, userInfo);
            }
        }
        return userInfo;
    }
}
