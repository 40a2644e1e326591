// Stand-in for the AMap SDK's location client: hands over the fixes the host gives it (deliver), as a device would.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private static final List<AMapLocationClient> started = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context appContext;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private AMapLocation lastLocation;
    private boolean destroyed;

    public AMapLocationClient(Context context) {
        appContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (destroyed) return;
        synchronized (started) {
            // Clients of another application instance belong to a process that is gone (a host restart).
            started.removeIf(c -> c.appContext != appContext);
            if (!started.contains(this)) started.add(this);
        }
    }

    public void stopLocation() {
        synchronized (started) {
            started.remove(this);
        }
    }

    public boolean isStarted() {
        synchronized (started) {
            return started.contains(this);
        }
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }

    /** The last fix this client handed over, or null. */
    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    /**
     * The host's hook, in place of the device: hands a copy of the fix to the listener of every started client on the
     * main looper. A client in Device_Sensors mode takes only satellite fixes and one in Battery_Saving mode only
     * network fixes; with needAddress an empty address of a good fix is filled from its coordinates, without it the
     * address is left out; a client set for one fix stops after it.
     */
    public static void deliver(AMapLocation fix) {
        mainHandler.post(() -> {
            List<AMapLocationClient> clients;
            synchronized (started) {
                clients = new ArrayList<>(started);
            }
            for (AMapLocationClient client : clients) {
                client.handOver(fix);
            }
        });
    }

    private void handOver(AMapLocation fix) {
        if (!isStarted() || listener == null) return;
        boolean satellite = fix.getLocationType() == AMapLocation.LOCATION_TYPE_GPS;
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors && !satellite) return;
        if (mode == AMapLocationClientOption.AMapLocationMode.Battery_Saving && satellite) return;
        AMapLocation location = new AMapLocation(fix);
        if (!option.isNeedAddress()) {
            location.setAddress("");
        } else if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS && location.getAddress().isEmpty()) {
            location.setAddress(String.format(Locale.US, "%s %.5f, %s %.5f",
                    location.getLatitude() >= 0 ? "北纬" : "南纬", Math.abs(location.getLatitude()),
                    location.getLongitude() >= 0 ? "东经" : "西经", Math.abs(location.getLongitude())));
        }
        if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) lastLocation = location;
        if (option.isOnceLocation()) stopLocation();
        listener.onLocationChanged(location);
    }
}
