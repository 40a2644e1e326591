/*
 * Shows a web page passed in the "url" extra, with an optional title, and keeps followed links
 * inside the WebView. onCreate configures the view through initWebView with the two nested
 * clients, then loads the page. UrlWebViewClient records navigation in currentUrl, and
 * ProgressWebChromeClient reveals the page once loading completes. onBackPressed compares
 * currentUrl with originalUrl to choose between web history and closing.
 */
package com.drarevik.querylocation.ui.common

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.ui.BaseActivity
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : BaseActivity() {

    // The start page; back navigation returns here before the activity closes.
    private var originalUrl = ""
    // The last URL seen by a link override, not updated by goBack.
    private var currentUrl = ""

    private val webViewClient = UrlWebViewClient()
    private val webChromeClient = ProgressWebChromeClient()

    private inner class UrlWebViewClient : WebViewClient() {

        // On N and later this records the request URL, then passes its string form to the base
        // class's string overload.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // A null URL becomes "", and returning true keeps the load in this WebView rather than
            // handing it to another app.
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            return true
        }
    }

    private inner class ProgressWebChromeClient : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Progress is reported repeatedly; only completion at 100 swaps the progress bar for
            // the page.
            if (newProgress >= 100) {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        }
    }

    override fun isSwipeBackEnabled() = true

    override fun isLoadingCancelable() = false

    companion object {
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            val webSettings = webView.settings
            webSettings.javaScriptEnabled = true
            webSettings.allowFileAccess = true
            // LOAD_NO_CACHE makes each load fetch from the network.
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
            webSettings.setAllowFileAccessFromFileURLs(false)
            webSettings.setAllowUniversalAccessFromFileURLs(false)
            webSettings.setSupportZoom(true)
            webSettings.useWideViewPort = true
            webSettings.domStorageEnabled = true
            webSettings.loadWithOverviewMode = true
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            webSettings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        originalUrl = intent.getStringExtra("url") ?: ""
        // A missing or empty URL closes the screen, and return skips all view setup.
        if (TextUtils.isEmpty(originalUrl)) {
            finish()
            return
        }
        currentUrl = originalUrl
        intent.getStringExtra(ActivityNavigator.KEY_TITLE)?.let {
            titleBar.setTitle(it)
        }
        initWebView(webView, webViewClient, webChromeClient)
        webView.loadUrl(originalUrl)
    }

    override fun onBackPressed() {
        // While currentUrl differs, back walks web history or reloads the start page and resets
        // currentUrl; the activity closes only once they match.
        if (currentUrl != originalUrl) {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                currentUrl = originalUrl
                webView.loadUrl(originalUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy.
        webView.destroy()
        super.onDestroy()
    }
}
