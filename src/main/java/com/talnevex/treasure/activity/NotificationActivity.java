/*
 * Shows one system notification. initData posts the stored login token and the id passed under
 * EXTRA_NOTIFICATION_ID to the message info endpoint. NotificationCallback receives the reply and
 * is given this activity, whose title, time and content views are reachable from it.
 */
package com.talnevex.treasure.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.PrefsUtils;
import com.zhy.http.okhttp.OkHttpUtils;

public class NotificationActivity extends BaseActivity implements View.OnClickListener{

    public static final String EXTRA_NOTIFICATION_ID = "notification_id";

    private ImageView backButton;
    private TextView titleView;
    TextView notificationTitle,notificationTime,notificationContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification;
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.common_toolbar_back);
        titleView = findViewById(R.id.common_toolbar_title);
        titleView.setText(R.string.system_notification);

        notificationTitle = findViewById(R.id.activity_notification_title);
        notificationTime = findViewById(R.id.activity_notification_time);
        notificationContent = findViewById(R.id.activity_notification_content);
    }

    @Override
    protected void initData() {
        // The token falls back to an empty string when none is saved, and the id is whatever
        // string the launcher put under EXTRA_NOTIFICATION_ID.
        OkHttpUtils
                .post()
                .url("https://www.merchant-guide.example/message/info")
                .addParams("token", PrefsUtils.getString(this,"token",""))
                .addParams("id",getIntent().getStringExtra(EXTRA_NOTIFICATION_ID))
                .build()
                .execute(new NotificationCallback(this));
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Finishes for any view, because the back button is the only view given this listener.
        finish();
    }

}
