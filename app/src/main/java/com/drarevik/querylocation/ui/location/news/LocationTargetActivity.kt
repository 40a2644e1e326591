/*
 * Shows one location target passed in the intent: its title, address and time as text, and a
 * marker on a map when both coordinates are present. The MapView needs the activity's lifecycle
 * passed on to it, so each lifecycle override forwards its call. They do so only after onCreate
 * has set mapCreated, so a screen that closed early for lack of a target never touches the map.
 */
package com.drarevik.querylocation.ui.location.news

import android.os.Bundle
import android.widget.TextView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.LocationTargetParcelable
import com.drarevik.querylocation.ui.BaseActivity
import com.drarevik.querylocation.ui.location.MarkerRunnable
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 在地图上显示一个定位目标。
 */
class LocationTargetActivity : BaseActivity() {

    /**
     * Becomes true only once mapView.onCreate has run, and it guards every later map lifecycle
     * call.
     */
    private var mapCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.location_target_activity)

        // With no target there is nothing to show, so the screen closes at once.
        val target = intent.getParcelableExtra<LocationTargetParcelable>(ActivityNavigator.KEY_LOCATION_TARGET)
            ?.toLocationTarget()
        if (target == null) {
            finish()
            return
        }

        findViewById<TextView>(R.id.tvName).text = target.title
        findViewById<TextView>(R.id.tvAddress).text = "位置：${target.address ?: "未知"}"
        // A missing time shows an empty string; a present one is formatted to the minute in the
        // English locale, so the output does not change with the device language.
        findViewById<TextView>(R.id.tvTime).text = target.time?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(it)
        } ?: ""

        val mapView = findViewById<MapView>(R.id.mapView)
        mapView.onCreate(savedInstanceState)
        mapCreated = true
        val aMap = mapView.map
        aMap!!.uiSettings.isZoomControlsEnabled = false
        val lat = target.lat
        val lng = target.lng
        // A target missing either coordinate still shows its text and an empty map, with no
        // marker.
        if (lat != null && lng != null) {
            // As in ViewLocationActivity, the marker is placed shortly after the map is created.
            mapView.postDelayed(MarkerRunnable(LatLng(lat, lng), aMap), 300)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mapCreated) findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        if (mapCreated) findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (mapCreated) findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // The map is destroyed before super.onDestroy, the reverse of onCreate, where super ran
        // first.
        if (mapCreated) findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }
}
