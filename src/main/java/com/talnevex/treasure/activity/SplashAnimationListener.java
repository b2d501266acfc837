/*
 * When the splash animation ends, switches the splash image to the second start-page picture and
 * asks SplashActivity to schedule its jump. Start and repeat events are ignored.
 */
package com.talnevex.treasure.activity;

import android.view.animation.Animation;

import com.talnevex.treasure.R;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashActivity activity;

    @Override
    public void onAnimationStart(Animation animation) {
    }

    SplashAnimationListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.activity.splashImage.setImageResource(R.mipmap.start_page_two);
        this.activity.startDelayedJump();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
