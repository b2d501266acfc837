/*
 * Lets the user write a demand post with a title, content and up to 12 pictures from the camera or
 * album, either as a new post or, when an edit id is passed, as an edit of an existing post
 * fetched from the server. The grid shows picPaths, and new pictures also go into picFiles. In
 * edit mode uploadPaths holds paths already uploaded, and the first uploadedCount grid positions
 * are treated as those kept. Permission grants open the camera or album, whose results append to
 * both lists and refresh the grid. Submitting checks the fields, then a confirmation dialog with a
 * show-phone checkbox hands off to listeners that send the post.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.PostDemandRecAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.ResourceEditBean;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.custom.GifSizeFilter;
import com.talnevex.treasure.util.CameraHelper;
import com.talnevex.treasure.util.FileUtils;
import com.talnevex.treasure.util.PermissionTips;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostDemandActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    private final static String TAG = "PostDemandActivity";

    /**
     * Upper bound on pictures per post, shared by the album and the camera; the album picker is
     * limited to the room that remains.
     */
    private final static int MAX_PIC_COUNT = 12;
    /**
     * Intent extras read in initViews: without EXTRA_EDIT_ID the screen creates a new post, and a
     * missing EXTRA_POST_ID falls back to 1.
     */
    public final static String EXTRA_POST_ID = "post_id";
    public final static String EXTRA_EDIT_ID = "edit_id";
    /**
     * Sentinel editId that means create mode; any other value selects edit mode in both initData
     * and submit.
     */
    private final static int NO_EDIT_ID = -1;
    /**
     * Request codes that tell camera results and album results apart in onActivityResult.
     */
    private final static int REQUEST_TAKE_PHOTO = 0x6f;
    private final static int REQUEST_ALBUM = 0xde;
    private ImageView backButton;
    private Button postButton;
    int postId;
    int editId;
    EditText titleEdit;
    EditText contentEdit;
    private ImageView takePhotoButton;
    private TextView takePhotoHint;
    private RecyclerView picRecView;
    private PostDemandRecAdapter adapter;
    private ImageView footTakePhotoButton;
    /**
     * Bottom sheet offering camera, album or cancel; it is opened from the empty-state take-photo
     * button.
     */
    BetterBottomSheetDialog dialog;
    private TextView photographButton;
    private TextView albumButton;
    private TextView cancelButton;
    String token;
    /**
     * Files to upload, after one slot per entry of uploadPaths; an index into picPaths matches it
     * after adding the uploaded photos that were deleted (uploadPaths.size() - uploadedCount).
     */
    List<File> picFiles = new ArrayList<>();
    /**
     * Paths shown in the grid in display order: kept uploaded pictures first, then new ones in the
     * order added, so the tail of this list lines up with the tail of picFiles.
     */
    List<String> picPaths = new ArrayList<>();
    /**
     * Paths already uploaded for the edited post; a deleted one is blanked to "" rather than
     * removed, so the list size, which offsets picFiles indices, never shrinks.
     */
    List<String> uploadPaths = new ArrayList<>();
    int pendingCount = 0;
    /**
     * Number of uploaded pictures still at the front of picPaths; it is decremented each time one
     * of them is deleted.
     */
    int uploadedCount;
    ResourceEditBean.ItemBean.DataBean dataBean;
    ResourceEditBean.ItemBean.DataBean.ContentBean contentBean;
    private CameraHelper imagePicker;
    int showPhone;
    /**
     * Initial state of the show-phone checkbox each time the confirmation dialog opens.
     */
    boolean showPhoneChecked;
    /**
     * Built once in initViews; each submit adds its own checkbox prompt and button callback before
     * showing it.
     */
    private com.afollestad.materialdialogs.MaterialDialog.Builder confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_demand;
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so login events can refresh the token for
        // as long as the screen exists.
        EventBus.getDefault().register(this);
        org.loader.autohideime.HideIMEUtil.wrap(this);

        Intent intent = getIntent();
        postId = intent.getIntExtra(EXTRA_POST_ID, 1);
        editId = intent.getIntExtra(EXTRA_EDIT_ID, NO_EDIT_ID);
        com.orhanobut.logger.Logger.t("mEditId").d(editId);

        // Read with a null default; onEvent reads it again after a login-state change.
        token = PrefsUtils.getString(this, "token", null);

        backButton = findViewById(R.id.activity_post_demand_back);
        postButton = findViewById(R.id.activity_post_demand_post);
        titleEdit = findViewById(R.id.activity_post_demand_editTitle);
        contentEdit = findViewById(R.id.activity_post_demand_editContent);

        takePhotoButton = findViewById(R.id.activity_post_demand_take_photo);
        takePhotoHint = findViewById(R.id.activity_post_demand_take_photo_hint);

        picRecView = findViewById(R.id.activity_post_demand_recView);
        // Four columns; setFooterViewAsFlow lays the add-photo footer out as a grid cell after the
        // pictures instead of as a full row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        picRecView.setLayoutManager(layoutManager);
        picRecView.setHasFixedSize(true);
        adapter = new PostDemandRecAdapter(R.layout.item_post_demand);

        View footView = LayoutInflater.from(this).inflate(R.layout.foot_post_demand_pics, null);
        footTakePhotoButton = footView.findViewById(R.id.foot_post_demand_pics_take_photo);
        adapter.addFooterView(footView);
        adapter.setFooterViewAsFlow(true);
        picRecView.setAdapter(adapter);

        dialog = new BetterBottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_post_take_photo, null);
        photographButton = dialogView.findViewById(R.id.dialog_post_take_photo_photograph);
        albumButton = dialogView.findViewById(R.id.dialog_post_take_photo_album);
        cancelButton = dialogView.findViewById(R.id.dialog_post_take_photo_cancel);
        dialog.setContentView(dialogView);
        // Only the three buttons close the sheet; a touch outside it does nothing.
        dialog.setCanceledOnTouchOutside(false);

        photographButton.setText(R.string.take_photo);
        albumButton.setText(R.string.album);

        imagePicker = new CameraHelper(this);
        // The camera helper gets a Matisse capture strategy naming the app's FileProvider
        // authority.
        CaptureStrategy config = new CaptureStrategy(true, "com.talnevex.treasure.fileprovider.MyFileProvider");
        imagePicker.setConfig(config);

        confirmDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .content(R.string.is_show_phone)
                .positiveText(R.string.confirm)
                .negativeText(R.string.cancel)
                .widgetColorRes(R.color.colorAccent);
    }

    /**
     * POSTING runs the handler on the thread that posted the event; only the login_state_change
     * message is acted on.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(EventBusBean eventBus) {
        if (eventBus.getMsg().equals("login_state_change")) {
            token = PrefsUtils.getString(this, "token", null);
            com.umeng.analytics.MobclickAgent.onEvent(this, "login_success");
        }
    }

    @Override
    protected void initData() {
        com.orhanobut.logger.Logger.t(TAG).d(editId);
        // Only edit mode fetches the existing post; the response goes to PostDemandLoadCallback,
        // which receives this activity.
        if (editId != NO_EDIT_ID) {
            OkHttpUtils.get().url("https://www.app-server.example/dream/edit")
                    .addParams("id", String.valueOf(editId))
                    .build()
                    .execute(new PostDemandLoadCallback(this));
        }
        com.orhanobut.logger.Logger.t(TAG).d(picFiles);
        postButton.setOnClickListener(new PostDemandClickListener(this));
    }

    /**
     * 提交发布
     */
    final void submit() {
        // Checks run in order title, content, then mode, and the first failure shows a toast and
        // stops; trimming makes whitespace-only input count as empty.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.showResId(getApplicationContext(), R.string.title_can_not_be_empty);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showResId(getApplicationContext(), R.string.content_can_not_be_empty);
        } else if (editId != NO_EDIT_ID) {
            submitEdit(title, content);
        } else {
            submitNew(title, content);
        }
    }

    /**
     * 提交修改信息
     *
     * @param title   标题
     * @param content 内容
     */
    private void submitEdit(String title, String content) {
        com.orhanobut.logger.Logger.t(TAG).d("上传前：" + uploadPaths);
        com.orhanobut.logger.Logger.t(TAG).d("上传前：" + picFiles);
        com.orhanobut.logger.Logger.t(TAG).d("上传前：" + picPaths);
        // In edit mode every shown picture counts, kept uploaded ones included, so an edit that
        // keeps only old pictures still passes.
        if (picPaths.size() == 0) {
            ToastUtil.showResId(getApplicationContext(), R.string.select_pic_or_take_photo);
        } else {
            // The checkbox starts at showPhoneChecked; the dialog listeners get this activity,
            // title and content, so the update is sent from the dialog and not here.
            confirmDialog.checkBoxPrompt(getString(R.string.display), showPhoneChecked, new PostDemandShowPhoneListener(this))
                    .onAny(new PostDemandUpdateDialogListener(this, title, content))
                    .show();
        }
    }

    /**
     * 提交发布
     *
     * @param title   标题
     * @param content 内容
     */
    private void submitNew(String title, String content) {
        // A new post needs at least one picture file to upload.
        if (picFiles.size() == 0) {
            ToastUtil.showResId(getApplicationContext(), R.string.select_pic_or_take_photo);
        } else {
            confirmDialog.checkBoxPrompt(getString(R.string.display), showPhoneChecked, new PostDemandShowPhoneSwitchListener(this))
                    .onAny(new PostDemandCreateDialogListener(this, title, content))
                    .show();
        }
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);

        photographButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The footer add button has its own listener instead of going through onClick.
        footTakePhotoButton.setOnClickListener(new PostDemandPickerClickListener(this));

        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);

        Drawable drawable = getResources().getDrawable(R.mipmap.img_write);
        if (drawable != null) {
            // setCompoundDrawables draws only within the drawable's bounds, so they are set to its
            // minimum size before it is placed at the right end of the title field.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleEdit.setCompoundDrawables(null, null, drawable, null);
        }
        PostDemandTitleWatcher watcher = new PostDemandTitleWatcher(this, drawable);
        titleEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_post_demand_back:
                finish();
                break;
            case R.id.activity_post_demand_take_photo://弹出拍照/相册配置框
                dialog.showDialog();
                break;
            case R.id.dialog_post_take_photo_photograph:
                requestCameraPermission();
                dialog.hideDialog();
                break;
            case R.id.dialog_post_take_photo_album:
                requestAlbumPermission();
                dialog.hideDialog();
                break;
            case R.id.dialog_post_take_photo_cancel:
                dialog.hideDialog();
                break;
        }
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        // maxSelectable is the room left: with 9 pictures shown the album allows 12 - 9 = 3 more,
        // and at exactly 12 a toast explains the limit instead.
        int picSize = picPaths.size();
        if (picSize < MAX_PIC_COUNT) {
            Matisse.from(this)
                    .choose(MimeType.of(MimeType.PNG, MimeType.GIF, MimeType.JPEG))
                    .countable(true)
                    .maxSelectable(MAX_PIC_COUNT - picSize)
                    .addFilter(new GifSizeFilter(320, 320, 5 * 1024 * 1024))
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    .thumbnailScale(0.85f)
                    .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())
                    .forResult(REQUEST_ALBUM);
        } else if (picSize == MAX_PIC_COUNT) {
            ToastUtil.showResId(getApplicationContext(), R.string.max_album_pic_num);
        }
    }

    /**
     * 打开系统拍照
     */
    private void openCamera() {
        int picSize = picPaths.size();
        if (picSize < MAX_PIC_COUNT) {
            // The helper starts the camera with REQUEST_TAKE_PHOTO, so the shot comes back through
            // onActivityResult.
            imagePicker.takePhoto(this, REQUEST_TAKE_PHOTO);
        } else if (picSize == MAX_PIC_COUNT) {
            ToastUtil.showResId(getApplicationContext(), R.string.max_album_pic_num);
        }
    }

    /**
     * 请求读取和存储权限
     */
    private void requestAlbumPermission() {
        // Request code 102 marks storage-only requests and 104 marks camera plus storage; both
        // share the same callback and rationale listeners.
        com.yanzhenjie.permission.AndPermission.with(this)
                .permission(com.yanzhenjie.permission.Permission.STORAGE)
                .requestCode(102)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start();
    }


    /**
     * 拍照前请求权限
     */
    private void requestCameraPermission() {
        com.yanzhenjie.permission.AndPermission.with(this)
                .permission(com.yanzhenjie.permission.Permission.CAMERA, com.yanzhenjie.permission.Permission.STORAGE)
                .requestCode(104)
                .callback(permissionListener)
                .rationale(rationaleListener)
                .start();
    }

    /**
     * Field initializers run when the activity is constructed, before initViews, so both request
     * methods can use these listeners.
     */
    private com.yanzhenjie.permission.PermissionListener permissionListener = new PostDemandPermissionListener(this);

    private com.yanzhenjie.permission.RationaleListener rationaleListener = new PostDemandRationaleListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every branch below needs RESULT_OK; a cancelled camera or album leaves the picture lists
        // untouched.
        if (resultCode == RESULT_OK) {
            // 重新检查权限
            if (requestCode == 1002) {
                // Results for 1002 and 1003 re-run the camera and album checks through the same
                // handlers a permission grant uses.
                handleCameraPermission(Arrays.asList(com.yanzhenjie.permission.Permission.CAMERA));
            }
            if (requestCode == 1003) {
                handleAlbumPermission(Arrays.asList(com.yanzhenjie.permission.Permission.STORAGE));
            }

            if (requestCode == REQUEST_TAKE_PHOTO) {
                if (imagePicker != null) {
                    // The file and its path are appended together so the last entries of picFiles
                    // and picPaths stay paired, which onItemChildClick relies on when it maps a
                    // grid position to a file.
                    File imageFile = imagePicker.getImageFile();
                    String imagePath = imagePicker.getImagePath();
                    picFiles.add(imageFile);
                    picPaths.add(imagePath);
                    com.orhanobut.logger.Logger.t(TAG).d("增加后：" + uploadedCount);
                    com.orhanobut.logger.Logger.t(TAG).d("增加后：" + uploadPaths);
                    com.orhanobut.logger.Logger.t(TAG).d("增加后：" + picFiles);
                    com.orhanobut.logger.Logger.t(TAG).d("增加后：" + picPaths);
                }
                refreshPicView();
            }
            if (requestCode == REQUEST_ALBUM) {//选择图片
                List<Uri> picList = Matisse.obtainResult(data);
                // Each Uri adds its file and its path in the same step, keeping the two lists
                // aligned just as a camera shot does.
                if (picList.size() != 0) {
                    for (int i = 0; i < picList.size(); i++) {
                        picFiles.add(FileUtils.getLatestImageFile(this, picList.get(i)));
                        picPaths.add(FileUtils.getFilePathFromUri(this, picList.get(i)));
                    }
                }
                com.orhanobut.logger.Logger.t(TAG).d("增加后：" + uploadedCount);
                com.orhanobut.logger.Logger.t(TAG).d("增加后：" + uploadPaths);
                com.orhanobut.logger.Logger.t(TAG).d("增加后：" + picFiles);
                com.orhanobut.logger.Logger.t(TAG).d("增加后：" + picPaths);
                refreshPicView();
            }
        }
    }

    /**
     * 刷新照片视图
     */
    final void refreshPicView() {
        // With pictures, the empty-state button and hint hide and the grid shows picPaths; with
        // none, the reverse.
        if (picPaths.size() != 0) {
            takePhotoButton.setVisibility(View.GONE);
            takePhotoHint.setVisibility(View.GONE);
            picRecView.setVisibility(View.VISIBLE);
            adapter.setNewData(picPaths);
        } else {
            takePhotoButton.setVisibility(View.VISIBLE);
            takePhotoHint.setVisibility(View.VISIBLE);
            picRecView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理读取存储权限申请结果
     *
     * @param grantedPermissions 通过权限
     */
    final void handleAlbumPermission(List<String> grantedPermissions) {
        // The album opens only when every listed permission is held; otherwise a storage tip is
        // shown.
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, grantedPermissions)) {
            openAlbum();
        } else {
            PermissionTips.showStoragePermissionTip(this);
        }
    }

    /**
     * 处理相机权限申请结果
     *
     * @param grantedPermissions 通过权限
     */
    final void handleCameraPermission(List<String> grantedPermissions) {
        if (com.yanzhenjie.permission.AndPermission.hasPermission(this, grantedPermissions)) {
            openCamera();
        } else {
            PermissionTips.showCameraPermissionTip(this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        com.orhanobut.logger.Logger.t(TAG).d("clickItem:" + position);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Grid positions below uploadedCount are kept uploaded pictures, and the rest are new
        // ones.
        String pathItem = (String) adapter.getItem(position);
        //如果删除了已经上传了的文件
        if (position < uploadedCount && uploadedCount > 0) {
            uploadedCount--;
            // Every uploadPaths entry equal to the removed path is blanked, not removed, so
            // uploadPaths.size() stays fixed for the index mapping in the other branch.
            for (int i = 0; i < uploadPaths.size(); i++) {
                if (uploadPaths.get(i).equals(pathItem)) {
                    uploadPaths.set(i, "");
                }
            }
        } else {//如果删除的是等待上传的图片
            // Example: uploadPaths holds 3 paths with one already deleted, so uploadedCount is 2,
            // and the grid shows 2 old and 2 new pictures; tapping position 3 removes picFiles
            // index 3 + 3 - 2 = 4.
            picFiles.remove(position + uploadPaths.size() - uploadedCount);
        }
        // picPaths is changed only after the index math above, which needs the position from
        // before the removal; notifyItemRemoved then reports just that one item.
        picPaths.remove(position);
        this.adapter.notifyItemRemoved(position);
        // An emptied grid falls back to the take-photo button and hint, as refreshPicView does.
        if (picPaths.size() == 0) {
            takePhotoButton.setVisibility(View.VISIBLE);
            takePhotoHint.setVisibility(View.VISIBLE);
            picRecView.setVisibility(View.GONE);
        }
        com.orhanobut.logger.Logger.t(TAG).d("去除Position:" + position);
        com.orhanobut.logger.Logger.t(TAG).d("去除后：" + uploadedCount);
        com.orhanobut.logger.Logger.t(TAG).d("去除后：" + uploadPaths);
        com.orhanobut.logger.Logger.t(TAG).d("去除后：" + picFiles);
        com.orhanobut.logger.Logger.t(TAG).d("去除后：" + picPaths);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so the finished activity receives no more
        // events.
        EventBus.getDefault().unregister(this);
    }
}
