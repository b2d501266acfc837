// Stand-in for the AMap location client, a device: the fix is the one a run sets with setTestLocation;
// every started client gets it on the main thread when it starts and whenever it is set again.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private static AMapLocation testLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    /**
     * Sets the device's position and hands it to every started client.
     */
    public static void setTestLocation(double latitude, double longitude) {
        testLocation = new AMapLocation("gps");
        testLocation.setLatitude(latitude);
        testLocation.setLongitude(longitude);
        for (AMapLocationClient client : new ArrayList<>(started)) {
            client.deliver();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!started.contains(this)) {
            started.add(this);
        }
        // Delivers only the fix set with setTestLocation. AMap's client locates the device itself
        // and repeats at its interval.
        deliver();
    }

    public void stopLocation() {
        started.remove(this);
    }

    public void onDestroy() {
        started.remove(this);
        listener = null;
    }

    private void deliver() {
        final AMapLocation fix = testLocation;
        if (fix == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && started.contains(AMapLocationClient.this)) {
                    listener.onLocationChanged(fix);
                }
            }
        });
    }
}
