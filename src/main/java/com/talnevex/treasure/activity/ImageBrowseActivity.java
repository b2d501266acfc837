/*
 * Shows a swipeable gallery of image URLs passed in the intent, with a "current-total" counter and
 * a way to save the shown image. The extras position, images, num and isSingle set the start page,
 * the list, the total and whether the toolbar shows. The save button, and the save entry of a
 * bottom sheet opened by a long press, both download the current page through Picasso into a
 * callback held by this screen. A drag on a photo closes the screen.
 */
package com.talnevex.treasure.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.adapter.pager.PhotoPagerAdapter;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.custom.BetterBottomSheetDialog;
import com.talnevex.treasure.custom.HackyViewPager;
import com.talnevex.treasure.listener.PhotoLongClickListener;
import com.talnevex.treasure.listener.ViewDragListener;
import com.talnevex.treasure.util.ProgressDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageBrowseActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ViewDragListener, PhotoLongClickListener {
    private int currentPosition;
    private int totalCount;
    private HackyViewPager viewPager;
    private TextView numberView;
    private Button saveButton;
    private PhotoPagerAdapter imageAdapter;
    private BetterBottomSheetDialog saveDialog;
    private TextView saveTextView;
    private TextView cancelView;
    private View dialogView;
    private Toolbar toolbar;
    // Picasso holds its target only weakly: the screen keeps the save callback until the picture arrives.
    private ImageBrowseSaveCallback saveCallback;

    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected void initViews() {
        // The defaults -1 and -2 mark missing extras; initData shows the counter only when both
        // were given.
        currentPosition = getIntent().getIntExtra("position", -1);
        imageUrls = getIntent().getStringArrayListExtra("images");
        totalCount = getIntent().getIntExtra("num", -2);
        boolean isSingle = getIntent().getBooleanExtra("isSingle", false);  // 是否只浏览一张图片

        toolbar = findViewById(R.id.activity_image_browse_toolbar);
        numberView = findViewById(R.id.activity_image_browse_num);
        saveButton = findViewById(R.id.activity_image_browse_save);
        viewPager = findViewById(R.id.activity_image_browse_viewPager);
        // The bottom sheet reuses the dialog_nearby_merchant layout, with its phoneNum text
        // relabelled as the save entry.
        dialogView = LayoutInflater.from(ImageBrowseActivity.this).inflate(R.layout.dialog_nearby_merchant, null);
        saveTextView = dialogView.findViewById(R.id.dialog_nearby_merchant_phoneNum);
        cancelView = dialogView.findViewById(R.id.dialog_nearby_merchant_cancel);
        saveDialog = new BetterBottomSheetDialog(ImageBrowseActivity.this);
        saveDialog.setContentView(dialogView);
        saveTextView.setText(R.string.save);
        if (isSingle) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        if (currentPosition != -1 && totalCount != -2) {
            // The incoming position is 0-based and the counter is 1-based: position 2 with num 5
            // shows "3-5", and the pager is then set to item 3 - 1 = 2.
            currentPosition++;
            numberView.setText(currentPosition + "-" + totalCount);
        }

        // Without an images extra no adapter is set, and the pager stays empty.
        if (imageUrls != null) {
            imageAdapter = new PhotoPagerAdapter(imageUrls, this);
            viewPager.setAdapter(imageAdapter);
            imageAdapter.setTapListener(this);
            imageAdapter.setLongClickListener(this);
            viewPager.setCurrentItem(currentPosition - 1);
        }
    }

    @Override
    protected void initListeners() {
        viewPager.setOnPageChangeListener(this);
        saveButton.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onViewDrag(View view, float x, float y) {
        finish();
    }

    @Override
    public void onPhotoLongClick(View imageView) {
        if (!saveDialog.isShowing()) {
            saveDialog.show();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter 1-based: selecting page 0 shows "1-" followed by the total.
        currentPosition = position + 1;
        numberView.setText(currentPosition + "-" + totalCount);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_image_browse_save:
                downloadImage();
                break;
            // The sheet's save entry runs the same download as the save button; downloadImage
            // closes the sheet afterwards.
            case R.id.dialog_nearby_merchant_phoneNum:
                downloadImage();
                break;
            case R.id.dialog_nearby_merchant_cancel:
                if (saveDialog.isShowing()) {
                    saveDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    private void downloadImage() {
        ProgressDialogUtils.showProgress(ImageBrowseActivity.this, getString(R.string.download_right_now));
        // The URL is picked by the pager's current item, which indexes imageUrls directly.
        String url = imageUrls.get(viewPager.getCurrentItem());
        // Each save replaces the held callback, so only the latest download stays referenced by
        // the screen.
        saveCallback = new ImageBrowseSaveCallback(ImageBrowseActivity.this);

        com.squareup.picasso.Picasso.with(ImageBrowseActivity.this).load(url).into(saveCallback);
        if (saveDialog.isShowing()) {
            saveDialog.dismiss();
        }
    }
}
