// Stand-in for the share SDK's entry point: a plain one that signs in nobody. getPlatformInfo answers, on the
// main thread, with the profile set by setPlatformProfile, or by default one built from the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static Map<String, String> profile;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Sets the profile every sign-in answers with; null brings back the default. */
    public static void setPlatformProfile(Map<String, String> platformProfile) {
        profile = platformProfile;
    }

    /** The default: uid, unionid and openid "weixin_user_1001" (after the platform), name "weixin user", an icon url, gender. */
    static Map<String, String> defaultProfile(SHARE_MEDIA platform) {
        String name = platform.name().toLowerCase(Locale.ROOT);
        Map<String, String> data = new HashMap<>();
        data.put("uid", name + "_user_1001");
        data.put("unionid", name + "_user_1001");
        data.put("openid", name + "_user_1001");
        data.put("name", name + " user");
        data.put("iconurl", "https://img.example/avatar/" + name + ".png");
        data.put("gender", "男");
        return data;
    }

    /**
     * Always true here, unlike the real SDK, which reports whether the platform's app is
     * installed.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = profile != null ? new HashMap<>(profile) : defaultProfile(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, data);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
