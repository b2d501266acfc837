/*
 * Hosts the private chat layout in portrait, styles the status bar white with dark icons through
 * ImmersionBar, and titles the toolbar from the title query parameter of the intent's data URI.
 */
package com.talnevex.treasure.activity;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.ActivityStack;

/**
 * The private chat screen that the chat kit opens (rong://<package>/conversation/private?targetId=..
 * &title=..); registered on the activity stack by hand like SubConversationListActivity.
 */
public class ConversationActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_conversation);

		ActivityStack.addActivity(this);

		ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.colorWhite).init();

		// Without data the title is set to null, which leaves the toolbar text empty; a URI
		// lacking the title parameter also yields null.
		Uri data = getIntent().getData();
		((TextView) findViewById(R.id.common_toolbar_title)).setText(data == null ? null : data.getQueryParameter("title"));
		findViewById(R.id.common_toolbar_back).setOnClickListener(new ConversationBackListener(this));
	}
}
