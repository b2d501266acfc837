/*
 * Closes SubConversationListActivity by calling finish on it when the attached view is clicked.
 */
package com.talnevex.treasure.activity;

import android.view.View;

class SubConversationBackListener implements android.view.View.OnClickListener {
    final SubConversationListActivity activity;

    SubConversationBackListener(SubConversationListActivity subConversationListActivity) {
        this.activity = subConversationListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
