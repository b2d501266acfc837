/*
 * Click listener that closes the AboutUsActivity it was given by calling finish when its view is
 * tapped.
 */
package com.talnevex.treasure.activity;

import android.view.View;

class AboutUsBackListener implements View.OnClickListener {
	final AboutUsActivity activity;

	AboutUsBackListener(AboutUsActivity activity) {this.activity = activity;}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
