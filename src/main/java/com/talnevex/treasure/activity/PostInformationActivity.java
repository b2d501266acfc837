/*
 * Offers two kinds of post and fetches the category list when it starts, passing the response to a
 * callback that gets this activity. Tapping either row opens PostDemandActivity with that row's
 * post type id. The type ids are package-visible fields read when a row is tapped, so they carry
 * whatever was assigned by then, or 0 if nothing was.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class PostInformationActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout findOthersLayout;
    TextView findOthersView;
    int findOthersType;
    TextView toBeFoundView;
    int toBeFoundType;
    private LinearLayout toBeFoundLayout;
    private String token;
    private String userId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_information;
    }

    @Override
    protected void initViews() {
        userId = PrefsUtils.getString(this, "user_id", null);
        token = PrefsUtils.getString(this, "token", null);

        backButton = findViewById(R.id.common_toolbar_back);
        findOthersLayout = findViewById(R.id.activity_post_information_findOthers_layout);
        findOthersView = findViewById(R.id.activity_post_information_findOthers);
        toBeFoundLayout = findViewById(R.id.activity_post_information_to_be_found_layout);
        toBeFoundView = findViewById(R.id.activity_post_information_to_be_found);
    }

    @Override
    protected void initData() {
        // PostInformationCategoryCallback gets this activity, so it can reach the package-visible
        // type and view fields.
        OkHttpUtils.get().url("https://www.app-server.example/dream/category")
                .build()
                .execute(new PostInformationCategoryCallback(this));
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        findOthersLayout.setOnClickListener(this);
        toBeFoundLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.activity_post_information_findOthers_layout:
                startPostDemand(findOthersType);
                break;

            case R.id.activity_post_information_to_be_found_layout:
                startPostDemand(toBeFoundType);
                break;

            default:
                break;
        }
    }

    /**
     * 跳转到发布界面
     *
     * @param postId id
     */
    private void startPostDemand(int postId) {
        // Only the post id is passed, so PostDemandActivity's edit id falls back to its sentinel
        // and the screen opens in create mode.
        Intent intent = new Intent(this, PostDemandActivity.class);
        intent.putExtra(PostDemandActivity.EXTRA_POST_ID, postId);
        startActivity(intent);
    }


}
