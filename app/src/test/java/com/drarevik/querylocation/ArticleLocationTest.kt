/*
 * Drives the article-to-target flow across several activities in one test. Each screen starts the
 * next through an intent, which follow reads back and builds into a set-up activity of the
 * expected class. Earlier screens stay alive meanwhile, so the news screen is checked again once
 * the pushed screens finish.
 */
package com.drarevik.querylocation

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.location.news.ArticleDetailActivity
import com.drarevik.querylocation.ui.location.news.ArticleListActivity
import com.drarevik.querylocation.ui.location.news.ArticleLocationHelpActivity
import com.drarevik.querylocation.ui.location.news.LocationTargetActivity
import com.drarevik.querylocation.ui.location.news.NewsLocationActivity
import com.drarevik.querylocation.ui.location.news.SelectNewsCategoryActivity
import com.drarevik.querylocation.ui.vip.VipOwnActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class ArticleLocationTest {
    /**
     * Consumes the next intent the given activity started, so each call must match exactly one
     * launch. The class name is asserted before the activity is built from that intent.
     */
    private fun <T : android.app.Activity> follow(from: android.app.Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun ListView.pick(position: Int) {
        // Rows come from a background load, so the wait needs a count above the position before
        // clicking, e.g. at least 1 row for position 0.
        waitUntil { adapter.count > position }
        performItemClick(null, position, 0)
    }

    /** A VIP user adds a target from an article of a category and sees it on a map; the help page opens. */
    @Test
    fun articleBecomesATargetOnTheMap() {
        SharedSteps.user("13700000307", vipDays = 30)
        val own = start(VipOwnActivity::class.java)
        SharedSteps.find(own, "文章定位").performClick()
        val news = follow(own, NewsLocationActivity::class.java)
        // The empty-state label is read only after the view model has delivered a list.
        waitUntil { news.viewModel.list.value != null }
        assertEquals(View.VISIBLE, SharedSteps.find(news, "还没有定位目标").visibility)
        news.binding.addButton.performClick()
        // The help intent is consumed here so that the next follow on the news screen gets the
        // category screen.
        follow(news, ArticleLocationHelpActivity::class.java)

        SharedSteps.find(news, "添加定位目标").performClick()
        val categories = follow(news, SelectNewsCategoryActivity::class.java)
        categories.binding.listView.pick(0)
        val articles = follow(categories, ArticleListActivity::class.java)
        articles.binding.lv.pick(0)
        val detail = follow(articles, ArticleDetailActivity::class.java)
        val web = detail.findViewById<WebView>(R.id.webView)
        assertEquals("http://news.example/article/1001.html", shadowOf(web).lastLoadedUrl)
        // Robolectric's WebView loads no content, so full progress is reported by hand through the
        // chrome client.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        SharedSteps.find(detail, "确定").performClick()
        assertTrue(detail.isFinishing && articles.isFinishing && categories.isFinishing)

        // The target is added asynchronously, so the list count is polled.
        waitUntil { news.binding.listView.adapter.count == 1 }
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, SharedSteps.find(news, "还没有定位目标").visibility)
        news.binding.listView.pick(0)
        val target = follow(news, LocationTargetActivity::class.java)
        assertEquals("西湖边走失老人已找到", target.findViewById<TextView>(R.id.tvName).text.toString())
        assertEquals("位置：浙江省杭州市西湖区断桥", target.findViewById<TextView>(R.id.tvAddress).text.toString())
        // Advancing the main looper by 300 ms of scheduled time lets posted map work run before
        // the single marker is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(LatLng(30.2587, 120.1519), target.findViewById<MapView>(R.id.mapView).map!!.markers.single().position)
    }
}
