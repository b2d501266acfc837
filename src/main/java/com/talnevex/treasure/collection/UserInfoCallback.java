/*
 * Fills MyFragment's header from a user-info reply. On a success code with a non-null item of
 * status 1 and non-null data, it stores that data in userData for the personal data screen. It
 * then loads the avatar, using the default image as placeholder and on failure, and sets the name
 * and the publish and collection counts. Other codes go to the login helper, and a success with
 * any other status leaves the header as it was.
 */
package com.talnevex.treasure.collection;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.UserInfoBean;
import com.talnevex.treasure.util.LoginHelper;
import com.zhy.http.okhttp.callback.StringCallback;

class UserInfoCallback extends StringCallback {
    final MyFragment fragment;

    UserInfoCallback(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response, int id) {
        handleUserInfoResponse(response, id);
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {

    }

    public void handleUserInfoResponse(String response, int id) {
        UserInfoBean bean = new Gson().fromJson(response, UserInfoBean.class);
        // The raw reply is logged under the fragment's tag before any check is made.
        Logger.t("MyFragment").json(response);
        if (bean.getCode() == LoginHelper.CODE_OK) {
            if (bean.getItem() != null && bean.getItem().getStatus() == 1 && bean.getItem().getData() != null) {
                fragment.userData = bean.getItem().getData();
                // Glide with the activity ties the image load to that activity's lifecycle.
                Glide.with(fragment.getActivity())
                        .load(fragment.userData.getPic())
                        .asBitmap()
                        .placeholder(R.mipmap.img_personal)
                        .error(R.mipmap.img_personal)
                        .into(fragment.avatarImage);
                fragment.userNameText.setText(fragment.userData.getName());
                fragment.personalDataText.setText(R.string.personal_data);
                // The count is appended to the label text as a string, so a release count of 3
                // shows the label followed by 3.
                fragment.publishNumText.setText(fragment.getString(R.string.publish_with_point) + fragment.userData.getRelease_num());
                fragment.collectionNumText.setText(fragment.getString(R.string.collection_with_point) + fragment.userData.getCollection_num());
            }
        } else {
            LoginHelper.handleErrorCode(fragment.getActivity(), bean.getCode());
        }
    }
}
