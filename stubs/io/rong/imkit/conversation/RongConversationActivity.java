// Stand-in for Rong IM's chat screen: a plain screen showing the conversation it was opened for
// (extras "ConversationType", "targetId", "title").
package io.rong.imkit.conversation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RongConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        TextView targetView = new TextView(this);
        targetView.setText(getIntent().getStringExtra("targetId"));
        layout.addView(titleView);
        layout.addView(targetView);
        setContentView(layout);
    }
}
