// Stand-in for Rong IM's sub conversation list: the conversation list stand-in showing, one row each, the
// conversations of the type named by its activity's uri ("type" query).
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SubConversationListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        if (type != null) {
            setUri(Uri.parse("rong://" + getContext().getPackageName()).buildUpon()
                    .appendPath("conversationlist").appendQueryParameter(type, "false").build());
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
