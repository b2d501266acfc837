// Stand-in for Rong IM's conversation-list adapter: a small working list adapter with only the members this app calls.
// Each row is a plain portrait (a grey square) and the title; a tap or long press on the portrait goes to the app's
// conversation-list listener.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    protected Context mContext;
    private final List<UIConversation> items = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.mContext = context;
    }

    public void add(UIConversation item) {
        items.add(item);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    /**
     * Rows here hold only a grey square and the title; Rong's rows also show the portrait image,
     * the latest message and its time.
     */
    protected View newView(Context context, int position, ViewGroup group) {
        LinearLayout row = new LinearLayout(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        ImageView portrait = new ImageView(context);
        portrait.setBackgroundColor(0xFF9E9E9E);
        row.addView(portrait, new LinearLayout.LayoutParams(padding * 3, padding * 3));
        TextView title = new TextView(context);
        title.setPadding(padding, 0, 0, 0);
        row.addView(title);
        return row;
    }

    /** Shows the title, then the unread count, or only a dot when the row reminds without counting. */
    protected void bindView(View view, int position, UIConversation data) {
        String text = data.getUIConversationTitle();
        if (data.getUnReadMessageCount() > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            text += " (" + data.getUnReadMessageCount() + ")";
        } else if (data.getUnReadMessageCount() > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            text += " \u2022";
        }
        LinearLayout row = (LinearLayout) view;
        ((TextView) row.getChildAt(1)).setText(text);
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        row.getChildAt(0).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConversationPortraitClick(v.getContext(), data.getConversationType(), data.getConversationTargetId());
            }
        });
        row.getChildAt(0).setOnLongClickListener(v -> listener != null
                && listener.onConversationPortraitLongClick(v.getContext(), data.getConversationType(), data.getConversationTargetId()));
    }
}
