/*
 * Portrait-locked screen that shows the sub-conversation list layout. onCreate sets the layout and
 * adds the activity to ActivityStack. It then applies a white status bar with dark icons through
 * ImmersionBar and wires the toolbar back button to SubConversationBackListener.
 */
package com.talnevex.treasure.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.talnevex.treasure.R;
import com.talnevex.treasure.util.ActivityStack;

public class SubConversationListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_sub_conversation_list);

		ActivityStack.addActivity(this);

		ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).statusBarColor(R.color.colorWhite).init();

		findViewById(R.id.common_toolbar_back).setOnClickListener(new SubConversationBackListener(this));
	}
}
