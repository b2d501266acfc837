/*
 * Closes ConversationActivity by calling finish on it when the attached view is clicked.
 */
package com.talnevex.treasure.activity;

import android.view.View;

class ConversationBackListener implements android.view.View.OnClickListener {
    final ConversationActivity activity;

    ConversationBackListener(ConversationActivity conversationActivity) {
        this.activity = conversationActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
