/*
 * Exercises the web-page activities through their JavaScript bridge. Instead of running a script,
 * send looks up the named handler on the BridgeWebView and calls it with JSON, passing no
 * callback. The tests check the URL loaded after its placeholders are filled, the share, dial and
 * chat handlers of the detail page, and the download handler of the banner page with its
 * permission flow. They also check the agreement page reached from registration. started, await,
 * cutOff and loginSeedUser are inherited from AppTest.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.RegisterActivity;
import com.talnevex.treasure.activity_web.DiscoveryDetailWebActivity;
import com.talnevex.treasure.activity_web.HomeBannerWebActivity;
import com.talnevex.treasure.base.BaseWebActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The web pages: detail pages with their share, phone and chat bridges, banner pages with the
 * download bridge, and the user agreement. A run plays the page's part by calling the handler a
 * page's script would reach, with the JSON it would send.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppTest {

    /**
     * Three %s placeholders, filled in order with id, user id and token. With id 7, user 1 and
     * seed-token-1 the page loads ...?id=7&user_id=1&token=seed-token-1.
     */
    private static final String DETAIL = "https://static.example/H5/appH5/dist/index.html?id=%s&user_id=%s&token=%s&ios_share=3";

    private static BridgeWebView web(Activity page) {
        return page.findViewById(R.id.activity_base_web_webView);
    }

    /**
     * Because the callback is null, any reply a handler sends back is ignored here.
     */
    private static void send(Activity page, String handler, String json) {
        web(page).getHandler(handler).handler(json, null);
    }

    /** A chat opens with this parameter either as an extra or in the chat uri. */
    private static String chatParam(Intent chat, String key) {
        // Accepts either form, so the test holds whichever way the chat screen is launched.
        return chat.getData() != null ? chat.getData().getQueryParameter(key) : chat.getStringExtra(key);
    }

    @Test
    public void detailPageLoadsItsArticleAndAnswersTheShareCallAndChatBridges() throws Exception {
        loginSeedUser(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryDetailWebActivity.class)
                .putExtra("url", DETAIL).putExtra("id", "7");
        DiscoveryDetailWebActivity page = Robolectric.buildActivity(DiscoveryDetailWebActivity.class, intent).setup().get();
        assertEquals("https://static.example/H5/appH5/dist/index.html?id=7&user_id=1&token=seed-token-1&ios_share=3",
                shadowOf(web(page)).getLastLoadedUrl());

        send(page, "share_weixinq", "{\"numbers\":\"2\",\"url\":\"https://static.example/a/7\",\"title\":\"Old town\",\"intro\":\"Lanes\"}");
        ShareAction share = ShareAction.getLastShare();
        // numbers "2" selects WEIXIN_CIRCLE, and the shared link is the JSON url.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals("https://static.example/a/7", ((UMWeb) share.getMedia()).toUrl());
        // A dialog shows while the share runs and must then close by itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !ShadowDialog.getLatestDialog().isShowing());

        send(page, "getTelnum", "{\"telnum\":\"08885100001\"}");
        Intent dial = started(page);
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // involved.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:08885100001", dial.getDataString());

        send(page, "chat", "{\"articleID\":2,\"user_name\":\"Chen Mo\"}");
        Intent chat = started(page);
        assertEquals("2", chatParam(chat, "targetId"));
        assertEquals("Chen Mo", chatParam(chat, "title"));
    }

    @Test
    public void shareGoesToTheNumberedPlatformOnlyAndPhoneDialsOnlyANumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscoveryDetailWebActivity.class)
                .putExtra("url", DETAIL).putExtra("id", "3");
        DiscoveryDetailWebActivity page = Robolectric.buildActivity(DiscoveryDetailWebActivity.class, intent).setup().get();
        // Logged out: the page gets empty user id and token.
        assertEquals("https://static.example/H5/appH5/dist/index.html?id=3&user_id=&token=&ios_share=3",
                shadowOf(web(page)).getLastLoadedUrl());

        // "3" maps to QQ and "4" to WEIXIN. "1" and a missing numbers key must not share at all,
        // which the unchanged last share object shows.
        send(page, "share_weixinq", "{\"numbers\":\"3\",\"url\":\"u\"}");
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        send(page, "share_weixinq", "{\"numbers\":\"4\",\"url\":\"u\"}");
        ShareAction last = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, last.getPlatform());
        send(page, "share_weixinq", "{\"numbers\":\"1\",\"url\":\"u\"}");
        send(page, "share_weixinq", "{\"url\":\"u\"}");
        assertSame(last, ShareAction.getLastShare());

        // The earlier share dialog must close first, so it cannot be mistaken for anything the
        // dial calls show.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        send(page, "getTelnum", "{\"telnum\":\"\"}");
        send(page, "getTelnum", "{}");
        // Neither an empty nor a missing telnum starts an activity.
        assertNull(started(page));
    }

    @Test
    public void bannerPageDownloadsTheChosenLoanFormWhenStorageIsGranted() throws Exception {
        // Storage is granted up front, so the handler goes straight to its confirmation dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner image exists only once the home data has loaded.
        await(() -> main.findViewById(R.id.item_home_banner_imgId) != null);
        main.findViewById(R.id.item_home_banner_imgId).performClick();
        Intent banner = started(main);
        HomeBannerWebActivity page = Robolectric.buildActivity(HomeBannerWebActivity.class, banner).setup().get();
        assertEquals(banner.getStringExtra("url"), shadowOf(web(page)).getLastLoadedUrl());

        // "0" picks the personal loan form. button1 is the dialog's positive button, which starts
        // the download.
        send(page, "download", "{\"download\":\"0\"}");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        File file = new File(Environment.getExternalStorageDirectory(), "DemoApp/loan_personal.doc");
        await(() -> page.getString(R.string.download_file_to_tai_cen).equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match, byte for byte, the file under the backend's files directory.
        assertArrayEquals(Files.readAllBytes(new File("stubs/backend/files/loan_personal.doc").toPath()),
                Files.readAllBytes(file.toPath()));
    }

    @Test
    public void downloadBranches() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBannerWebActivity.class)
                .putExtra("url", "https://www.app-server.example/pages/banner-1.html");
        HomeBannerWebActivity page = Robolectric.buildActivity(HomeBannerWebActivity.class, intent).setup().get();
        File dir = new File(Environment.getExternalStorageDirectory(), "DemoApp");

        // Unknown type: no permission asked.
        send(page, "download", "{\"download\":\"2\"}");
        // Besides "2", a missing key also counts as unknown, and neither may start the permission
        // screen.
        send(page, "download", "{}");
        assertNull(started(page));

        // Denied after the rationale: the user resumes, refuses, gets the settings tip, no file.
        send(page, "download", "{\"download\":\"1\"}");
        // Forcing the rationale makes the permission screen show its rationale dialog first. Its
        // positive button goes on to the real request.
        shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Robolectric.buildActivity(PermissionActivity.class, started(page)).setup();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // Going on launches a second PermissionActivity, and that one records which permissions it
        // requested.
        PermissionActivity ask = Robolectric.buildActivity(PermissionActivity.class, started(page)).setup().get();
        String[] asked = shadowOf(ask).getLastRequestedPermission().requestedPermissions;
        // Both requested permissions are answered as denied. The settings tip must then show, and
        // no enterprise form may be written.
        ask.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        TextView tip = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(page.getString(R.string.utils_storage_permission_tip), tip.getText().toString());
        assertFalse(new File(dir, "loan_enterprise.doc").exists());

        // Granted: the enterprise form; with the server gone, the failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Once both are granted, "1" fetches the enterprise form after the positive click.
        send(page, "download", "{\"download\":\"1\"}");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> page.getString(R.string.download_file_to_tai_cen).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(dir, "loan_enterprise.doc").exists());
        // After cutOff the same flow must end in the download-fail toast instead.
        cutOff();
        send(page, "download", "{\"download\":\"0\"}");
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> page.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerScreenOpensTheUserAgreement() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.activity_register_user_agreement).performClick();
        Intent agreement = started(register);
        assertEquals(BaseWebActivity.class.getName(), agreement.getComponent().getClassName());
        BaseWebActivity page = Robolectric.buildActivity(BaseWebActivity.class, agreement).setup().get();
        // The agreement opens in the plain BaseWebActivity with its fixed URL. The toolbar's back
        // button then finishes the page.
        assertEquals("https://assets.app-server.example/H5/page/UserAgreement.html", shadowOf(web(page)).getLastLoadedUrl());
        page.findViewById(R.id.common_toolbar_back).performClick();
        assertTrue(page.isFinishing());
    }
}
