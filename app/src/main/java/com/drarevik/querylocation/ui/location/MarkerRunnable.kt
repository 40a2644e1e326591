/*
 * Adds a marker with the location_marker icon at one fixed LatLng on an AMap and moves the camera
 * there at zoom 17, as a Runnable so that ViewLocationActivity can post it with a delay.
 */
package com.drarevik.querylocation.ui.location

import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.drarevik.querylocation.R

internal class MarkerRunnable(
    private val latLng: LatLng, private val aMap: AMap
) : Runnable {

    override fun run() {
        aMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
        )
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
    }

}
