package com.talnevex.treasure.collection;

import com.b.a.k;
import com.bumptech.glide.m;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.util.LoginHelper;
import com.zhy.http.okhttp.callback.StringCallback;

/**
 * Fills MyFragment's user card from the user info reply; network errors are ignored.
 */
class UserInfoCallback extends StringCallback {
    final MyFragment fragment;

    UserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response, int id) {
        handleUserInfoResponse((String) response, id);
    }

    @Override
    public void onError(b.k call, Exception e, int id) {

    }

    public void handleUserInfoResponse(String response, int id) {
        UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
        k.a("MyFragment").b(response);
        if (bean.getCode() == 4000) {
            // Each level is null-checked, so a partial reply leaves the current card unchanged.
            if (bean.getItem() != null && bean.getItem().getStatus() == 1 && bean.getItem().getData() != null) {
                fragment.userData = bean.getItem().getData();
                // Shows the default avatar while loading and if the picture fails to load.
                m.a(fragment.getActivity())
                        .a(fragment.userData.getPic())
                        .j()
                        .b(R.mipmap.img_personal)
                        .d(R.mipmap.img_personal)
                        .a(fragment.avatarImage);
                fragment.userNameText.setText(fragment.userData.getName());
                fragment.personalDataText.setText(R.string.personal_data);
                // The label and the count are joined directly, so the label string must contain
                // its own separator.
                fragment.publishNumText.setText(fragment.getString(R.string.publish_with_point) + fragment.userData.getRelease_num());
                fragment.collectionNumText.setText(fragment.getString(R.string.collection_with_point) + fragment.userData.getCollection_num());
            }
        } else {
            LoginHelper.handleErrorCode(fragment.getActivity(), bean.getCode());
        }
    }
}
