/*
 * Plays one video and lists related items, starting from the title, url, pic, id and content
 * extras. playVideo sets up the player with a signed form of the URL and loads the thumbnail with
 * Glide, falling back to a bundled placeholder when there is no picture. initData fetches the
 * video's details by numeric id and hands them to ImageDetailCallback. Tapping a list row swaps in
 * that row's URL, picture, title and id, sets up the player again and fetches again. A user-action
 * listener set on the player class toggles fitsSystemWindows when the player enters and leaves
 * full screen.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUserAction;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.lists.ImageDetailAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.bean.ImageDetailBean;
import com.talnevex.treasure.custom.CustomListView;
import com.talnevex.treasure.util.OssUrlSigner;
import com.zhy.http.okhttp.OkHttpUtils;

public class ImageDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView backView;
    private TextView titleView;

    private JZVideoPlayerStandard videoPlayer;
    ImageView introView;
    TextView listHeadView;
    TextView videoTitleView;
    TextView categoryView;
    TextView contentView;
    private CustomListView listView;

    private String title;
    private String url;
    String pic;
    private String content;
    private String id;
    ImageDetailAdapter adapter;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Paints the status bar white with alpha 0, on top of the base immersion-bar setup.
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.colorWhite), 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        url = intent.getStringExtra("url");
        pic = intent.getStringExtra("pic");
        id = intent.getStringExtra("id");
        content = intent.getStringExtra("content");

        backView = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        if (title != null) {
            titleView.setText(title);
        }
        videoPlayer = findViewById(R.id.activity_image_detail_video);
        introView = findViewById(R.id.activity_image_detail_videoIntro);
        listHeadView = findViewById(R.id.activity_image_detail_listHead);
        videoTitleView = findViewById(R.id.activity_image_detail_videoTitle);
        categoryView = findViewById(R.id.activity_image_detail_category);
        contentView = findViewById(R.id.activity_image_detail_content);
        listView = findViewById(R.id.activity_image_detail_listView);
        listView.setFocusable(false);

        adapter = new ImageDetailAdapter(this);
        listView.setAdapter(adapter);
        playVideo();
    }

    private void playVideo() {
        if (url != null) {
            // The player receives the URL only after OssUrlSigner signs it; with a null url, setUp
            // is skipped and only the thumbnail is refreshed.
            videoPlayer.setUp(OssUrlSigner.getSignedUrl(url), 0, "");
            // Full screen is forced to landscape through a static field, so the setting applies to
            // the player class rather than this one view.
            JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        // The thumbnail is center-cropped whichever image source follows.
        videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (pic != null) {
            com.bumptech.glide.Glide.with(this)
                    .load(pic)
                    .placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375)
                    .into(videoPlayer.thumbImageView);
        } else {
            com.bumptech.glide.Glide.with(this)
                    .load(R.mipmap.img_zhanwei375)
                    .placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375)
                    .into(videoPlayer.thumbImageView);
        }
        // The listener is set on the player class, not this instance, which is why onDestroy sets
        // it back to null.
        JZVideoPlayer.setJzUserAction(new PlayerUserActionListener());
    }

    @Override
    protected void initData() {
        // id must hold a decimal integer string, since it goes through Integer.parseInt and %d:
        // "42" requests video_id=42.
        OkHttpUtils.get()
                .url(String.format("https://www.app-server.example/video/videoinfo?video_id=%d", Integer.parseInt(id)))
                .build()
                .execute(new ImageDetailCallback(this));
    }

    @Override
    protected void initListeners() {
        backView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example while in full screen, the screen
        // stays open.
        if (!JZVideoPlayer.backPress()) {
            super.onBackPressed();
        }
    }

    class PlayerUserActionListener implements JZUserAction {

        @Override
        public void onEvent(int type, Object url, int screen, Object... objects) {
            switch (type) {
                // Entering and leaving full screen switch fitsSystemWindows off and back on, so the
                // bars follow the player.
                case JZUserAction.ON_ENTER_FULLSCREEN:
                    immersionBar
                            .fitsSystemWindows(false)
                            .init();
                    break;
                case JZUserAction.ON_QUIT_FULLSCREEN:
                    immersionBar
                            .fitsSystemWindows(true)
                            .init();
                    break;
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen is paused, so nothing keeps playing after the user
        // leaves.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.setJzUserAction(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playItem(adapter.getItem(position));
    }

    private void playItem(ImageDetailBean.ItemBean.DataBean.ListBean listBean) {
        // Null fields of the row leave the current url, picture and title unchanged, so a row
        // without a URL sets up the previous video again.
        if (listBean != null) {
            if (listBean.getUrl() != null) {
                url = listBean.getUrl();
            }
            if (listBean.getPic() != null) {
                pic = listBean.getPic();
            }
            if (listBean.getTitle() != null) {
                titleView.setText(listBean.getTitle());
            }
            playVideo();
            if (String.valueOf(listBean.getId()) != null) {
                // The row's id replaces the current one before initData, so the fetch is for the
                // tapped video.
                id = String.valueOf(listBean.getId());
                initData();
            }

        }
    }
}
