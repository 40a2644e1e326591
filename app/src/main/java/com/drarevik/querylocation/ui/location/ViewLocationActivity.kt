/*
 * Shows a location passed in the intent on a map view and offers a route to it from the device's
 * last known position. The activity binds LocationService on create, and once the binder arrives,
 * onServiceConnected keeps the service and shows the navigate button only when a last location
 * exists. Every lifecycle callback is forwarded to the map view, and a delayed MarkerRunnable
 * places the marker. A click builds a route URI and starts the navigation app, or offers its store
 * page when that package is missing.
 */
package com.drarevik.querylocation.ui.location

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.LinearLayout

import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.drarevik.common.util.SystemUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.BaseActivity
import com.drarevik.querylocation.widget.DialogBuilder

class ViewLocationActivity : BaseActivity(), ServiceConnection {

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected, so the click
     * handler checks it on every tap.
     */
    private var locationService: LocationService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.view_location_activity)

        // Binding is asynchronous, so the button's visibility is decided later in
        // onServiceConnected rather than here.
        bindService(Intent(this, LocationService::class.java), this, Context.BIND_AUTO_CREATE)

        // MapView needs onCreate with the saved state before its map is read on the next line.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        val aMap = findViewById<MapView>(R.id.mapView).map
        aMap!!.uiSettings.isZoomControlsEnabled = false

        val latLng = intent.getParcelableExtra<LatLng>(ActivityNavigator.KEY_LATLNG)

        // The service is already bound at this point, and finishing still reaches onDestroy, which
        // unbinds it.
        if (latLng == null) {
            finish()
            return
        }

        // The marker and camera move run 300 ms later, on the UI thread through the view's
        // handler.
        findViewById<MapView>(R.id.mapView).postDelayed(MarkerRunnable(latLng, aMap), 300)

        findViewById<LinearLayout>(R.id.btnNavigate).setOnClickListener {
            val service = locationService ?: return@setOnClickListener
            val location = service.getLastLocation() ?: return@setOnClickListener
            try {
                // The source is the last fix and the destination is the shown point, so a last
                // location of 31.2, 121.5 gives slat=31.2&slon=121.5.
                val intent = Intent.parseUri(
                        "androidamap://route?sourceApplication=softname&slat=${location.latitude}&slon=${location.longitude}" +
                                "&sname=我的位置&dlat=${latLng.latitude}&dlon=${latLng.longitude}&dname=目标位置&dev=0&m=0&t=1",
                        0
                )
                if (SystemUtils.isAppInstalled(this, "com.autonavi.minimap")) {
                    startActivity(intent)
                } else {
                    DialogBuilder(this)
                            .setContent("未检出到高德地图，无法导航，是否去下载安装？")
                            .setPositiveButton("取消", null)
                            .setPositiveButton("确定") {
                                // Swallows the failure when no installed app handles the market
                                // URI.
                                try {
                                    startActivity(
                                            Intent(Intent.ACTION_VIEW).setData(
                                                    Uri.parse("market://details?id=com.autonavi.minimap")
                                            )
                                    )
                                } catch (e: Exception) {
                                }
                            }.show()
                }
            } catch (e: Exception) {

            }
        }
    }

    override fun onDestroy() {
        unbindService(this)
        findViewById<MapView>(R.id.mapView).onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder of any other type yields null, which hides the button.
        locationService = (service as? LocationService.LocalBinder)?.service
        // Navigation is only offered when the current position is known
        findViewById<LinearLayout>(R.id.btnNavigate).visibility =
                if (locationService?.getLastLocation() != null) View.VISIBLE else View.GONE
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Button visibility is left as it was, and clicks then return early because the service is
        // null.
        locationService = null
    }
}
