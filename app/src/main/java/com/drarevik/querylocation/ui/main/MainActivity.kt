/*
 * Runs the map screen. It binds to LocationService to read the device's last location, and
 * observes MainViewModel LiveData so the map marker shows either the user's own location or the
 * stored location of the selected observed entry. It also sets up the privacy and update dialogs,
 * the slide menu and the horizontal observed list. EventBus messages (deleted or updated observed
 * entries, new device locations, push payloads and action strings) are passed back into the view
 * model. The exiting flag decides whether onDestroy only closes the screen or also stops the
 * service and ends the process.
 */
package com.drarevik.querylocation.ui.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import androidx.core.view.GravityCompat
import androidx.databinding.BindingAdapter
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.drarevik.common.base.AppHolder
import com.drarevik.common.util.DateUtils
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.databinding.MainActivityBinding
import com.drarevik.querylocation.entity.DeletedObserved
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.entity.UpdatedObserved
import com.drarevik.querylocation.jpush.PushManager
import com.drarevik.querylocation.jpush.PushPayload
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.querylocation.ui.common.PrivacyPolicyDialog
import com.drarevik.querylocation.widget.DialogBuilder
import com.tencent.mmkv.MMKV
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 地图界面
 */
class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>(), ServiceConnection {
    /**
     * Null until onServiceConnected runs and again after a disconnect; updateLocationMarker then
     * shows the "not located" text.
     */
    private var locationService: LocationService? = null
    /**
     * Read only in onDestroy. It is set by a back press with no user id, a declined privacy policy
     * or the complete-exit action.
     */
    private var exiting: Boolean = false
    /**
     * Assigned in initMap during onCreate, so the later non-null assertions depend on initMap
     * having run first.
     */
    private var aMap: AMap? = null
    /**
     * Lazy, so the dialog is only built the first time loading changes.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun isFullScreen() = true

    /**
     * With a logged-in user, back moves the app to the desktop instead of finishing, so this
     * activity and its service binding stay alive.
     */
    override fun onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            if (AppUtils.hasUserId()) {
                UiUtils.showDesktop(this)
            } else {
                exiting = true
                super.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // The binder arrives asynchronously in onServiceConnected, so the first own-location
        // marker is drawn there rather than here.
        bindService(Intent(this, LocationService::class.java), this, Context.BIND_AUTO_CREATE)
        // The guard prevents registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // Must run before the observers below, because showObservedLocation dereferences aMap with
        // !!.
        initMap(savedInstanceState)
        initSlideMenu()
        if (AppUtils.hasUserId()) {
            registerPushAlias()
            viewModel.loadUnreadCount()
            viewModel.loadObservedList()
        }
        // Until the policy has been accepted once, only the dialog is shown and the version check
        // is skipped for this launch. Declining marks exiting and finishes.
        if (!MMKV.defaultMMKV().decodeBool("privacy_policy_shown")) {
            PrivacyPolicyDialog(this).run {
                setResultCallback {
                    if (it) {
                        MMKV.defaultMMKV().encode("privacy_policy_shown", true)
                    } else {
                        exiting = true
                        finish()
                    }
                }
                show()
            }
        } else {
            viewModel.updateEvent.observe(this, EventObserver {
                val time = MMKV.defaultMMKV().decodeLong("new_version_prompt_show_time")
                // The timestamp is saved before the dialog is shown, so a later updateEvent that
                // DateUtils.isSame treats as the same day shows nothing.
                if (!DateUtils.isSame(Calendar.DAY_OF_MONTH, System.currentTimeMillis(), time)) {
                    MMKV.defaultMMKV().encode("new_version_prompt_show_time", System.currentTimeMillis())
                    DialogBuilder(this)
                        .setTitle("发现新版本")
                        .setContent("新版本更稳定，功能更丰富，建议前往应用市场更新")
                        .setNegativeButton("忽略", null)
                        .setPositiveButton("前往更新", View.OnClickListener { DeviceHelper.openAppMarket(this) })
                        .show()
                }
            })
            viewModel.checkVersion()
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = ObservedAdapter(viewModel)
        // Selecting self redraws from the service's location. Any other entry first draws its
        // stored location, then asks the view model for a fresh one.
        viewModel.checkedObserved.observe(this, Observer {
            if (it.observedUsername == AppUtils.username) {
                updateLocationMarker()
            } else {
                showObservedLocation(it)
                viewModel.requestLocation(it.observedId)
            }
        })
        viewModel.loading.observe(this, Observer {
            if (it == true) loadDialog.show() else loadDialog.dismiss()
        })
        viewModel.observedLongClickEvent.observe(this, EventObserver {
            ActivityNavigator.openEditObserved(this, it)
        })
        viewModel.observedList.observe(this, Observer {
            // isPending is true only when the list has exactly two entries; a null list gives
            // false.
            viewModel.isPending.value = it?.run { size == 2 } ?: false
        })
    }

    private fun initMap(savedInstanceState: Bundle?) {
        // MapView.onCreate must be called before the map is read on the next line.
        binding.mapView.onCreate(savedInstanceState)
        aMap = binding.mapView.map
        aMap!!.uiSettings.run {
            isZoomControlsEnabled = false
        }
        aMap!!.uiSettings.run {
            // 高德logo距底部的距离
            setLogoBottomMargin(-60)
        }
    }

    private fun initSlideMenu() {
        val slideMenuFragment = SlideMenuFragment()
        val slideMenu = binding.slideMenu
        // The drawer is 80% of the screen width, for example 1080 px gives 864 px.
        slideMenu.layoutParams.width = (UiUtils.getDisplayScreenWidth() * 0.8).toInt()
        binding.menuButton.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            // The fragment is reloaded each time the menu button opens the drawer.
            slideMenuFragment.reload()
        }
        supportFragmentManager.beginTransaction()
            .apply {
                replace(R.id.slideMenu, slideMenuFragment)
                commit()
            }
    }

    /**
     * Does nothing when the login data has no user id. Otherwise it increments the shared
     * PushManager.sequence before use, so each alias request carries a new sequence number.
     */
    private fun registerPushAlias() {
        AppUtils.loginRespData?.userInfo?.id?.let {
            val pm = PushManager.PushMessage()
            pm.action = PushManager.ACTION_SET
            PushManager.sequence++
            pm.alias = it
            pm.isAlias = true
            PushManager.getInstance().handleAction(applicationContext, PushManager.sequence, pm)
        }
    }

    /**
     * Clears the map first, so at most one marker is shown. A null location leaves the map empty
     * and shows the placeholder text.
     */
    private fun showObservedLocation(observed: ObserverObserved) {
        aMap!!.clear()
        val location = observed.location
        if (location == null) {
            viewModel.locationText.value = "还未定位到~~~"
            return
        }
        // The marker is added after 300 ms. Address and time are only replaced when the address is
        // non-empty; otherwise the previous text stays.
        binding.mapView.postDelayed({
            val markerOption = MarkerOptions()
            val latLng = LatLng(location.lat, location.lng)
            markerOption.position(latLng)
            markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.other_avatar))
            aMap!!.addMarker(markerOption)
            aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
            if (!TextUtils.isEmpty(location.address)) {
                viewModel.locationText.value = location.address
                // Locale.ENGLISH keeps ASCII digits in the yyyy-MM-dd HH:mm text whatever the
                // device locale is.
                viewModel.message.value = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(location.time)
            }
        }, 300)
    }

    /**
     * Called by onServiceConnected, onLocation and the selection observer, but it only draws when
     * the user's own entry is selected. If the map is null, nothing happens.
     */
    private fun updateLocationMarker() {
        if (!viewModel.isCheckedSelf()) return
        aMap?.run {
            clear()
            val location = locationService?.getLastLocation()
            if (location == null) {
                viewModel.locationText.value = "还未定位到~~~"
                // run is inline, so this return leaves updateLocationMarker itself, not just the
                // lambda.
                return
            }
            binding.mapView.postDelayed({
                val markerOption = MarkerOptions()
                val latLng = LatLng(location.latitude, location.longitude)
                markerOption.position(latLng)
                markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.other_avatar))
                aMap!!.addMarker(markerOption)
                aMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
                if (!TextUtils.isEmpty(location.address)) {
                    viewModel.locationText.value = location.address
                    viewModel.message.value = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(location.time)
                }
            }, 300)
        }
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs each host lifecycle call forwarded to it, as here and in the next two
        // overrides.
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

    override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
        // The safe cast yields null for any binder that is not LocationService.LocalBinder.
        locationService = (binder as? LocationService.LocalBinder)?.service
        Logger.d(TAG, "LocationService bound：$locationService")
        updateLocationMarker()
    }

    override fun onServiceDisconnected(componentName: ComponentName?) {
        locationService = null
    }

    override fun onDestroy() {
        // Unregistering and unbinding happen before super, so no EventBus or service callback
        // reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        unbindService(this)
        binding.mapView.onDestroy()
        super.onDestroy()
        // On exit, the service is stopped explicitly, because unbinding alone does not end it once
        // it has been started separately.
        if (exiting) {
            stopService(Intent(this, LocationService::class.java))
            MyApplication.getInstance().killProcess()
            System.exit(0)
        }
    }

    /**
     * When the deleted entry is the one being viewed, the view falls back to the user's own entry.
     * Any other deletion only reloads the list.
     */
    @Subscribe
    fun onDeletedObserved(deletedObserved: DeletedObserved) {
        if (deletedObserved.oo.observedUsername == viewModel.checkedObserved.value!!.observedUsername) {
            // 上次查看的被监护人已被取消
            viewModel.checkedObserved.value = viewModel.createObserved(true)
            viewModel.markSelfChecked()
        } else {
            viewModel.loadObservedList()
        }
    }

    @Subscribe
    fun onUpdatedObserved(updatedObserved: UpdatedObserved) {
        // The remarks are changed in place inside the current list objects.
        viewModel.observedList.value?.forEach {
            if (it.observedUsername == updatedObserved.oo.observedUsername) {
                it.remark = updatedObserved.oo.remark
            }
        }
        // Setting the same list again is what notifies the observers and the observedItems
        // binding, because the in-place edits trigger nothing.
        viewModel.observedList.value = viewModel.observedList.value
    }

    /**
     * A new device location only redraws when the user's own entry is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocation(amapLocation: AMapLocation) {
        updateLocationMarker()
    }

    /**
     * Ignored when logged out. Types 6, 7 and 9 return early without marking unread, and type 7
     * also forwards its location. Type 2 reloads the list. Types other than 6, 7 and 9, including
     * a null type, set hasUnread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsg(msg: PushPayload) {
        if (!AppUtils.hasUserId()) return
        if (msg.msgType?.let { it == "6" || it == "7" || it == "9" } == true) {
            if (msg.msgType == "7") {
                viewModel.updateLocation(msg.location)
            }
            return
        } else if ("2" == msg.msgType) {
            viewModel.loadObservedList()
        }
        viewModel.hasUnread.value = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Strings not listed here are ignored.
        when (action) {
            "nvv.location.ACTION_ON_VIP_OPENED" -> viewModel.featureEnabled.value = AppUtils.isVip
            "nvv.location.ACTION_ON_LOGIN" -> {
                // The selection and list are reset to a single own entry before reloading, so
                // entries from a previous account are not shown while the request runs.
                registerPushAlias()
                viewModel.loadUnreadCount()
                viewModel.loggedIn.value = true
                viewModel.checkedObserved.value = viewModel.createObserved(true)
                viewModel.observedList.value = arrayListOf(viewModel.createObserved(true))
                viewModel.loadObservedList()
            }
            "nvv.location.ACTION_ON_LOGOUT" -> {
                // Closes every other activity, leaving only this map screen open.
                AppHolder.getInstance().finishAllWithout(MainActivity::class.java.name)
                viewModel.loggedIn.value = false
                viewModel.checkedObserved.value = viewModel.createObserved(true)
                viewModel.observedList.value = arrayListOf(viewModel.createObserved(true))
            }
            "nvv.location.ACTION_ON_OBSERVED_ADDED" -> viewModel.loadObservedList()
            "nvv.location.ACTION_COMPLETE_EXIT_APP" -> {
                // Sets exiting so that onDestroy stops the service and ends the process after
                // finish.
                exiting = true
                finish()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        HttpUtil.run {
            // The app config is fetched each time the screen becomes visible, not only when it is
            // created.
            fetchAppConfig(true)
        }
    }

    companion object {
        private const val TAG = "MainActivity"

        /**
         * Data binding calls this when observedItems changes. Until onCreate sets ObservedAdapter,
         * the safe cast gives null and nothing is refreshed.
         */
        @BindingAdapter(value = ["observedItems"], requireAll = false)
        @JvmStatic
        fun updateAdapter(recyclerView: RecyclerView, data: List<ObserverObserved>) {
            recyclerView.run {
                (adapter as? ObservedAdapter)?.run {
                    refresh(data)
                }
            }
        }
    }
}
