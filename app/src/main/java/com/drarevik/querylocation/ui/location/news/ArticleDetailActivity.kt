/*
 * Shows an article's link in a WebView with JavaScript and DOM storage on, file access off and no
 * caching, and tracks the current page URL as the user navigates. The two client objects are built
 * with the activity and attached in setupWebView before the first load. A progress bar shows until
 * the page reports full progress, and then the confirm view appears. Tapping it posts the article
 * on EventBus and closes the screen.
 */
package com.drarevik.querylocation.ui.location.news

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView

import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.Article
import com.drarevik.querylocation.ui.BaseActivity

import org.greenrobot.eventbus.EventBus

class ArticleDetailActivity : BaseActivity() {

    /**
     * Starts as the article's linkUrl and is overwritten by each intercepted navigation.
     */
    private var url: String? = null

    inner class UrlWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and up this request overload is the one called, so the URL is recorded
                // here.
                url = request?.url.toString()
            }
            // This calls the base class's string overload, not the one below, so the navigation is
            // not taken over here and the WebView loads the request itself.
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // On older platforms this overload is invoked directly, and a null url becomes an
            // empty string before it is loaded here and true is returned.
            this@ArticleDetailActivity.url = url ?: ""
            view?.loadUrl(this@ArticleDetailActivity.url)
            return true
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Only the finished state changes the views, and partial progress leaves the bar
            // shown.
            if (newProgress >= 100) {
                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                findViewById<AppCompatTextView>(R.id.tvOk).visibility = View.VISIBLE
            }
        }
    }

    private val webViewClient = UrlWebViewClient()

    private val chromeClient = ProgressChromeClient()

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webViewClient: WebViewClient, chromeClient: WebChromeClient) {
        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.setAllowFileAccessFromFileURLs(false)
        webView.settings.setAllowUniversalAccessFromFileURLs(false)
        webView.settings.setSupportZoom(true)
        webView.settings.useWideViewPort = true
        webView.settings.domStorageEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.setBuiltInZoomControls(true)
        webView.settings.displayZoomControls = false
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // With one window, a link or script that opens a new window loads in this WebView.
        webView.settings.setSupportMultipleWindows(false)
        webView.webChromeClient = chromeClient
        webView.webViewClient = webViewClient
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.article_detail_activity)

        // The launching intent must carry an Article under KEY_ARTICLE, or this throws.
        val article = intent.getParcelableExtra<Article>(ActivityNavigator.KEY_ARTICLE)!!
        url = article.linkUrl
        setupWebView(webViewClient, chromeClient)

        findViewById<AppCompatTextView>(R.id.tvOk).setOnClickListener {
            // ArticleListActivity subscribes to Article events and finishes when one arrives, so
            // both screens close.
            EventBus.getDefault().post(article)
            finish()
        }
        findViewById<WebView>(R.id.webView).loadUrl(url)

        // Set after starting the load, and the chrome client flips both views once progress
        // reaches 100.
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<AppCompatTextView>(R.id.tvOk).visibility = View.GONE
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        findViewById<WebView>(R.id.webView).destroy()
        super.onDestroy()
    }
}
