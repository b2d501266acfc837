/*
 * Backs an editable post form where each row pairs an optional image with an editable text body.
 * While a row is bound, its delete view is registered for child clicks and a focus listener is
 * attached to its editor. A fresh EditTextWatcher is swapped in on the editor, so one recycled
 * editor never carries two watchers. FocusListener reads editListener on this adapter to report
 * the focused row. Rows are appended through addAll or addItem, and each call refreshes the whole
 * list.
 */
package com.talnevex.treasure.adapter.recyclerview;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talnevex.treasure.R;
import com.talnevex.treasure.bean.TravelReceivedPostEditBean;
import com.talnevex.treasure.listener.IndexSelectListener;
import com.talnevex.treasure.listener.TextChangeListener;
import com.talnevex.treasure.util.DensityUtil;
import com.talnevex.treasure.util.ScreenUtils;

import java.util.List;

public class TravelReceivedPostRecAdapter extends BaseQuickAdapter<TravelReceivedPostEditBean, BaseViewHolder> {

    /**
     * Package-private, so classes in this package can reach it. It is set through
     * setClickListener.
     */
    TextChangeListener textChangeListener;

    public TravelReceivedPostRecAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    /**
     * Package-private because FocusListener reads it directly. It stays null until setEditListener
     * is called.
     */
    IndexSelectListener editListener;

    public void setEditListener(IndexSelectListener editListener) {
        this.editListener = editListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelReceivedPostEditBean item) {
        bindItem(helper, item);
    }

    /**
     * Sizes the image to the screen width with free height, bounded between a 259 dp minimum and a
     * 460 dp maximum. The image frame is hidden when the bean has no image. Then the saved text is
     * restored into the editor and the focus and text listeners are reattached.
     */
    protected void bindItem(final BaseViewHolder helper, final TravelReceivedPostEditBean bean) {
        helper.addOnClickListener(R.id.item_travel_received_post_delete);
        final ImageView img = helper.getView(R.id.item_travel_received_post_img);
        FrameLayout frameLayout = helper.getView(R.id.item_travel_received_post_frameLayout);
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();

        int windowWidth = ScreenUtils.getScreenWidth(mContext);
        layoutParams.width = windowWidth;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        img.setLayoutParams(layoutParams);
        img.setMaxHeight(DensityUtil.dp2px(mContext, 460.0F));
        img.setMaxWidth(windowWidth);
        img.setMinimumHeight(DensityUtil.dp2px(mContext, 259.0F));
        // TextUtils.isEmpty also returns true for null, so null and "" both collapse the frame.
        // Glide is not called then, so a recycled ImageView keeps its old content, hidden.
        if (bean.getImage() == null || TextUtils.isEmpty(bean.getImage())) {
            frameLayout.setVisibility(View.GONE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(bean.getImage())
                    .placeholder(R.mipmap.img_zhanwei375)
                    .error(R.mipmap.img_zhanwei375)
                    .into(img);
        }

        // The editor shows the bean's stored text. Typed changes are expected to travel back
        // through the watcher attached below.
        helper.setText(R.id.item_travel_received_post_content, bean.getEditContent());
        EditText editText = helper.getView(R.id.item_travel_received_post_content);

        // Report which item's editor has focus
        editText.setOnFocusChangeListener(new FocusListener(this, helper));
        // One watcher per editor: the one an earlier bind added is removed before the new one.
        editText.removeTextChangedListener((TextWatcher) editText.getTag());
        EditTextWatcher watcher = new EditTextWatcher(this, helper);
        // The tag keeps the current watcher, so the next bind of this recycled view can find and
        // detach it.
        editText.setTag(watcher);
        editText.addTextChangedListener(watcher);

    }

    public void setClickListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    /**
     * Appends to the backing list directly, then rebinds every row rather than only the new ones.
     */
    public void addAll(List<TravelReceivedPostEditBean> editBeens) {
        mData.addAll(editBeens);
        notifyDataSetChanged();
    }

    /**
     * Adds one bean at the end. A full refresh follows, which rebinds and reattaches watchers on
     * every visible row.
     */
    public void addItem(@NonNull TravelReceivedPostEditBean bean) {
        mData.add(bean);
        notifyDataSetChanged();
    }
}
