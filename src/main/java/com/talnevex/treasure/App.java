package com.talnevex.treasure;

import android.app.Application;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.talnevex.treasure.util.RongUtils;

import io.rong.imkit.RongIM;

/**
 * Sets up at start what the code's calls need: the logger's output and the chat service, which
 * the splash may connect to right away and which asks the app's server who each chat user is.
 */
public class App extends Application {

    /**
     * The logger adapter and the chat service are set up here, once per process, before any
     * activity runs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Logger.addLogAdapter(new AndroidLogAdapter());
        // RongIM is initialised before RongUtils registers its user info provider with it.
        RongIM.init(this);
        RongUtils.initUserInfoProvider();
    }
}
