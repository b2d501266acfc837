// Stand-in for Rong IM's conversation-list adapter: a small working list adapter with only the members this app calls.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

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

    protected View newView(Context context, int position, ViewGroup group) {
        TextView view = new TextView(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Shows the title, then the unread count, or only a dot when the row reminds without counting. */
    protected void bindView(View view, int position, UIConversation data) {
        String text = data.getUIConversationTitle();
        if (data.getUnReadMessageCount() > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_WITH_COUNTING) {
            text += " (" + data.getUnReadMessageCount() + ")";
        } else if (data.getUnReadMessageCount() > 0 && data.getUnReadType() == UIConversation.UnreadRemindType.REMIND_ONLY) {
            text += " \u2022";
        }
        ((TextView) view).setText(text);
    }
}
