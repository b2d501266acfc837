/*
 * Lets the signed-in user edit their avatar, nickname and gender and then submit them; it also
 * links to password change and logout. initViews takes the user record and token from the intent,
 * and initData fills the views from that record and keeps the gender, name and avatar URL in
 * fields. A new avatar is chosen through a storage permission request, the Matisse picker and
 * onActivityResult, which stores the picked file and sets hasNewImage. The confirm button then
 * posts the name and gender, plus the file only when hasNewImage is set. refreshRongUserInfo
 * pushes the current nickname and avatar into the RongIM user cache.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.custom.GifSizeFilter;
import com.talnevex.treasure.util.FileUtils;
import com.talnevex.treasure.util.LoginHelper;
import com.talnevex.treasure.util.PermissionTips;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.List;

public class PersonalDataActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "PersonalDataActivity";

    private ImageView backButton;
    private TextView titleView;
    private TextView rightButton;

    private LinearLayout headLayout;
    private LinearLayout genderLayout;
    private LinearLayout changePwLayout;
    private LinearLayout nicknameLayout;

    private SelectableRoundedImageView headImg;
    TextView nicknameView;
    private TextView phoneView;
    private TextView genderView;
    private TextView logoutView;

    private BetterBottomSheetDialog genderDialog;
    private TextView maleView;
    private TextView femaleView;

    /**
     * Becomes true only after a picked image has been loaded into the avatar view; it selects the
     * upload branch in submitUserInfo and the local URI in refreshRongUserInfo.
     */
    private boolean hasNewImage = false;
    /**
     * When set and no new image was picked, refreshRongUserInfo uses picUrl as the avatar.
     */
    boolean useRemotePic = false;

    private File imageFile;
    private Uri imageUri;
    String userName;
    private String picUrl;

    private UserInfoBean.ItemBean.DataBean userData;
    private String token;


    // 选择头像的请求码
    private static final int REQUEST_CODE_PICK_IMAGE = 10001;

    /**
     * Both codes are sent as decimal strings, so male 0b01 gives "1" and female 0b00 gives "0".
     */
    private static final int GENDER_MALE = 0b01;
    private static final int GENDER_FEMALE = 0b00;

    /**
     * The current choice, first copied from the user record and then overwritten by the dialog
     * buttons; submitUserInfo sends this value.
     */
    private int gender;


    /**
     * Built when the field is initialized, with this activity, so each one is ready before
     * requestStoragePermission hands it to AndPermission.
     */
    private com.yanzhenjie.permission.PermissionListener permissionCallback = new PersonalDataPermissionListener(this);
    private com.yanzhenjie.permission.RationaleListener rationaleListener = new PersonalDataRationaleListener(this);


    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_data;
    }

    @Override
    protected void initViews() {
        org.loader.autohideime.HideIMEUtil.wrap(this);
        // Either extra may be absent; a null userData leaves every view at its layout default and
        // leaves gender at 0.
        userData = (UserInfoBean.ItemBean.DataBean) getIntent().getSerializableExtra("data");
        token = getIntent().getStringExtra("token");

        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        rightButton = findViewById(R.id.common_toolbar_right);

        headLayout = findViewById(R.id.activity_personal_data_headLayout);
        genderLayout = findViewById(R.id.activity_personal_data_genderLayout);
        changePwLayout = findViewById(R.id.activity_personal_data_changePwLayout);
        nicknameLayout = findViewById(R.id.activity_personal_data_change_nickname_layout);

        headImg = findViewById(R.id.activity_personal_data_headImg);
        nicknameView = findViewById(R.id.activity_personal_data_nickname);
        phoneView = findViewById(R.id.activity_personal_data_phone);
        genderView = findViewById(R.id.activity_personal_data_gender);
        logoutView = findViewById(R.id.activity_personal_data_logOut);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_personal_data, null);
        maleView = view.findViewById(R.id.dialog_personal_data_male);
        femaleView = view.findViewById(R.id.dialog_personal_data_female);
        genderDialog = new BetterBottomSheetDialog(this);
        genderDialog.setContentView(view);

    }

    @Override
    protected void initData() {
        titleView.setText(R.string.personal_data);
        rightButton.setText(R.string.confirm);


        if (userData != null){

            // An empty URL also falls through to the bundled default image.
            if(userData.getPic() != null && !TextUtils.isEmpty(userData.getPic())){
                picUrl = userData.getPic();
                com.bumptech.glide.Glide.with(this)
                        .load(picUrl)
                        .asBitmap()
                        .placeholder(R.mipmap.img_personal)
                        .error(R.mipmap.img_personal)
                        .into(headImg);
            }else {
                com.bumptech.glide.Glide.with(this)
                        .load(R.mipmap.img_personal)
                        .asBitmap()
                        .into(headImg);
            }

            if (userData.getName() != null){
                nicknameView.setText(userData.getName());
                userName = userData.getName();
            }

            // A gender other than 0 or 1 leaves the label untouched, but the value is still kept
            // and sent unchanged on submit.
            gender = userData.getGender();
            switch (gender){
                case GENDER_FEMALE:
                    genderView.setText(R.string.female);
                    break;
                case GENDER_MALE:
                    genderView.setText(R.string.male);
                    break;
                default:
                    break;
            }

            if (userData.getPhone() != null){
                phoneView.setText(userData.getPhone());
            }

        }
    }

    @Override
    protected void initListeners() {

        backButton.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        changePwLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        maleView.setOnClickListener(this);
        femaleView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.common_toolbar_right:
                // 确认按钮
                if (TextUtils.isEmpty(nicknameView.getText().toString().trim())){
                    // Reached when the trimmed nickname is empty, for example "   ", and nothing
                    // is sent.
                    ToastUtil.showResId(this, R.string.nickname_can_not_be_empty);
                }else {
                    ProgressDialogUtils.showProgress(this, getString(R.string.modifying));
                    // 提交用户信息
                    submitUserInfo();
                }
                break;
            case R.id.activity_personal_data_headLayout:
                // 更换头像
                requestStoragePermission();
                break;
            case R.id.activity_personal_data_change_nickname_layout:
                // 修改昵称
                showNicknameDialog();
                break;
            case R.id.activity_personal_data_genderLayout:
                // 修改性别
                showGenderDialog();
                break;
            case R.id.activity_personal_data_changePwLayout:
                // 修改密码
                startActivity(new Intent(this,ChangePasswordActivity.class));
                break;
            case R.id.activity_personal_data_logOut:
                // 退出登录
                LoginHelper.logout(this,true);
                break;
            case R.id.dialog_personal_data_male:
                // 男
                gender = GENDER_MALE;
                genderView.setText(R.string.male);
                dismissGenderDialog();
                break;
            case R.id.dialog_personal_data_female:
                // 女
                gender = GENDER_FEMALE;
                genderView.setText(R.string.female);
                dismissGenderDialog();
                break;
            default:
                break;
        }

    }

    private void showNicknameDialog(){
        // The dialog accepts 1 to 10 characters, starts with the current nickname, does not allow
        // empty input, and passes the entered text to PersonalDataInputListener.
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(R.string.change_nickname)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRange(1,10)
                .positiveText(R.string.submit)
                .input(getString(R.string.within_ten_characters),
                        nicknameView.getText().toString().trim(),
                        false,
                        new PersonalDataInputListener(this))
                .show();
    }

    private void submitUserInfo() {

        // Both branches post the same token, trimmed nickname and gender. Only the new-image
        // branch adds imageFile as the multipart part image_0, and it uses ModifyUserInfoCallback
        // instead of ModifyUserInfoLoggingCallback.
        if (hasNewImage){
            // 包含了新的头像图片
            OkHttpUtils
                    .post()
                    .url("https://www.merchant-guide.example/user/modifyuserinfo")
                    .addParams("token", token)
                    .addParams("name", nicknameView.getText().toString().trim())
                    .addParams("gender", String.valueOf(gender))
                    .addFile("image_0", imageFile.getName(), imageFile)
                    .build()
                    .execute(new ModifyUserInfoCallback(this));

        }else {
            // 没有包含新头像，直接上传其他信息
            OkHttpUtils
                    .post()
                    .url("https://www.merchant-guide.example/user/modifyuserinfo")
                    .addParams("token", token)
                    .addParams("name", nicknameView.getText().toString().trim())
                    .addParams("gender", String.valueOf(gender))
                    .build()
                    .execute(new ModifyUserInfoLoggingCallback(this));
        }

    }

    private void requestStoragePermission() {
        // Request code 102 tags this permission request. The result goes to permissionCallback,
        // and rationaleListener is called when AndPermission asks for a rationale.
        com.yanzhenjie.permission.AndPermission.with(this)
                .requestCode(102)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .callback(permissionCallback)
                .rationale(rationaleListener)
                .start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.t("requestCode").d(requestCode);
        // On request code 1003 the storage permission is checked again: if it is granted the
        // picker opens, otherwise the storage tip is shown.
        if (requestCode == 1003) {
            if (com.yanzhenjie.permission.AndPermission.hasPermission(this, com.yanzhenjie.permission.Permission.STORAGE)) {
                openImagePicker();
            } else {
                PermissionTips.showStoragePermissionTip(this);
            }
        }
        // A cancelled pick, where resultCode is not RESULT_OK, leaves the previous avatar and
        // hasNewImage unchanged.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && resultCode == RESULT_OK) {
            List<Uri> selected = com.zhihu.matisse.Matisse.obtainResult(data);
            Logger.t("PersonalDataActivity").d(selected.get(0));

            if (selected.size() == 0 || selected.get(0) == null) {
                return;
            }
            // The URI is kept for the RongIM cache and a File is derived from it for the upload,
            // so both refer to the same picked image.
            imageUri = selected.get(0);
            imageFile = FileUtils.getLatestImageFile(this,selected.get(0));

            com.bumptech.glide.Glide.with(this)
                    .load(selected.get(0))
                    .asBitmap()
                    .into(headImg);
            // Set last, after imageFile is assigned, so the upload branch in submitUserInfo has a
            // file to send.
            hasNewImage = true;
        }
    }

    final void openImagePicker() {
        // Allows one PNG, GIF or JPEG, applies GifSizeFilter and locks portrait orientation; the
        // pick returns to onActivityResult under REQUEST_CODE_PICK_IMAGE.
        com.zhihu.matisse.Matisse.from(this)
                .choose(com.zhihu.matisse.MimeType.of(com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.GIF,
                        com.zhihu.matisse.MimeType.JPEG))
                .countable(true)
                .maxSelectable(1)
                .addFilter(new GifSizeFilter(320, 320, 5242880))
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                .forResult(REQUEST_CODE_PICK_IMAGE);
    }

    final void refreshRongUserInfo() {
        // The user id falls back to an empty string when none is stored.
        String userId = PrefsUtils.getString(this, "rong_user_id", "");
        String nickname = nicknameView.getText().toString().trim();

        // A newly picked image takes precedence over the remote picture. With neither, the cache
        // is not touched at all, not even for the nickname.
        if (hasNewImage) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, imageUri));
        } else if (useRemotePic) {
            RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, nickname, Uri.parse(picUrl)));
        }
    }

    private void showGenderDialog(){
        // Checking isShowing keeps repeated taps from calling show on a dialog that is already
        // open.
        if (!genderDialog.isShowing()){
            genderDialog.show();
        }
    }

    private void dismissGenderDialog(){
        if (genderDialog.isShowing()){
            genderDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
