/*
 * Checks the launch path. SplashActivity, after its wait, starts MainActivity, which holds the
 * home, circle, resources and my fragments in that order. Leaving the splash during its wait holds
 * the switch back until the splash is resumed. The first test also walks the visible view tree and
 * prints every non-empty text it finds.
 */
package com.talnevex.treasure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talnevex.treasure.activity.MainActivity;
import com.talnevex.treasure.activity.SplashActivity;
import com.talnevex.treasure.collection.CircleFragment;
import com.talnevex.treasure.collection.HomeFragment;
import com.talnevex.treasure.collection.MyFragment;
import com.talnevex.treasure.collection.ResourcesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start: the launcher's splash opens the main screen with its four tabs. Run alone
 * (mvn -q test -Dtest=StartTest) it prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void splashOpensTheMainScreenWithItsFourTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of looper time covers the splash's wait, so the next started activity must
        // be the main screen.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the splash sent, as the system would build it.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The fragments come in the order they were added, so each index stands for one tab.
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        assertTrue(tabs.get(0) instanceof HomeFragment);
        assertTrue(tabs.get(1) instanceof CircleFragment);
        assertTrue(tabs.get(2) instanceof ResourcesFragment);
        assertTrue(tabs.get(3) instanceof MyFragment);
        final ListView home = main.findViewById(R.id.fragment_home_listViewId);
        // The home list fills asynchronously. The extra second lets pending posts run before the
        // tree is walked.
        await(() -> home.getAdapter().getCount() > 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        StringBuilder screen = new StringBuilder();
        describe(main.getWindow().getDecorView(), screen);
        System.out.println("The main screen shows:" + screen);
    }

    @Test
    public void splashLeftDuringItsWaitOpensTheMainScreenOnReturn() throws Exception {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash is left 1.5 seconds in. A further 4 seconds passing while it is stopped must
        // start nothing.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        splash.pause().stop();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // After the return, 3 seconds of looper time are enough for the splash to start
        // MainActivity, so the wait is not lost by leaving.
        splash.restart().start().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    private static void describe(View view, StringBuilder out) {
        // Invisible or gone views are skipped together with their whole subtree. Depth-first
        // recursion prints the texts in layout order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
