// Stand-in for AutoHideIME: a small working replacement with only the members this app calls.
package org.loader.autohideime;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hides the soft keyboard when the user touches outside the focused text field.
 */
public class HideIMEUtil {

    /**
     * Puts the activity's content view inside an AutoHideIMEFrameLayout; call after setContentView.
     */
    public static void wrap(Activity activity) {
        ViewGroup contentParent = activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        contentParent.removeView(content);
        AutoHideIMEFrameLayout layout = new AutoHideIMEFrameLayout(activity);
        layout.addView(content);
        contentParent.addView(layout, new ViewGroup.LayoutParams(params.width, params.height));
    }
}
