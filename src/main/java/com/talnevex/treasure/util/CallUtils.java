package com.talnevex.treasure.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the dialer with a number filled in; the user places the call.
 */
public class CallUtils {

    private CallUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void dialPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer, so no CALL_PHONE permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        context.startActivity(intent);
    }
}
