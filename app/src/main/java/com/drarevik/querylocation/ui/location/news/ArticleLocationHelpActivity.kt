/*
 * Shows a fixed help layout; it reads no extras and does nothing beyond setting the content view.
 */
package com.drarevik.querylocation.ui.location.news

import android.os.Bundle
import com.drarevik.querylocation.R
import com.drarevik.querylocation.ui.BaseActivity

/**
 * 文章定位的使用说明。
 */
class ArticleLocationHelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.article_location_help_activity)
    }
}
