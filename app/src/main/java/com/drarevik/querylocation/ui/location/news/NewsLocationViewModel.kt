/*
 * Keeps the user's location targets and adds new ones through the server. loadTargets fills list
 * from the target list endpoint. addTarget sends an article's link, title, digest and image URL;
 * once the server accepts them, it shows a toast and calls loadTargets, so the list is fetched
 * again with the new target. Load failures are only logged, while add failures are shown to the
 * user as toasts.
 */
package com.drarevik.querylocation.ui.location.news

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.data.entity.LocationTarget
import com.drarevik.querylocation.data.entity.LocationTargetResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel

class NewsLocationViewModel : BaseViewModel() {

    // 定位目标列表，加载前为 null
    val list = MutableLiveData<List<LocationTarget>>()

    fun loadTargets() {
        HttpUtil.get("/location/target/list",
            JsonResponseConverter(LocationTargetResp::class.java),
            object : ResultCallback<LocationTargetResp>() {
                override fun handleResponse(resp: LocationTargetResp) {
                    if (resp.isSuccessful()) {
                        // A successful reply without data sets an empty list, which clears the
                        // rows; a failed reply keeps the old list.
                        list.value = resp.data ?: emptyList()
                    } else {
                        Logger.e("NewsLocationViewModel", "定位目标获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("NewsLocationViewModel", "定位目标获取失败：${t.message}")
                }
            })
    }

    /**
     * 把确认的文章交给服务器，由服务器解析出文章中的位置并添加为定位目标。
     */
    fun addTarget(article: Article) {
        val params = HashMap<String, Any>()
        // Null article fields are sent as empty strings, so all four form fields are always
        // present.
        params["link"] = article.linkUrl ?: ""
        params["title"] = article.title ?: ""
        params["digest"] = article.digest ?: ""
        params["imgUrl"] = article.imgUrl ?: ""
        HttpUtil.postForm("/location/target/add", params,
            JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
                override fun handleResponse(resp: Resp) {
                    if (resp.isSuccessful()) {
                        ToastUtils.showShort("添加成功")
                        // The new target is not inserted locally; the whole list is fetched again
                        // instead.
                        loadTargets()
                    } else {
                        ToastUtils.showShort(resp.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                    Logger.e("NewsLocationViewModel", "定位目标添加失败：${t.message}")
                }
            })
    }

    /**
     * Takes the clicked view and opens the category screen from the activity behind that view's
     * context.
     */
    fun onAddClick(v: View) {
        ActivityNavigator.openSelectNewsCategory(UiUtils.getActivityByContext(v.context))
    }
}
