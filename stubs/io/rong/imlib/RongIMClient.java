// Stand-in for Rong IM's client (imlib): a plain in-memory chat service with only the members this app calls.
// It connects nobody for real: a non-empty token connects as the user id derived from it.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    private String currentUserId;
    private final List<Conversation> conversations = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Answers on the main thread: a non-empty token succeeds with its user id (the text before the
     * first ':' when there is one, else "u" and the token's hash in hex); an empty one is incorrect.
     */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        // This stub makes the user id from the token and contacts no server; Rong's client checks
        // the token with its server.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                    return;
                }
                int colon = token.indexOf(':');
                INSTANCE.currentUserId = colon > 0 ? token.substring(0, colon) : "u" + Integer.toHexString(token.hashCode());
                callback.onSuccess(INSTANCE.currentUserId);
            }
        });
        return INSTANCE;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void disconnect() {
        currentUserId = null;
    }

    public void logout() {
        currentUserId = null;
        conversations.clear();
    }

    /** The conversations of this session, newest first. */
    public List<Conversation> getConversationList() {
        return conversations;
    }

    public enum ErrorCode {
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "Token incorrect"),
        RC_DISCONN_KICK(31010, "Kicked off by another device");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }
}
