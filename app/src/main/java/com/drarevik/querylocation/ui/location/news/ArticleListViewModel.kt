/*
 * Holds the article list of one category for a screen that binds to it. loadArticles posts the
 * category id to the server, and a successful reply replaces articles with the reply's data. A
 * failed reply or a request error is only logged, and the current list stays in place.
 */
package com.drarevik.querylocation.ui.location.news

import androidx.lifecycle.MutableLiveData
import com.drarevik.common.util.Logger
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.data.entity.ArticleResp
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseViewModel

class ArticleListViewModel : BaseViewModel() {

    // 当前分类的文章列表
    val articles = MutableLiveData<List<Article>>().apply { value = emptyList() }

    fun loadArticles(categoryId: Int) {
        val params = HashMap<String, Any>()
        params["categoryId"] = categoryId
        HttpUtil.postForm("/article/list", params,
            JsonResponseConverter(ArticleResp::class.java), object : ResultCallback<ArticleResp>() {
                override fun handleResponse(resp: ArticleResp) {
                    if (resp.isSuccessful()) {
                        // A successful reply without data empties the list rather than keeping the
                        // articles shown before.
                        articles.value = resp.data ?: emptyList()
                    } else {
                        Logger.e("ArticleListViewModel", "文章列表获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("ArticleListViewModel", "文章列表获取失败：${t.message}")
                }
            })
    }
}
