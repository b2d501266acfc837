/*
 * Holds the session flow: server response codes, error handling, logout and login success.
 * handleErrorCode turns an expired-token code into a dialog that cannot be dismissed, with
 * login-again and later buttons, and turns other codes into toasts. onLoginSuccess stores the user
 * id and token, requests the Rong token, posts login_state_change on EventBus and closes the login
 * screens. logout clears those keys and the Rong ones, logs out of RongIM, posts the same event
 * and opens LoginActivity.
 */
package com.talnevex.treasure.util;

import android.content.Context;
import android.content.Intent;

import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.LoginActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;

public class LoginHelper {
    /**
     * Server reply codes, compared with the code field of parsed responses. CODE_OK is also
     * checked by the Rong callbacks.
     */
    public static final int CODE_OK = 4000;
    public static final int CODE_TOKEN_EXPIRED = 4001;
    public static final int CODE_UNKNOWN_ERROR = 4002;
    public static final int CODE_ACCOUNT_CLOSED = 4003;

    private LoginHelper() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 接口返回错误码处理
     */
    public static void handleErrorCode(final Context context, int code) {
        switch (code) {
            case CODE_TOKEN_EXPIRED:
                final DialogBuilder dialog = new DialogBuilder(context);
                // Not cancelable, so the user has to pick one of the two buttons.
                dialog.setCancelable(false);

                dialog.setMessage(context.getString(R.string.token_is_out_of_date));
                dialog.setPositiveButton(R.string.login_again, new LoginAgainClickListener(context, dialog));

                dialog.setNegativeButton(R.string.login_later, new LogoutClickListener(context, dialog));

                dialog.show();
                break;
            case CODE_ACCOUNT_CLOSED:
                ToastUtil.showResId(context, R.string.account_closed);
                break;
            // Any code other than 4001 and 4003, including CODE_UNKNOWN_ERROR and even CODE_OK,
            // shows the generic server-error toast.
            default:
                ToastUtil.showResId(context, R.string.server_error);
                break;
        }
    }

    /**
     * 登出
     *
     * @param finishAllActivity 是否关闭所有的Activities
     */
    public static void logout(Context context, boolean finishAllActivity) {
        // 清除本地缓存
        PrefsUtils.putString(context, "user_id", null);
        PrefsUtils.putString(context, "token", null);
        PrefsUtils.putString(context, "rong_user_id", null);
        PrefsUtils.putString(context, "rong_token", null);

        // 断开融云连接
        RongIM.getInstance().logout();

        // Uses the same event string as onLoginSuccess, so subscribers receive one event type for
        // both login and logout.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusBean("login_state_change"));

        // finishAll covers only the general list, and that list never holds MainActivity.
        if (finishAllActivity) {
            ActivityStack.finishAll();
        }

        // 跳转登录界面
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 保存登录信息到SharedPreferences中
     */
    public static void onLoginSuccess(Context context, String userId, String token) {
        // 统计登录成功
        com.umeng.analytics.MobclickAgent.onEvent(context, "login_success");
        // 获取融云token
        fetchRongToken(context, token);

        // Saved after the token request is sent. The request gets the token as a parameter, so it
        // does not depend on this order.
        PrefsUtils.putString(context, "user_id", userId);
        PrefsUtils.putString(context, "token", token);

        // 通知登录状态变化，关闭登录相关页面
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusBean("login_state_change"));
        // Closes every login-flow activity that is not already finishing.
        ActivityStack.finishAllLoginActivities();
    }

    /**
     * 获取融云token
     */
    public static void fetchRongToken(Context context, String token) {
        // Asynchronous POST that sends the app token as the token parameter. GetRongTokenCallback
        // receives the reply.
        OkHttpUtils.post().url("https://www.app-backend.example/user/getrongyuntoken").addParams("token", token).build()
                .execute(new GetRongTokenCallback(context));
    }

}
