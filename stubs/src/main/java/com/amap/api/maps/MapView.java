// Stand-in for the AMap SDK's map view: an empty frame that holds an AMap and keeps its camera across state saves.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String KEY_TARGET = "com.amap.api.maps.MapView.target";
    private static final String KEY_ZOOM = "com.amap.api.maps.MapView.zoom";

    private AMap map;
    private boolean resumed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Creates the map, restoring the camera saved by onSaveInstanceState. */
    public void onCreate(Bundle savedInstanceState) {
        map = new AMap(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_TARGET)) {
            LatLng target = savedInstanceState.getParcelable(KEY_TARGET);
            map.setCameraPosition(new CameraPosition(target, savedInstanceState.getFloat(KEY_ZOOM)));
        }
    }

    /** The map, or null before onCreate and after onDestroy. */
    public AMap getMap() {
        return map;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onSaveInstanceState(Bundle outState) {
        if (map == null) return;
        CameraPosition camera = map.getCameraPosition();
        outState.putParcelable(KEY_TARGET, camera.target);
        outState.putFloat(KEY_ZOOM, camera.zoom);
    }

    public void onDestroy() {
        if (map != null) map.clear();
        map = null;
        resumed = false;
    }
}
