// Stand-in for the AMap SDK's camera change: computes the new centre and zoom from the current ones.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map view of the given size in pixels. */
    CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density) {
        if (bounds != null) {
            LatLng sw = bounds.southwest, ne = bounds.northeast;
            LatLng centre = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
            // A tile of 256 dp spans 360 degrees at zoom 0; fit both spans inside the padded view.
            double w = Math.max(1, widthPx - 2 * padding) / density;
            double h = Math.max(1, heightPx - 2 * padding) / density;
            double lonSpan = Math.max(ne.longitude - sw.longitude, 1e-6);
            double latSpan = Math.max(ne.latitude - sw.latitude, 1e-6);
            double z = Math.min(Math.log(360 * w / 256 / lonSpan), Math.log(360 * h / 256 / latSpan)) / Math.log(2);
            return new CameraPosition(centre, (float) Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, z)));
        }
        return new CameraPosition(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
