// Stand-in for Rong IM's conversation-list screen: a small working list of the chat service's conversations,
// with only the members this app calls. The uri's query names the types shown; "true" gathers a type into one row.
// A list on screen is rebuilt when the app refreshes a user's cached info, so the new name shows at once.
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public class ConversationListFragment extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private static final Set<ConversationListFragment> RESUMED = Collections.newSetFromMap(new WeakHashMap<>());

    private ConversationListAdapter adapter;
    private Uri uri;

    public void setAdapter(ConversationListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new ConversationListAdapter(getContext());
        }
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        RESUMED.add(this);
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        RESUMED.remove(this);
    }

    /** Rebuilds every list on screen; the kit calls it when a user's cached info changes. */
    public static void refreshResumed() {
        for (ConversationListFragment list : new ArrayList<>(RESUMED)) {
            list.refresh();
        }
    }

    /** Rebuilds the rows from the chat service, naming each private row after its cached user. */
    public void refresh() {
        adapter.clear();
        Set<Conversation.ConversationType> gathered = new HashSet<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            Conversation.ConversationType type = conversation.getConversationType();
            String mode = uri == null ? "false" : uri.getQueryParameter(type.getName());
            if (mode == null || ("true".equals(mode) && !gathered.add(type))) {
                continue;
            }
            UIConversation item = UIConversation.obtain(conversation, "true".equals(mode));
            UserInfo userInfo = type == Conversation.ConversationType.PRIVATE
                    ? RongContext.getInstance().getUserInfoFromCache(conversation.getTargetId()) : null;
            if (userInfo != null && userInfo.getName() != null) {
                item.setUIConversationTitle(userInfo.getName());
            }
            adapter.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    /** Unless the app's listener takes it, a gathered row opens the sub list and any other row its chat. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation item = adapter.getItem(position);
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener != null && listener.onConversationClick(getContext(), view, item)) {
            return;
        }
        if (item.getConversationGatherState()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
                    .appendPath("subconversationlist")
                    .appendQueryParameter("type", item.getConversationType().getName())
                    .build()));
        } else {
            RongIM.getInstance().startConversation(getContext(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        // Without a listener a long press does nothing; Rong's list opens a pin and delete menu.
        return listener != null && listener.onConversationLongClick(getContext(), view, adapter.getItem(position));
    }
}
