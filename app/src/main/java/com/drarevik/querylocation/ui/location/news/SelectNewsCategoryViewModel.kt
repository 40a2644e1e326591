/*
 * Loads the article categories when loadCategories is called and publishes them in categories. A
 * successful reply sets its data, or an empty list when it has none. A failed reply or a request
 * error is only logged, so categories keeps its value, which is null before any success.
 */
package com.drarevik.querylocation.ui.location.news

import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.data.entity.ArticleCategory
import com.drarevik.querylocation.data.entity.ArticleCategoryResp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel

class SelectNewsCategoryViewModel : BaseViewModel() {

    // 文章分类列表，加载前为 null
    val categories = MutableLiveData<List<ArticleCategory>>()

    fun loadCategories() {
        // The request carries no parameters, and nothing here retries it; a new load needs another
        // call to loadCategories.
        HttpUtil.get("/article/category/list",
            JsonResponseConverter(ArticleCategoryResp::class.java),
            object : ResultCallback<ArticleCategoryResp>() {
                override fun handleResponse(resp: ArticleCategoryResp) {
                    if (resp.isSuccessful()) {
                        categories.value = resp.data ?: emptyList()
                    } else {
                        Logger.e("SelectNewsCategoryViewModel", "文章分类获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("SelectNewsCategoryViewModel", "文章分类获取失败：${t.message}")
                }
            })
    }
}
