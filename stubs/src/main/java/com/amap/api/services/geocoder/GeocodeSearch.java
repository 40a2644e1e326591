// Stand-in for the AMap search SDK's geocoder: answers a reverse geocode with an address made from the coordinates.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    /** Result code of a successful search. */
    public static final int CODE_SUCCESS = 1000;
    /** Result code of a query whose point is missing or outside the earth's coordinates. */
    public static final int CODE_INVALID_PARAMS = 1901;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper, e.g. "北纬 30.12345, 东经 120.54321". */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        mainHandler.post(() -> {
            if (listener == null) return;
            LatLonPoint p = query == null ? null : query.getPoint();
            if (p == null || Math.abs(p.getLatitude()) > 90 || Math.abs(p.getLongitude()) > 180) {
                listener.onRegeocodeSearched(null, CODE_INVALID_PARAMS);
                return;
            }
            String text = String.format(Locale.US, "%s %.5f, %s %.5f",
                    p.getLatitude() >= 0 ? "北纬" : "南纬", Math.abs(p.getLatitude()),
                    p.getLongitude() >= 0 ? "东经" : "西经", Math.abs(p.getLongitude()));
            listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(text)), CODE_SUCCESS);
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
