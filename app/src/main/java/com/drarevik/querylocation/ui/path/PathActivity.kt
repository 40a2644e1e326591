package com.drarevik.querylocation.ui.path

import android.graphics.Color
import android.os.Bundle
import androidx.lifecycle.Observer
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.LatlngPoint
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.databinding.PathActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity

/**
 * 轨迹界面：显示被监护人某一天的轨迹。
 */
class PathActivity : BaseBindingActivity<PathViewModel, PathActivityBinding>() {

    private var aMap: AMap? = null

    override fun getLayoutId() = R.layout.path_activity

    override fun getViewModelClass() = PathViewModel::class.java

    override fun isFullScreen() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without the person there is no track to load, so the screen closes at once.
        val observed = intent.getParcelableExtra<ObserverObserved>(ActivityNavigator.KEY_OBSERVER_OBSERVED)
        if (observed == null) {
            finish()
            return
        }
        viewModel.observerObserved = observed
        binding.viewModel = viewModel

        // The back button sits on the map, so its bar is kept below the status bar.
        binding.actionLayout.setPadding(0, UiUtils.getStatusBarHeight(), 0, 0)
        binding.backButton.setOnClickListener { finish() }
        binding.calendarButton.setOnClickListener { viewModel.openDatePicker(this) }

        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        aMap!!.uiSettings.isZoomControlsEnabled = false

        viewModel.initDatePicker(this)
        viewModel.points.observe(this, Observer { drawTrack(it ?: emptyList()) })
        viewModel.loadTrackPoints()
    }

    /**
     * Replaces whatever was drawn: a line through the points in time order and a marker on the
     * latest one, with the camera on that marker.
     */
    private fun drawTrack(points: List<LatlngPoint>) {
        val map = aMap ?: return
        map.clear()
        if (points.isEmpty()) return
        val latLngs: List<LatLng> = points.sortedBy { it.time }.map { it.toLatLng() }
        if (latLngs.size > 1) {
            map.addPolyline(PolylineOptions().addAll(latLngs).width(12f).color(Color.parseColor("#3F7FEF")))
        }
        val last = latLngs.last()
        map.addMarker(
            MarkerOptions()
                .position(last)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location_marker))
        )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(last, 16f))
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // onCreate may have finished before the map was set up.
        if (aMap != null) {
            binding.mapView.onDestroy()
        }
        super.onDestroy()
    }
}
