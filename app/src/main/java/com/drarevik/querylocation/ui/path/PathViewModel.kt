/*
 * Backs a screen that shows one day's location track for an observed user, where the day is picked
 * through a date dialog or previous and next buttons, each optionally gated by payment or a reward
 * ad. Every date change goes through setSelectedDateFields, which refreshes the date text and
 * boundary flags and then calls loadTrackPoints. That method reads the local store on a background
 * coroutine and calls getPointsFromServer, which asks only for points newer than those stored when
 * it can; results are saved locally and published through points. isLoading and reloadPending
 * serialize loads, and endLoading starts the deferred one.
 */
package com.drarevik.querylocation.ui.path

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.DateUtils
import com.drarevik.common.util.Logger
import com.drarevik.common.util.UiUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.AdHelper
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.LatlngPoint
import com.drarevik.querylocation.data.entity.LocationPointsResp
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PathViewModel : BaseViewModel() {

    /**
     * Created in initDatePicker; showDatePicker and updateDatePicker dereference it with !!, so
     * calling either before initDatePicker throws NullPointerException.
     */
    private var datePickerDialog: DatePickerDialog? = null

    private val isLoading = MutableLiveData<Boolean>().apply { value = false }

    // Set when a date is picked while a load is in flight; that date is loaded when the load ends.
    private var reloadPending = false

    private val pointDataSource = DataSourceManager.getLatlngPointDataSource(MyApplication.getInstance())

    /**
     * The same object as isLoading, exposed for observers.
     */
    val loadingState = isLoading

    // 当前显示的轨迹点集合
    val points = MutableLiveData<List<LatlngPoint>>().apply { value = emptyList() }
    // 是否显示空状态
    val isEmptyState = MutableLiveData<Boolean>().apply { value = false }
    // 是否初始状态
    val isInitial = MutableLiveData<Boolean>().apply { value = true }

    // 弹出日期选择窗事件
    val pickDateEvent = MutableLiveData<Event<Unit>>()

    // 弹出通知事件
    val resultMessage = MutableLiveData<String>()

    // 用户当前查看的日期
    val dateText = MutableLiveData<String>().apply {
        // The pattern gives a dot-separated four-digit year, month and day; setSelectedDateFields
        // formats with the same pattern.
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        value = sdf.format(System.currentTimeMillis())
    }

    // 当前选中日期
    var selectedDate = DateUtils.getStartOfDay(System.currentTimeMillis())

    // 是否最早可选日期
    val isEarliestDate = MutableLiveData<Boolean>().apply { value = false }
    // 是否当天
    val isToday = MutableLiveData<Boolean>().apply { value = true }

    // 最小可选择日期
    private val minDate: Long

    /**
     * Supplies observedId in loadTrackPoints; it must be assigned before the first load, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var observerObserved: ObserverObserved

    init {
        // Also set as the dialog's minimum in initDatePicker and compared in setSelectedDateFields
        // to derive isEarliestDate.
        minDate = DateUtils.getDay(System.currentTimeMillis(), -30)
    }

    private fun showDatePicker() {
        if (!datePickerDialog!!.isShowing) {
            datePickerDialog!!.show()
        }
    }
    private fun updateDatePicker() {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = selectedDate
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // Keeps the dialog in step with a day changed by the arrow buttons.
        datePickerDialog!!.datePicker.updateDate(year, month, dayOfMonth)
        setSelectedDateFields(year, month, dayOfMonth)
    }

    private fun setSelectedDateFields(year: Int, month: Int, dayOfMonth: Int) {
        val calendar = Calendar.getInstance()
        // Calendar.set(year, month, date): the month is zero-based as DatePicker and Calendar give
        // it, and hour, minute and second keep the values from getInstance.
        calendar[year, month] = dayOfMonth
        selectedDate = calendar.timeInMillis
        val sdf = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        dateText.value = sdf.format(selectedDate)
        isToday.value = DateUtils.isSame(Calendar.DAY_OF_MONTH, System.currentTimeMillis(), selectedDate)
        isEarliestDate.value = DateUtils.isSame(Calendar.DAY_OF_MONTH, minDate, selectedDate)

        // Every date change, from the dialog or the buttons, ends here; while a load runs this
        // only sets reloadPending.
        loadTrackPoints()
    }

    private fun getPointsFromServer(userId: String, startTime: Long, endTime: Long, incremental: Boolean) {
        // The stored points of the day asked for; endTime is the day's last millisecond.
        val dayStart = DateUtils.getStartOfDay(endTime)
        // The upper bound endTime + 1 is the next day's start.
        suspend fun storedDay() = pointDataSource.findList(userId, dayStart, endTime + 1)
        // A day left meanwhile is not drawn over the one picked.
        fun stillPicked() = dayStart == DateUtils.getStartOfDay(selectedDate)
        val params = HashMap<String, Any?>()
        params["targetUserId"] = userId
        params["startTime"] = startTime
        params["endTime"] = endTime
        params["size"] = 2000
        HttpUtil.postForm("/location/record/list", params,
            JsonResponseConverter(LocationPointsResp::class.java), object : ResultCallback<LocationPointsResp>() {
                override fun handleResponse(resp: LocationPointsResp) {
                    // Null or empty records take the else branch, which logs a size of null or 0.
                    if (resp.isSuccessful() && resp.data?.records != null && resp.data!!.records.isNotEmpty()) {
                        // An incremental request (today, or a day stored in part) stores new points
                        // after filtering against the day's stored list, and the full stored list
                        // is shown. The filter relies on LatlngPoint equality.
                        if (incremental) {
                            GlobalScope.launch {
                                val newList = ArrayList<LatlngPoint>()
                                val oldList = storedDay()

                                for (point in resp.data!!.records) {
                                    // With no stored list every point counts as new. Example:
                                    // stored A and B, response B and C, so only C is inserted and
                                    // the re-read day shows A, B and C.
                                    if (oldList?.contains(point) != true) {
                                        newList.add(point)
                                    }
                                }
                                pointDataSource.insert(newList)
                                if (stillPicked()) points.postValue(storedDay())
                            }
                        } else {
                            GlobalScope.launch {
                                pointDataSource.insert(resp.data!!.records)
                            }
                            // Set directly while the insert runs in the background, so the screen
                            // does not wait for the store.
                            points.value = resp.data!!.records
                        }
                    } else {
                        Logger.e("PathViewModel", "轨迹查询失败：" + resp.msg + ", size = " + resp.data?.records?.size)
                        // The list was cleared before the request, so on failure an incremental
                        // request falls back to stored points. A day with none stays empty.
                        if (incremental) {
                            GlobalScope.launch {
                                val list = storedDay()
                                if (stillPicked()) points.postValue(list)
                            }
                        }
                    }
                    // Runs on both branches so the loading flag clears and any pending reload
                    // starts.
                    endLoading()
                }

                override fun onError(t: Throwable) {
                    // No fallback here: points keep whatever was shown before the request, which
                    // is empty for a day with nothing stored.
                    endLoading()
                    Logger.e("PathViewModel", "轨迹查询失败：" + t.message)
                }
            })
    }

    //region 控制事件
    fun openDatePicker(activity: Activity) {
        // Non-VIP users go to payment when charging is required and see no dialog; otherwise an
        // isAliApp build opens the dialog from the reward ad callback; all others open it at once.
        if (!AppUtils.isVip) {
            if (AppUtils.isChargeRequired()) {
                ActivityNavigator.openPay(activity)
                return
            }
            if (AppUtils.isAliApp) {
                AdHelper.showRewardVideoAd(activity, "select_date", 0) { showDatePicker() }
                return
            }
        }
        showDatePicker()
    }


    fun loadTrackPoints() {
        // Prevents overlapping loads while a request is in flight; the date picked meanwhile is
        // loaded when it ends.
        if (isLoading.value == true) {
            // 正在加载
            reloadPending = true
            return
        }
        isLoading.value = true //设置状态为：正在加载
        points.value = emptyList() // 清空当前显示的轨迹
        val userId = observerObserved.observedId

        var startTime: Long = DateUtils.getStartOfDay(selectedDate) //轨迹查询起始时间

        //轨迹查询结束时间
        val nextDay = DateUtils.getNextDay(selectedDate)
        val startOfNextDay = DateUtils.getStartOfDay(nextDay)
        // Example: a day starting at T that lasts 86,400,000 ms gives endTime T + 86,399,999.
        val endTime = startOfNextDay - 1 // 将时间精确到当天最后一毫秒

        // 在数据库中查询
        GlobalScope.launch {
            if (DateUtils.isSame(Calendar.DAY_OF_MONTH, selectedDate, System.currentTimeMillis())) {
                val endPoint = pointDataSource.findLatestLatlngPoint(userId)
                var time: Long
                if (endPoint != null) {
                    time = endPoint.time
                } else {
                    time = startTime
                }
                // For today, only points after the latest stored one are requested: a stored point
                // at T + 3,600,000 gives startTime T + 3,600,001. A latest point from an earlier
                // day fails the check, so startTime stays T; with none stored, time equals
                // startTime and the request begins at T + 1.
                if (startTime <= time && endTime > time) {
                    startTime = time + 1
                }
                getPointsFromServer(userId, startTime, endTime, true)
            } else {
                val list = pointDataSource.findList(userId, startTime, endTime)
                if (!list.isNullOrEmpty()) {
                    // LiveData.setValue must run on the main thread. Points stored while the day was
                    // still today may stop early, so the stored ones show at once and newer ones
                    // are then asked for.
                    AndroidSchedulers.mainThread().scheduleDirect { points.value = list }
                    // Asks for points from one millisecond after the last stored element's time up
                    // to the day's end.
                    getPointsFromServer(userId, list.last().time + 1, endTime, true)
                } else {
                    // Nothing stored for this past day: the whole day is requested, and the
                    // response is stored and shown as it comes.
                    getPointsFromServer(userId, startTime, endTime,false)
                }

            }
        }
    }

    private fun endLoading() {
        isLoading.value = false
        // The deferred load reads selectedDate now, so several picks during one request collapse
        // into a single load of the latest.
        if (reloadPending) {
            reloadPending = false
            loadTrackPoints()
        }
    }

    fun onNextDayClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        if (!AppUtils.isVip) {
            if (AppUtils.isChargeRequired()) {
                ActivityNavigator.openPay(activity)
                return
            }
            if (AppUtils.isAliApp) {
                AdHelper.showRewardVideoAd(UiUtils.getActivityByContext(v.context), "select_date", 0) {
                    selectedDate = DateUtils.getNextDay(selectedDate)
                    updateDatePicker()
                }
                return
            }
        }

        // Same gating as openDatePicker; updateDatePicker then syncs the dialog and starts the
        // load through setSelectedDateFields.
        selectedDate = DateUtils.getNextDay(selectedDate)
        updateDatePicker()
    }

    fun onPreviousDayClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        if (!AppUtils.isVip) {
            if (AppUtils.isChargeRequired()) {
                ActivityNavigator.openPay(activity)
                return
            }
            if (AppUtils.isAliApp) {
                AdHelper.showRewardVideoAd(UiUtils.getActivityByContext(v.context), "select_date", 0) {
                    selectedDate = DateUtils.getPreviousDay(selectedDate)
                    updateDatePicker()
                }
                return
            }
        }

        // Mirrors onNextDayClick, moving one day back.
        selectedDate = DateUtils.getPreviousDay(selectedDate)
        updateDatePicker()
    }



    //endregion
    fun initDatePicker(activity: Activity) {
        val calendar = Calendar.getInstance()
        val year = calendar[Calendar.YEAR]
        val month = calendar[Calendar.MONTH]
        val dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
        // The dialog opens on today; its confirm listener hands year, zero-based month and day to
        // setSelectedDateFields.
        datePickerDialog = DatePickerDialog(activity, { _, y, m, d ->
            setSelectedDateFields(y, m, d)
        }, year, month, dayOfMonth)
        val datePicker = datePickerDialog!!.datePicker
        // Selectable range runs from minDate to the moment the dialog is created.
        datePicker.maxDate = System.currentTimeMillis()
        datePicker.minDate = minDate
    }
}
