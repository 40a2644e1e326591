/*
 * Checks the privacy dialog shown when MainActivity first starts, and the in-app web page.
 * Agreeing stores the privacy_policy_shown flag in MMKV, and a later start then shows no dialog.
 * Denying finishes the activity and stores nothing. The web page tests drive the shadow WebView's
 * clients by hand: progress, link loading and back through history.
 */
package com.drarevik.querylocation

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(AppRunner::class)
class WebAndPrivacyTest {
    /** The first launch asks; its links open the pages; agree stores the flag, so it asks no more. */
    @Test
    fun privacyPolicyLinksAndAgree() {
        // Nothing is stored yet, so the first start shows the privacy dialog.
        val main = start(MainActivity::class.java)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // Each link opens the web page with its url and title while the dialog stays up.
        for ((id, page) in listOf(R.id.tvPolicy to "policy", R.id.tvUserAgreement to "agreement")) {
            dialog.findViewById<View>(id).performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, intent.component?.className)
            assertEquals("http://static.example/policy/$page.html", intent.getStringExtra("url"))
            assertEquals(if (page == "policy") "隐私政策" else "用户协议", intent.getStringExtra("title"))
        }
        dialog.findViewById<View>(R.id.tvAgree).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)
        assertTrue(MMKV.defaultMMKV().decodeBool("privacy_policy_shown"))
        start(MainActivity::class.java)
        // Of all dialogs shown, only one has the agree button, so the second start asked nothing.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.tvAgree) != null })
    }

    /** Deny closes the app and stores nothing. */
    @Test
    fun privacyPolicyDenied() {
        val main = start(MainActivity::class.java)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvDenied).performClick()
        assertTrue(main.isFinishing)
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy_policy_shown"))
        EventBus.getDefault().unregister(main) // never destroyed here: its onDestroy ends the process
    }

    /** The page loads its url under its title; back returns from a followed link, then closes. */
    @Test
    fun webPageAndBack() {
        val url = "http://policy.example/policy/agreement.html"
        val intent = Intent(MyApplication.getInstance(), WebViewActivity::class.java)
            .putExtra("url", url).putExtra("title", "用户协议")
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals("用户协议", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Full progress is what makes the page show its WebView.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.VISIBLE, web.visibility)

        val link = "http://policy.example/policy/policy.html"
        // A main-frame link the user clicked, with only the fields a WebViewClient may read.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // false leaves loading to the WebView, so the next line loads the link as the WebView
        // would.
        assertFalse(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
        web.loadUrl(link) // the WebView follows the link itself
        // Back with history goes to the first page and keeps the activity open.
        page.onBackPressed()
        assertEquals(url, web.url)
        assertFalse(page.isFinishing)

        val fresh = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        // A new page has no history, so back finishes it.
        fresh.onBackPressed()
        assertTrue(fresh.isFinishing)
        // without a url there is nothing to show
        assertTrue(Robolectric.buildActivity(WebViewActivity::class.java).setup().get().isFinishing)
    }
}
