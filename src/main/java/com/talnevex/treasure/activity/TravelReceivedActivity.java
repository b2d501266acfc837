/*
 * Composes and submits a travel post made of a title, a body text, a cover image and a list of
 * rows, each row holding an optional image and text. Rows come from album picks or camera shots in
 * onActivityResult and live in editBeans, with picFiles addressed by the same index. The adapter
 * is reset from editBeans after each change. An update id extra other than NO_UPDATE_ID switches
 * the screen to editing: initData loads the published post, and posting and row deletion take the
 * update paths, which also track imageUrls and existingImageCount. Album and camera buttons
 * request permissions through AndPermission, and onAlbumPermission and onCameraPermission re-check
 * the grant before opening a picker.
 */
package com.talnevex.treasure.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.recyclerview.TravelReceivedPostRecAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.EventBusBean;
import com.talnevex.treasure.bean.TravelReceivedPostEditBean;
import com.talnevex.treasure.custom.GifSizeFilter;
import com.talnevex.treasure.listener.IndexSelectListener;
import com.talnevex.treasure.listener.TextChangeListener;
import com.talnevex.treasure.util.CameraHelper;
import com.talnevex.treasure.util.FileUtils;
import com.talnevex.treasure.util.HttpUtils;
import com.talnevex.treasure.util.PermissionTips;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.ProgressDialogUtils;
import com.talnevex.treasure.util.SoftInputAdjuster;
import com.talnevex.treasure.util.ToastUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布旅游动态
 */
public class TravelReceivedActivity
		extends BaseActivity
		implements View.OnClickListener,
		           BaseQuickAdapter.OnItemChildClickListener,
		           IndexSelectListener,
		           TextChangeListener {

	public static final String EXTRA_COVER_IMG   = "cover_img";
	/**
	 * Intent extra holding the id of a published post; when it is set, the screen edits that post
	 * instead of creating one.
	 */
	public static final String EXTRA_UPDATE_ID   = "update_id";

	/**
	 * Request codes that onActivityResult uses to tell camera shots, album picks and cover picks
	 * apart.
	 */
	private static final int REQUEST_CODE_CAMERA = 1110;
	private static final int REQUEST_CODE_ALBUM  = 2220;
	private static final int REQUEST_CODE_COVER  = 3330;

	/**
	 * Cap on rows that carry an image. openAlbum lets the picker select only the remainder (for
	 * example, 9 image rows leave 3), and both pickers show a toast at exactly 12.
	 */
	private static final int    MAX_PIC_COUNT      = 12;
	private static final int    SINGLE_SELECT_COUNT= 1;
	private static final String TAG                = "TravelReceivedActivity";
	/**
	 * Value of updateId when no id extra was passed; it selects createPost and removeNewItem over
	 * updatePost and removeItem.
	 */
	private static final int    NO_UPDATE_ID       = -1;
	private NestedScrollView scrollView;
	RelativeLayout rootLayout;
	private ImageView backButton;
	private Button postButton;
	EditText titleEdit;
	EditText contentEdit;
	ImageView coverImage;
	/**
	 * Number of leading rows that came from the published post. removeItem treats positions below
	 * it as server images and decrements it when such a row is removed outright.
	 */
	int existingImageCount;
	private ImageView albumButton;
	private ImageView takePhotoButton;
	private RecyclerView picRecyclerView;
	TravelReceivedPostRecAdapter picAdapter;
	private CameraHelper cameraHelper;
	String coverPath;
	private Uri coverUri;
	private String token; // 本地保存的Token
	private LinearLayoutManager layoutManager;
	private int updateId;
	/**
	 * One file slot per row, removed or set to null alongside editBeans; createPost uploads the
	 * list through addFiles.
	 */
	List<File> picFiles = new ArrayList<>();
	/**
	 * Rows backing the adapter. Each holds an image path (null once its image is removed) and its
	 * text, and createPost and updatePost send the texts as info[n].
	 */
	List<TravelReceivedPostEditBean> editBeans = new ArrayList<>();
	private int focusedPosition = 0;
	/**
	 * URLs of images already on the server, which updatePost sends as images[i]. removeItem turns
	 * a deleted image's URL into an empty string or drops its slot.
	 */
	List<String> imageUrls = new ArrayList<>();
	List<String> uploadedUrls = new ArrayList<>();
	List<String> itemTexts = new ArrayList<>();

	/**
	 * Both permission requests report to these same two listener objects.
	 */
	private com.yanzhenjie.permission.PermissionListener permissionListener = new TravelReceivedPermissionListener(this);
	private com.yanzhenjie.permission.RationaleListener rationaleListener = new TravelReceivedRationaleListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_travel_received;
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initViews; without it, EventBus would keep delivering
		// events to the destroyed activity and keep holding it.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode =
			           ThreadMode.POSTING)
	public void onEvent(EventBusBean event) {
		// A login change re-reads the token so that the next create or update request sends the
		// new one.
		if (event.getMsg().equals("login_state_change")){
			token = PrefsUtils.getString(this, "token", null);
			com.umeng.analytics.MobclickAgent.onEvent(this, "login_success");
		}
	}

	@Override
	protected void initViews() {
		org.loader.autohideime.HideIMEUtil.wrap(this);
		immersionBar.fitsSystemWindows(false)
		                  .statusBarDarkFont(true)
		                  .statusBarView(R.id.activity_travel_received_status_bar_view)
		                  .init();
		SoftInputAdjuster.attach(this);
		EventBus.getDefault().register(this);
		// A cover passed in as the Intent data is shown at once; null means no cover has been
		// chosen yet.
		coverUri = getIntent().getData();
		// NO_UPDATE_ID when absent means a new post.
		updateId = getIntent().getIntExtra(EXTRA_UPDATE_ID, NO_UPDATE_ID);
		// 每次打开页面获取本地Token
		token = PrefsUtils.getString(this, "token", null);
		rootLayout = findViewById(R.id.activity_travel_received_outLayout);
		scrollView = findViewById(R.id.activity_travel_received_nestedScrollView);
		backButton = findViewById(R.id.activity_travel_received_back);
		postButton = findViewById(R.id.activity_travel_received_post);
		titleEdit = findViewById(R.id.activity_travel_received_editTitle);
		contentEdit = findViewById(R.id.activity_travel_received_editContent);
		coverImage = findViewById(R.id.activity_travel_received_coverImg);
		albumButton = findViewById(R.id.activity_travel_received_album);
		takePhotoButton = findViewById(R.id.activity_travel_received_take_photo);
		picRecyclerView = findViewById(R.id.activity_travel_received_recView);
		// The list sits inside a NestedScrollView, so it is kept from taking focus and, further
		// down, from nested scrolling, which lets the outer view scroll the whole page.
		picRecyclerView.setFocusable(false);
		picRecyclerView.setFocusableInTouchMode(false);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		picRecyclerView.setLayoutManager(layoutManager);
		picRecyclerView.setNestedScrollingEnabled(false);
		picRecyclerView.setHasFixedSize(true);
		picAdapter = new TravelReceivedPostRecAdapter(R.layout.item_travel_received_post);
		picRecyclerView.setAdapter(picAdapter);
		//传入了封面图时加载封面
		if (coverUri != null) {
			com.bumptech.glide.Glide.with(this).load(coverUri).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(coverImage);
		}
		cameraHelper = new CameraHelper(this);
		// Camera shots are shared through the FileProvider authority named here.
		cameraHelper.setCaptureStrategy(new CaptureStrategy(true, "com.talnevex.treasure.fileprovider.MyFileProvider"));
		initTitleEdit();
	}

	private void initTitleEdit() {
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// to its minimum size first.
		Drawable drawable = getResources().getDrawable(R.mipmap.img_write);
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleEdit.setCompoundDrawables(null, null, drawable, null);
		}
		titleEdit.addTextChangedListener(new TravelReceivedTextWatcher(this, drawable));
	}

	@Override
	protected void initData() {
		// Only an edit loads data; a new post starts empty apart from any cover passed in.
		if (updateId != NO_UPDATE_ID) {
			OkHttpUtils.get().url("https://www.travelapp.example/travel/edit")
			           .addParams("id", String.valueOf(updateId))
			           .build()
			           .execute(new TravelReceivedLoadCallback(this));
		}
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		coverImage.setOnClickListener(this);
		postButton.setOnClickListener(this);
		// Row child clicks arrive in onItemChildClick. The next two setters hand the adapter this
		// activity, which also implements IndexSelectListener and TextChangeListener.
		picAdapter.setOnItemChildClickListener(this);
		picAdapter.setClickListener(this);
		picAdapter.setEditListener(this);
		rootLayout.getViewTreeObserver()
		          .addOnGlobalLayoutListener(new TravelReceivedLayoutListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_travel_received_back:
				finish();
				break;
			case R.id.activity_travel_received_post:
				if (updateId == NO_UPDATE_ID) {
					createPost();
				}
				else {
					updatePost();
				}
				break;
			case R.id.activity_travel_received_album:
				// Both picker buttons ask for permissions first instead of opening the pickers
				// directly.
				requestAlbumPermission();
				break;
			case R.id.activity_travel_received_take_photo:
				requestCameraPermission();
				break;
			case R.id.activity_travel_received_coverImg:
				openCoverPicker();
				break;
		}
	}

	/**
	 * Builds the update request. The title must be non-empty, and either the body or at least one
	 * row must exist. Parameters go in the order id, info[0] for the body when used, images[i] for
	 * every imageUrls entry, info[n] for each row's text, title, and token. The request uploads
	 * picFiles, plus the cover when coverUri is set.
	 */
	private void updatePost() {
		int imageOffset = 0;
		com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + imageUrls);
		com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + picFiles);
		com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + editBeans);
		com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + itemTexts);
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showResId(getApplicationContext(), R.string.title_can_not_be_empty);
		}
		else if (editBeans.size() == 0 && TextUtils.isEmpty(content)) {
			ToastUtil.showResId(getApplicationContext(), R.string.content_can_not_be_empty);
		}
		else {
			// Taken before slot 0 may be dropped below, so the callback still gets the original
			// first file and URL.
			File firstPicFile = picFiles.isEmpty() ? null : picFiles.get(0);
			String firstImageUrl = imageUrls.isEmpty() ? null : imageUrls.get(0);
			// LinkedHashMap keeps insertion order, so the parameters are sent in the order they
			// are put.
			Map<String, String> params = new LinkedHashMap<>();
			params.put("id", String.valueOf(updateId));
			// The empty check runs first, so editBeans.get(0) is reached only when the body is
			// empty, and the earlier check then guarantees at least one row. If that first row has
			// no image, slot 0 of picFiles and imageUrls is dropped and the row texts start at
			// info[0]. Otherwise the body takes info[0] and the rows shift up by one.
			if (TextUtils.isEmpty(content) && editBeans.get(0).getImage() == null) {
				picFiles.remove(0);
				imageUrls.remove(0);
			}
			else {
				params.put("info[0]", content);
				imageOffset++;
			}
			for (int i = 0; i < imageUrls.size(); i++) {
				params.put("images[" + i + "]", imageUrls.get(i));
			}
			// Row i goes to info[i + imageOffset]. For example, a body and three rows give info[0]
			// for the body, then info[1] to info[3] for rows 0 to 2.
			for (int i = imageOffset; i < editBeans.size() + imageOffset; i++) {
				params.put("info[" + i + "]", editBeans.get(i - imageOffset).getEditContent());
			}
			params.put("title", title);
			com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + imageUrls);
			com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + picFiles);
			com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + editBeans);
			com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + itemTexts);
			com.orhanobut.logger.Logger.t(TAG).d("提交前的数据：" + params);
			// Put after the log line above, so the logged map leaves the token out.
			params.put("token", token);
			ProgressDialogUtils.showProgress(this, getString(R.string.is_posting));
			RequestCall post;
			// The cover part is sent only when a cover Uri exists, and its name falls back to a
			// fixed string when no file comes back.
			if (coverUri != null) {
				File coverFile = FileUtils.getLatestImageFile(this, coverUri);
				String coverName = coverFile != null ? coverFile.getName() : "abc";
				post = HttpUtils.newFileBuilder()
				                .addFilesFrom(picFiles, imageUrls.size())
				                .putFile("pic", coverName, coverFile)
				                .params(params)
				                .url("https://www.travelapp.example/travel/update")
				                .build();
			}
			else {
				// 请求更新
				post = HttpUtils.newFileBuilder()
				                .addFilesFrom(picFiles, imageUrls.size())
				                .params(params)
				                .url("https://www.travelapp.example/travel/update")
				                .build();
			}
			// The callback receives the body, plus the first file and URL captured before any
			// removal.
			post.execute(new TravelReceivedUpdateCallback(this, content, firstPicFile, firstImageUrl));
		}
	}

	/**
	 * Opens a single-image picker for the cover only if storage access is already granted;
	 * otherwise it shows a toast and does not request the permission.
	 */
	private void openCoverPicker() {
		if (com.yanzhenjie.permission.AndPermission.hasPermission(this, com.yanzhenjie.permission.Permission.STORAGE)) {
			//单独选择一张封面图
			Matisse.from(this)
			   .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
			   .countable(true)
			   .maxSelectable(SINGLE_SELECT_COUNT)
			   .addFilter(new GifSizeFilter(320, 320, 5242880))
			   .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
			   .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			   .thumbnailScale(0.85f)
			   .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//图片加载器
			   .forResult(REQUEST_CODE_COVER);
		}
		else {
			ToastUtil.showResId(this, R.string.album_message);
		}
	}

	/**
	 * Builds the create request with the same checks and info[n] layout as updatePost, minus the
	 * id and images[] entries. It always calls putFile for the cover, whether or not coverUri is
	 * set.
	 */
	private void createPost() {
		int imageOffset = 0;
		String title = titleEdit.getText().toString().trim();
		String content = contentEdit.getText().toString().trim();
		File coverFile = FileUtils.getLatestImageFile(this, coverUri);
		String coverName = coverFile != null ? coverFile.getName() : "abc";
		Map<String, String> params = new LinkedHashMap<>();
		if (TextUtils.isEmpty(title)) {
			ToastUtil.showResId(getApplicationContext(), R.string.title_can_not_be_empty);
		}
		else if (editBeans.size() == 0 && TextUtils.isEmpty(content)) {
			ToastUtil.showResId(getApplicationContext(), R.string.content_can_not_be_empty);
		}
		else {
			// The first file is kept so the callback can use it after it may be removed below.
			File firstPicFile = picFiles.isEmpty() ? null : picFiles.get(0);
			// As in updatePost, editBeans.get(0) runs only when the body is empty, which the check
			// above ties to at least one row. In that case slot 0 of picFiles is dropped and the
			// rows start at info[0].
			if (TextUtils.isEmpty(content) && editBeans.get(0).getImage() == null) {
				picFiles.remove(0);
			}
			else {
				params.put("info[0]", content);
				imageOffset++;
			}
			//将Adapter中的内容放到params中。
			for (int i = imageOffset; i < editBeans.size() + imageOffset; i++) {
				params.put("info[" + i + "]", editBeans.get(i - imageOffset).getEditContent());
			}
			ProgressDialogUtils.showProgress(this, getString(R.string.is_posting));
			params.put("title", title);
			com.orhanobut.logger.Logger.t(TAG).d(params);
			// Added after the params are logged, so the log omits the token.
			params.put("token", token);
			com.orhanobut.logger.Logger.t(TAG).d(picFiles);
			HttpUtils.newFileBuilder()
			         .addFiles(picFiles)
			         .putFile("pic", coverName, coverFile)
			         .params(params)
			         .url("https://www.travelapp.example/travel/create")
			         .build()
			         .execute(new TravelReceivedPostCallback(this, content, firstPicFile));
		}
	}

	/**
	 * Counts rows that hold an image by subtracting text-only rows. For example, 5 rows with 2
	 * text-only give 3, so the picker may select 9 more.
	 */
	private void openAlbum() {
		int finalCount = editBeans.size();
		for (int i = 0; i < editBeans.size(); i++) {
			if (editBeans.get(i).getImage() == null) {
				finalCount--;
			}
		}
		if (finalCount < MAX_PIC_COUNT) {
			Matisse.from(this)
			   .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
			   .countable(true)
			   .maxSelectable(MAX_PIC_COUNT - finalCount)
			   .addFilter(new GifSizeFilter(320, 320, 5242880))
			   .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
			   .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			   .thumbnailScale(0.85f)
			   .imageEngine(new com.zhihu.matisse.engine.impl.GlideEngine())//图片加载器
			   .forResult(REQUEST_CODE_ALBUM);
		}
		else if (finalCount == MAX_PIC_COUNT) {
			ToastUtil.showResId(getApplicationContext(), R.string.max_album_pic_num);
		}
	}

	/**
	 * Uses the same image-row count as openAlbum; one capture adds at most one row, so any count
	 * below the cap allows it.
	 */
	private void openCamera() {
		int finalCount = editBeans.size();
		for (int i = 0; i < editBeans.size(); i++) {
			if (editBeans.get(i).getImage() == null) {
				finalCount--;
			}
		}
		if (finalCount < MAX_PIC_COUNT) {
			cameraHelper.dispatchCaptureIntent(this, REQUEST_CODE_CAMERA);
		}
		else if (finalCount == MAX_PIC_COUNT) {
			ToastUtil.showResId(getApplicationContext(), R.string.max_album_pic_num);
		}
	}

	/*打开相册前申请权限*/
	private void requestAlbumPermission() {
		// The album asks for storage with request code 102; the camera (104) asks for the camera
		// too.
		com.yanzhenjie.permission.AndPermission.with(this)
		                 .permission(com.yanzhenjie.permission.Permission.STORAGE)
		                 .requestCode(102)
		                 .callback(permissionListener)
		                 .rationale(rationaleListener)
		                 .start();
	}

	/*拍照前申请权限*/
	private void requestCameraPermission() {
		com.yanzhenjie.permission.AndPermission.with(this)
		                 .permission(com.yanzhenjie.permission.Permission.CAMERA, com.yanzhenjie.permission.Permission.STORAGE)
		                 .requestCode(104)
		                 .callback(permissionListener)
		                 .rationale(rationaleListener)
		                 .start();
	}

	/**
	 * Handles results only when the result is RESULT_OK; any other result leaves all lists
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Codes 1002 and 1003 re-run the camera and album permission checks, which open the
			// matching picker when granted.
			if (requestCode == 1002) {
				onCameraPermission(Arrays.asList(com.yanzhenjie.permission.Permission.CAMERA));
			}
			if (requestCode == 1003) {
				onAlbumPermission(Arrays.asList(com.yanzhenjie.permission.Permission.STORAGE));
			}
			// A camera shot appends one row with the photo path and empty text, adds the photo
			// file to picFiles and adds an empty entry to itemTexts, so the lists grow in step.
			if (requestCode == REQUEST_CODE_CAMERA && cameraHelper != null) {
				cameraHelper.handleCaptureResult();
				String localPath = cameraHelper.getCurrentPhotoPath();
				File imageFile = cameraHelper.getCurrentPhotoFile();
				picFiles.add(imageFile);
				TravelReceivedPostEditBean postEditBean = new TravelReceivedPostEditBean();
				postEditBean.setEditContent("");
				postEditBean.setImage(localPath);
				itemTexts.add("");
				editBeans.add(postEditBean);
				picAdapter.setNewData(editBeans);
			}
			if (requestCode == REQUEST_CODE_ALBUM) {
				// Each picked Uri yields a resolved file in picFiles and a row holding its path.
				// Rows are appended to editBeans only after the loop, and an empty selection adds
				// nothing.
				List<Uri> uriList = Matisse.obtainResult(data);
				List<TravelReceivedPostEditBean> itemsList = new ArrayList<>();
				List<File> imagesList = new ArrayList<>();
				if (uriList.size() != 0) {
					for (int i = 0; i < uriList.size(); i++) {
						imagesList.add(FileUtils.getLatestImageFile(this, uriList.get(i)));
						TravelReceivedPostEditBean postEditBean = new TravelReceivedPostEditBean();
						postEditBean.setEditContent("");
						itemTexts.add("");
						postEditBean.setImage(FileUtils.getFilePathFromUri(this, uriList.get(i)));
						itemsList.add(postEditBean);
					}
					picFiles.addAll(imagesList);
				}
				editBeans.addAll(itemsList);
				com.orhanobut.logger.Logger.t(TAG).d("增加后的数据：" + imageUrls);
				com.orhanobut.logger.Logger.t(TAG).d("增加后的数据：" + picFiles);
				com.orhanobut.logger.Logger.t(TAG).d("增加后的数据：" + editBeans);
				com.orhanobut.logger.Logger.t(TAG).d("增加后的数据：" + itemTexts);
				picAdapter.setNewData(editBeans);
			}
			if (requestCode == REQUEST_CODE_COVER) {
				// The cover picker allows one image, so the first result is the chosen cover; it
				// replaces any earlier coverUri.
				coverUri = Matisse.obtainResult(data).get(0);
				//展示选定的封面
				com.bumptech.glide.Glide.with(this).load(coverUri).placeholder(R.mipmap.img_zhanwei375).error(R.mipmap.img_zhanwei375).into(coverImage);
			}
		}
	}

	/*相册权限*/
	void onAlbumPermission(List<String> names) {
		// Opens the album only when the named permissions are granted; otherwise it shows the
		// storage tip.
		if (com.yanzhenjie.permission.AndPermission.hasPermission(this, names)) {
			openAlbum();
		}
		else {
			PermissionTips.showStoragePermissionTip(this);
		}
	}

	/*相机权限*/
	void onCameraPermission(List<String> names) {
		// Opens the camera only when the named permissions are granted; otherwise it shows the
		// camera tip.
		if (com.yanzhenjie.permission.AndPermission.hasPermission(this, names)) {
			openCamera();
		}
		else {
			PermissionTips.showCameraPermissionTip(this);
		}
	}

	// 删除选中的照片
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int delPosition) {
		com.orhanobut.logger.Logger.t(TAG).d("delPosition:" + delPosition);
		com.orhanobut.logger.Logger.t("id").d(view.getId());
		com.orhanobut.logger.Logger.t(TAG).d(picFiles);
		if (updateId == NO_UPDATE_ID) {
			removeNewItem(delPosition);
		}
		else {
			removeItem(delPosition);
		}
	}

	/**
	 * Positions below existingImageCount are rows from the published post, and any imageUrls entry
	 * equal to the row's image first becomes an empty string. A row without text is then removed
	 * from editBeans, imageUrls and picFiles at the same index, and the count drops (count 3 and
	 * position 1 leave count 2). A row with text keeps its slots, with a null image and file.
	 * Later positions are local rows and touch only editBeans and picFiles.
	 */
	private void removeItem(int delPosition) {
		TravelReceivedPostEditBean currentItem = editBeans.get(delPosition);
		if (delPosition < existingImageCount && existingImageCount > 0) {
			// 替换掉ImageUrls中的Url值
			for (int i = 0; i < imageUrls.size(); i++) {
				if (imageUrls.get(i).equals(currentItem.getImage())) {
					imageUrls.set(i, "");
				}
			}
			// An item without text is removed outright, with its URL and file slots; one with text
			// keeps its row and slots and loses only the image.
			if (TextUtils.isEmpty(currentItem.getEditContent())) {
				// 若删除网络图片（已发布的），存储数量要-1
				existingImageCount--;
				editBeans.remove(delPosition);
				imageUrls.remove(delPosition);
				picFiles.remove(delPosition);
			}
			else {
				//有文字时只去掉图片，保留Item
				currentItem.setImage(null);
				editBeans.set(delPosition, currentItem);
				picFiles.set(delPosition, null);
			}
		}
		else {
			// 删除本地新添加的图片
			if (TextUtils.isEmpty(currentItem.getEditContent())) {
				picFiles.remove(delPosition);
				editBeans.remove(delPosition);
			}
			else {
				picFiles.set(delPosition, null);
				currentItem.setImage(null);
				editBeans.set(delPosition, currentItem);
			}
		}
		com.orhanobut.logger.Logger.t(TAG).d("删除后的数据：" + imageUrls);
		com.orhanobut.logger.Logger.t(TAG).d("删除后的数据：" + picFiles);
		com.orhanobut.logger.Logger.t(TAG).d("删除后的数据：" + editBeans);
		com.orhanobut.logger.Logger.t(TAG).d("删除后的数据：" + itemTexts);
		picAdapter.setNewData(editBeans);
	}

	/**
	 * Removes a row and its file slot when it has no text. When it has text, only its image and
	 * file slot are cleared, so the text stays.
	 */
	private void removeNewItem(int delPosition) {
		TravelReceivedPostEditBean currentItem = editBeans.get(delPosition);
		if (TextUtils.isEmpty(currentItem.getEditContent())) {
			picFiles.remove(delPosition);
			editBeans.remove(delPosition);
		}
		else {
			picFiles.set(delPosition, null);
			currentItem.setImage(null);
			editBeans.set(delPosition, currentItem);
		}
		picAdapter.setNewData(editBeans);
	}

	// 输入文本
	@Override
	public void onTextChanged(Editable s, int position) {
		// Stores each edit in its row, so createPost and updatePost read the current text through
		// getEditContent; position must be a valid index into editBeans.
		editBeans.get(position).setEditContent(s.toString());
	}

	@Override
	public void onIndexSelected(int position) {
		com.orhanobut.logger.Logger.t(TAG).d("itemHasFocus" + position);
		focusedPosition = position;
	}
}
