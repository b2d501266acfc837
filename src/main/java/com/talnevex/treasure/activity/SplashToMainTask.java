/*
 * Opens MainActivity and finishes SplashActivity, so the splash screen is removed from the back
 * stack.
 */
package com.talnevex.treasure.activity;

import android.content.Intent;

class SplashToMainTask implements Runnable {
    final SplashActivity activity;

    SplashToMainTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void run() {
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
    }
}
