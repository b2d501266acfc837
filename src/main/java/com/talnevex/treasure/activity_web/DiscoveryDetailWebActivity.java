package com.talnevex.treasure.activity_web;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseWebActivity;
import com.talnevex.treasure.bean.DiscoveryDetailShareBean;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Detail page of a discovery article, resource or travel. The url extra is a template whose
 * three %s are filled with the id extra, the stored user id and token; the page talks back
 * through the share, phone and chat bridges.
 */
public class DiscoveryDetailWebActivity extends BaseWebActivity {

    /**
     * The template as received; ShareResultListener compares it.
     */
    String url;
    String id;

    @Override
    protected String getLoadUrl() {
        // The extras are read here because getLoadUrl is the first place they are needed. url
        // keeps the unfilled template.
        url = getIntent().getStringExtra("url");
        id = getIntent().getStringExtra("id");
        // The template is filled in the order id, user id, token, and a logged-out user gives
        // empty strings for the last two. For example, "a?id=%s&u=%s&t=%s" with id 7 gives
        // "a?id=7&u=&t=". A template with more than three %s throws.
        return String.format(url, id, PrefsUtils.getString(this, "user_id", ""),
                PrefsUtils.getString(this, "token", ""));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // These handler names must match the names the page calls.
        webView.registerHandler("share_weixinq", new ShareBridgeHandler(this));
        webView.registerHandler("getTelnum", new TelnumBridgeHandler(this));
        webView.registerHandler("chat", new ChatBridgeHandler(this));
    }

    /**
     * Shares the page the bridge describes; a missing app only shows its install prompt.
     */
    void shareToPlatform(DiscoveryDetailShareBean bean, SHARE_MEDIA platform, int notInstalledTip) {
        // If the app is missing, only the tip is shown: no dialog and no share.
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            ToastUtil.showResId(this, notInstalledTip);
            return;
        }
        UMWeb web = new UMWeb(bean.getUrl());
        web.setTitle(bean.getTitle());
        web.setDescription(bean.getIntro());
        // Without a picture the share carries no thumbnail.
        if (bean.getPic() != null) {
            web.setThumb(new UMImage(this, bean.getPic()));
        }
        // The dialog appears only when the share is about to start. ShareResultListener is handed
        // this activity.
        ProgressDialogUtils.showProgress(this, getString(R.string.screens_is_sharing));
        new ShareAction(this)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new ShareResultListener(this))
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This forwards the result so the share SDK can finish the share and report to
        // ShareResultListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
