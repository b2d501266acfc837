/*
 * Profile tab that shows either a logged-out placeholder or the user's avatar, name and counts,
 * with a two-page pager of published and collected items. Credentials are read from preferences in
 * initViews and again on a login-state event. updateLoginState chooses the view set from whether
 * userId is null and, when logged in, sends a user-info request whose callback fills the header
 * and userData. initData builds the pager only when logged in. One onClick switch handles the
 * rest: profile or login screen, sharing, a service-call bottom sheet, the about page, and the
 * message centre, which starts a chat connection before opening.
 */
package com.talnevex.treasure.collection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.joooonho.SelectableRoundedImageView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.activity.AboutUsActivity;
import com.talnevex.treasure.activity.InformationActivity;
import com.talnevex.treasure.activity.LoginActivity;
import com.talnevex.treasure.activity.PersonalDataActivity;
import com.talnevex.treasure.base.BaseFragment;
import com.talnevex.treasure.base.FragmentTabAdapter;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.util.CallUtils;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.RongUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MyFragment";
    /**
     * Package-visible together with the four text views below so UserInfoCallback can write the
     * avatar and header once user info arrives.
     */
    SelectableRoundedImageView avatarImage;
    TextView userNameText;
    TextView personalDataText;
    TextView publishNumText;
    TextView collectionNumText;

    //个人中心相关文本框
    private TextView inviteFriendsText;
    private TextView aboutUsText;
    private TextView serviceCenterText;
    private ImageView messageCenterImage;

    //发布和收藏相关
    private XTabLayout tabLayout;
    private ViewPager viewPager;

    private LinearLayout isLoginLayout;

    //用户信息相关
    UserInfoBean.ItemBean.DataBean userData;

    private TextView unLoginText;
    private LinearLayout loginLayout;
    /**
     * Set only by updateLoginState, from whether userId was null at that moment; the token is not
     * tested.
     */
    private boolean isLoggedIn;

    private BetterBottomSheetDialog merchantDialog;
    private TextView phoneNumText;
    private TextView cancelText;

    private String userId;
    private String token;
    private String rongToken;

    /**
     * The two tab titles, publish then collection, in the same order as the pages added in
     * initData.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Rebuilt on each logged-in initData call, so a later login brings in fresh pages.
     */
    private List<BaseFragment> fragments = new ArrayList<>();


    public static MyFragment newInstance() {
        Bundle bundle = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so the bus drops this fragment when it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(getActivity()).release();
    }

    /**
     * POSTING runs the handler on the thread that posted the event, so the view updates below
     * assume the event is posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onBusEvent(EventBusBean bean) {
        switch (bean.getMsg()) {
            case "login_state_change":
                // Both are read again before updateLoginState, which tests userId, and initData,
                // which tests the isLoggedIn value just set there.
                userId = PrefsUtils.getString(getActivity(), "user_id", null);
                token = PrefsUtils.getString(getActivity(), "token", null);
                com.orhanobut.logger.Logger.t(TAG).d("登录后userId:" + userId);
                updateLoginState();
                initData();
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "login_success");
                break;
            case "modify_user_info_change_my_fragment":
                // Only the header is reloaded; the login state and the pager are left as they are.
                loadUserInfo();
                break;
        }
    }

    @Override
    protected void initViews(View view) {
        userId = PrefsUtils.getString(getActivity(), "user_id", null);
        token = PrefsUtils.getString(getActivity(), "token", null);
        // rongToken defaults to an empty string, unlike userId and token which default to null; the
        // message centre reads it again, since it arrives after a log-in.
        rongToken = PrefsUtils.getString(getActivity(), "rong_token", "");

        com.orhanobut.logger.Logger.t(TAG).d("初始userId:" + userId);
        titles.add(getString(R.string.publish));
        titles.add(getString(R.string.collection));
        isLoginLayout = view.findViewById(R.id.fragment_my_is_login_layout);
        avatarImage = view.findViewById(R.id.fragment_my_userImg);
        userNameText = view.findViewById(R.id.fragment_my_userName);
        personalDataText = view.findViewById(R.id.fragment_my_personalData);
        publishNumText = view.findViewById(R.id.fragment_my_publishNum);
        collectionNumText = view.findViewById(R.id.fragment_my_collectionNum);
        inviteFriendsText = view.findViewById(R.id.fragment_my_inviteFriends);
        messageCenterImage = view.findViewById(R.id.fragment_my_message_center);
        aboutUsText = view.findViewById(R.id.fragment_my_aboutUs);
        serviceCenterText = view.findViewById(R.id.fragment_my_serviceCenter);
        tabLayout = view.findViewById(R.id.fragment_my_tabLayout);
        viewPager = view.findViewById(R.id.fragment_my_viewPager);
        unLoginText = view.findViewById(R.id.fragment_my_unLoginLayout);
        loginLayout = view.findViewById(R.id.fragment_my_loginLayout);
        // Creates the dialog's phone and cancel views; initListeners attaches clicks to them, so
        // they must exist by then.
        initMerchantDialog();
        // Needs every view found above, since it sets their text, image and visibility.
        updateLoginState();
    }

    private void initMerchantDialog() {
        // Inflated with no parent because the bottom sheet receives it through setContentView;
        // attributes that depend on a parent layout on its root are therefore ignored.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_nearby_merchant, null);
        phoneNumText = dialogView.findViewById(R.id.dialog_nearby_merchant_phoneNum);
        cancelText = dialogView.findViewById(R.id.dialog_nearby_merchant_cancel);
        merchantDialog = new BetterBottomSheetDialog(getActivity());
        merchantDialog.setContentView(dialogView);
        // The number shown is one string resource; the number dialled in onClick comes from a
        // separate one.
        phoneNumText.setText(R.string.service_tel);
    }

    private void updateLoginState() {
        // A null user id, whatever the token, shows the default avatar, zero counts and the login
        // prompt, and hides the login layout and the message-centre button.
        if (userId == null) {
            isLoggedIn = false;
            Glide.with(this)
                    .load(R.mipmap.img_personal)
                    .asBitmap()
                    .into(avatarImage);
            userNameText.setText(R.string.unLogin);
            personalDataText.setText(R.string.click_to_login);
            publishNumText.setText(R.string.publish_with_point_in_zero);
            collectionNumText.setText(R.string.collection_with_point_in_zero);
            loginLayout.setVisibility(View.GONE);
            unLoginText.setVisibility(View.VISIBLE);
            messageCenterImage.setVisibility(View.GONE);
        } else {
            isLoggedIn = true;
            loginLayout.setVisibility(View.VISIBLE);
            unLoginText.setVisibility(View.GONE);
            messageCenterImage.setVisibility(View.VISIBLE);
            // The avatar, name and counts are filled later by UserInfoCallback; until then they
            // keep whatever they showed before.
            loadUserInfo();
        }
    }

    private void loadUserInfo() {
        // Posts the token; the reply arrives asynchronously in UserInfoCallback, which writes back
        // into this fragment's fields and views.
        OkHttpUtils.post().url("https://www.app-server.example/user/getuserinfo")
                .addParams("token", token)
                .build()
                .execute(new UserInfoCallback(this));
    }


    @Override
    protected void initData() {
        if (isLoggedIn) {
            // Cleared so a repeated call, such as after a login event, replaces the pages instead
            // of adding two more.
            if (fragments.size() != 0) {
                fragments.clear();
            }
            // Each page loads its own list from the endpoint it is given; publish comes first to
            // match titles.
            fragments.add(PubCollectionFragment.newInstance("https://www.treasure-app.example/user/getreleaselist"));
            fragments.add(PubCollectionFragment.newInstance("https://www.treasure-app.example/user/getcollections"));
            FragmentTabAdapter pagerAdapter =
                    new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
            // A new adapter is built each time on the child fragment manager, because the pages
            // are nested inside this fragment.
            viewPager.setAdapter(pagerAdapter);
            // Links the tabs to the pager so that the tab labels come from the adapter's titles.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected void initListeners() {
        isLoginLayout.setOnClickListener(this);
        inviteFriendsText.setOnClickListener(this);
        serviceCenterText.setOnClickListener(this);
        aboutUsText.setOnClickListener(this);
        messageCenterImage.setOnClickListener(this);
        phoneNumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all seven clickable views, which are told apart by id.
        switch (v.getId()) {
            case R.id.dialog_nearby_merchant_phoneNum:
                CallUtils.dialPhone(getActivity(), getString(R.string.service_tel_num));
                merchantDialog.hideDialog();
                break;
            case R.id.dialog_nearby_merchant_cancel:
                merchantDialog.hideDialog();
                break;
            case R.id.fragment_my_is_login_layout:
                // When logged in, opens the personal data screen with the token and with userData
                // if UserInfoCallback has set it; otherwise opens login.
                if (isLoggedIn) {
                    Intent intent = new Intent(getActivity(), PersonalDataActivity.class);
                    if (userData != null) {
                        intent.putExtra("data", userData);
                    }
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.fragment_my_inviteFriends:
                shareApp();
                break;
            case R.id.fragment_my_serviceCenter:
                merchantDialog.showDialog();
                break;
            case R.id.fragment_my_aboutUs:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.fragment_my_message_center:
                //连接融云用户聊天
                rongToken = PrefsUtils.getString(getActivity(), "rong_token", "");
                // The connection is started and the screen is opened straight away, without
                // waiting for the connection's callback.
                RongUtils.connectWithCallback(getActivity(), rongToken);
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
        }
    }

    private void shareApp() {
        // Shares a link with the app name, icon and welcome text, and offers three share targets
        // on a board that has a cancel button.
        UMWeb webMedia = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.talnevex.treasure");
        webMedia.setTitle(getString(R.string.app_name));
        webMedia.setThumb(new UMImage(getActivity(), R.mipmap.app_icon));
        webMedia.setDescription(getString(R.string.welcome_to_tai_cen_town));
        ShareBoardConfig shareBoard = new ShareBoardConfig();
        shareBoard.setCancelButtonVisibility(true);
        new ShareAction(getActivity())
                .withMedia(webMedia)
                .setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ)
                .open(shareBoard);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library, so it receives the results of share
        // flows that return through this fragment.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }
}
