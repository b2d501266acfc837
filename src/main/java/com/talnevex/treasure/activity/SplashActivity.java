package com.talnevex.treasure.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.talnevex.treasure.R;
import com.talnevex.treasure.base.BaseActivity;
import com.talnevex.treasure.util.PrefsUtils;
import com.talnevex.treasure.util.RongUtils;

/**
	* 启动页
	*/
	public class SplashActivity extends BaseActivity {
		/**
		 * Package-private so SplashAnimationListener and SplashToMainTask in this package can
		 * reach it.
		 */
		ImageView splashImage;

		private Handler handler;
		private Runnable jumpRunnable;
		private boolean jumpScheduled;

		@Override
		protected int getLayoutId() {
			return R.layout.activity_splash;
		}

		@Override
		protected void initViews() {
			immersionBar.fitsSystemWindows(false).statusBarDarkFont(false).transparentBar().init();
			splashImage = findViewById(R.id.activity_splash_start_page);
			handler = new Handler();
			jumpRunnable = new SplashToMainTask(this);
		}

		@Override
		protected void initData() {
			// Only a non-empty saved token triggers a connect; a first launch or logged-out user
			// skips it and still gets the splash.
			String rongToken = PrefsUtils.getString(this, "rong_token", "");
			if (!TextUtils.isEmpty(rongToken))
				RongUtils.connectWithCallback(this, rongToken);
			// 设置启动页显示效果
			Animation splashAnim = AnimationUtils.loadAnimation(SplashActivity.this, R.anim.splash_alpha);
			splashImage.startAnimation(splashAnim);
			splashAnim.setAnimationListener(new SplashAnimationListener(this));
		}

		@Override
		protected void initListeners() {

		}

		/**
		 * Called once the fade animation ends, so the screen shows for the animation plus 2000 ms
		 * before the jump runs.
		 */
		final void startDelayedJump() {
			jumpScheduled = true;
			handler.postDelayed(jumpRunnable, 2000);
		}

		@Override
		protected void onRestart() {
			super.onRestart();
			// A jump that onStop removed is scheduled again when the user comes back.
			if (jumpScheduled) {
				startDelayedJump();
			}
		}

		@Override
		protected void onStop() {
			super.onStop();
			// Removing the pending jump here keeps it from firing after the user leaves; onRestart
			// posts it again, and onDestroy repeats the removal in case onStop was skipped.
			handler.removeCallbacks(jumpRunnable);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(jumpRunnable);
		}
	}
