/*
 * Full-screen zoomable image viewer. Glide loads the Uri from the launching Intent's data into a
 * PhotoView, showing the placeholder while loading and on failure. Taps go to
 * SinglePictureBackListener. initData and initListeners both use photoView, which initViews
 * assigns, so initViews must run before them.
 */
package com.talnevex.treasure.activity;

import android.net.Uri;
import android.widget.ImageView;

import com.github.chrisbanes.photoview.PhotoView;
import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;

public class SinglePictureActivity extends BaseActivity {
	private PhotoView photoView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_single_picture;
	}

	@Override
	protected void initViews() {
		photoView = findViewById(R.id.activity_single_picture_photo_view);
		photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	@Override
	protected void initData() {
		Uri uri = getIntent().getData();
		// With no Uri in the Intent, nothing is loaded into the view.
		if (uri != null) {
			com.bumptech.glide.Glide.with(this)
					.load(uri)
					.placeholder(R.mipmap.img_zhanwei375)
					.error(R.mipmap.img_zhanwei375)
					.into(photoView);
		}
	}

	@Override
	protected void initListeners() {
		photoView.setOnClickListener(new SinglePictureBackListener(this));
	}
}
