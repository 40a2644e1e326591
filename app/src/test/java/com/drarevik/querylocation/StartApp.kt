package com.drarevik.querylocation

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.settle
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.splash.SplashActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start: the app as a user meets it, with Robolectric as its host. Starts the launcher, follows it to
 * the main screen, binds the location service and gives the location stand-in a GPS fix, prints what the main
 * screen shows and saves a screenshot.
 */
@RunWith(AppRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // The host binds the location service as the system would.
        val app = MyApplication.getInstance()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java),
            Robolectric.setupService(LocationService::class.java).onBind(null))
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val intent = shadowOf(splash).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val main = Robolectric.buildActivity(type, intent).setup().get()
        AMapLocationClient.deliver(AMapLocation("gps").apply {
            latitude = 30.2741; longitude = 120.1551; accuracy = 8f; time = System.currentTimeMillis()
            locationType = AMapLocation.LOCATION_TYPE_GPS
        })
        settle(1500)
        println("Main screen (${main.javaClass.simpleName}) shows:")
        texts(main.window.decorView).forEach { println("  $it") }
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/main-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
