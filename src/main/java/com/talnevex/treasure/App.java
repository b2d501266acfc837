package com.talnevex.treasure;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.rong.imkit.RongIM;

/**
 * Sets up at start what the code's calls need: the logger's output and the chat service, which
 * the splash may connect to right away.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        RongIM.init(this);
    }
}
