/*
 * Follows a VIP user from the feature list to a photo whose EXIF holds GPS coordinates, then to
 * the map page and its navigation link. The photo is a real JPEG in a temporary folder, and the
 * picker result is handed back through Robolectric's activity result. A LocationService is built
 * by hand and given a fix, and binding to it is routed to its binder, so the map page can know the
 * user's place. A second pass removes the document picker so the content picker path and an
 * unreadable file are covered.
 */
package com.drarevik.querylocation

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.exifinterface.media.ExifInterface
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.location.PhotoLocationActivity
import com.drarevik.querylocation.ui.location.ViewLocationActivity
import com.drarevik.querylocation.ui.vip.VipOwnActivity
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PhotoLocationTest {
    /**
     * Fresh folder for each test; JUnit deletes it afterwards.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /** A VIP user picks a photo, its EXIF GPS is reverse geocoded, shown on a map and navigated to. */
    @Test
    fun photoPlaceOnTheMapAndNavigation() {
        // Thirty VIP days so the photo feature opens its page instead of the pay page.
        SharedSteps.user("13700000306", vipDays = 30)
        val photo = File(temp.root, "photo.jpg")
        // A tiny real JPEG, since ExifInterface can only write tags into an existing image file.
        ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", photo)
        // saveAttributes rewrites the file, so the GPS tags are on disk before the app opens it.
        ExifInterface(photo.path).run { setLatLong(30.2741, 120.1551); saveAttributes() }

        val own = start(VipOwnActivity::class.java)
        SharedSteps.find(own, "照片定位").performClick()
        assertEquals(PhotoLocationActivity::class.java.name, shadowOf(own).nextStartedActivity.component!!.className)
        val page = start(PhotoLocationActivity::class.java)
        page.binding.selectPhotoButton.performClick()
        // Captures the picker intent the button sent, so its result can be sent back to the same
        // request.
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        waitUntil { page.binding.viewText.visibility == View.VISIBLE }
        // The coordinates are shown with five decimals: 30.2741 becomes 30.27410.
        assertEquals("北纬 30.27410, 东经 120.15510", page.binding.addressText.text.toString())

        // The location service knows where the user is, and the map app is installed.
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // A GPS fix for the user at 30.25, 120.16; the wait holds until the service has stored it.
        AMapLocationClient.deliver(AMapLocation("gps").apply { latitude = 30.25; longitude = 120.16 })
        waitUntil { service.getLastLocation() != null }
        // Any bindService to LocationService now gets this service's binder, so the map page sees
        // the fix above.
        shadowOf(page.application).setComponentNameAndServiceForBindService(
            ComponentName(page, LocationService::class.java), service.onBind(null))
        shadowOf(page.packageManager).installPackage(PackageInfo().apply { packageName = "com.autonavi.minimap" })

        page.binding.viewText.performClick()
        // The map page is built from the intent the photo page started, so it receives the photo's
        // place.
        val viewController = Robolectric.buildActivity(ViewLocationActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        val view = viewController.get()
        // Lets delayed main-thread work of the map page run before the map is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val map = view.findViewById<MapView>(R.id.mapView).map!!
        // Exactly one marker, at the photo's coordinates, and the camera is centered on it.
        val place = map.markers.single().position
        assertEquals(30.2741, place.latitude, 1e-6)
        assertEquals(120.1551, place.longitude, 1e-6)
        assertEquals(place, map.cameraPosition.target)
        val navigate = view.findViewById<View>(R.id.btnNavigate)
        assertEquals(View.VISIBLE, navigate.visibility)
        navigate.performClick()
        val route = shadowOf(view).nextStartedActivity.dataString!!
        // The route starts at the service's fix and ends at the marker, so both places must be in
        // the link.
        assertTrue(route, route.startsWith("androidamap://route?") && "slat=30.25&slon=120.16" in route
                && "dlat=${place.latitude}&dlon=${place.longitude}" in route)
        viewController.destroy()
        // Destroying the page must unbind; the page itself is the connection that was bound.
        assertTrue(view in shadowOf(page.application).unboundServiceConnections)

        // Without a document picker the content picker is used; a file it names that cannot be read is a failure, not a crash.
        shadowOf(page.application).checkActivities(true)
        // Registers the one picker that answers GET_CONTENT for openable images.
        shadowOf(page.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "files"; name = "Picker" } })
        val legacy = start(PhotoLocationActivity::class.java)
        legacy.binding.selectPhotoButton.performClick()
        val content = shadowOf(legacy).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, content.intent.action)
        // The file named here was never written, so reading it fails and ends in the failure
        // toast.
        shadowOf(legacy).receiveResult(content.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(temp.root, "gone.jpg"))))
        assertEquals("定位失败", ShadowToast.getTextOfLatestToast())
    }
}
