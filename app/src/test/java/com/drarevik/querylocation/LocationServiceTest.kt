/*
 * Covers the location service's upload queue. A fix delivered through the map SDK's client is
 * stored as a not-uploaded point and sent to the backend for the logged-in user. When an upload
 * fails, the point is kept so a later fix carries it along. The second test uses the queue
 * directly: points are kept per user and handed out in time order.
 */
package com.drarevik.querylocation

import com.amap.api.location.AMapLocationClient
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.LocationPointsResp
import com.drarevik.querylocation.data.entity.NotUploadedPoint
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.service.LocationService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppRunner::class)
class LocationServiceTest {
    private val queue get() = DataSourceManager.getNotUploadedPointDataSource(MyApplication.getInstance())

    private fun point(user: String, time: Long, lat: Double = 30.0) = NotUploadedPoint().apply {
        userId = user; this.time = time; this.lat = lat; lng = 120.0
    }

    /**
     * Reads up to 10 pending points on the IO dispatcher, blocking the test thread until the store
     * answers.
     */
    private fun pending(user: String) = runBlocking(Dispatchers.IO) { queue.getPendingPoints(user, 10) }

    @Test
    fun aFixIsKeptAndUploadedAndAFailedUploadWaitsForTheNext() {
        val phone = "13900000213"
        loginAs(phone)
        val me = SharingSteps.myId()
        // The token is gone: the upload fails, the user is logged out and the point waits.
        Backend.server.invalidateToken(phone)
        val before = Robolectric.setupService(LocationService::class.java)
        AMapLocationClient.deliver(SharingSteps.fix(30.1, 120.1))
        // Logout is the visible sign that the failed upload was handled, so the queue is checked
        // only after it.
        waitUntil { AppUtils.loginRespData == null }
        assertEquals(30.1, before.getLastLocation()!!.latitude, 0.0)
        assertEquals(1, pending(me).size)
        // The first service is destroyed before the next login, so only one service handles the
        // next fix.
        before.onDestroy()

        // Logged in again, the service (started anew) sends the waiting point with the next fix.
        loginAs(phone)
        val service = Robolectric.setupService(LocationService::class.java)
        AMapLocationClient.deliver(SharingSteps.fix(30.2, 120.2))
        // An empty queue means the waiting point and the new fix were both sent and removed.
        waitUntil { pending(me).isEmpty() }
        val params = mapOf("startTime" to 0, "size" to 10)
        val points = SharingSteps.call("/location/record/list", params, LocationPointsResp::class.java).data!!.records
        // The server lists the point from before the failure, 30.1, ahead of the new fix, 30.2.
        assertEquals(listOf(30.1, 30.2), points.map { it.lat })
        service.onDestroy()
    }

    @Test
    fun theQueueHandsOutAUsersEarliestPointsAndForgetsOnlyThoseSent() {
        runBlocking {
            listOf(3000L, 1000L, 2000L).forEach { queue.insert(point("first-user", it)) }
            queue.insert(point("second-user", 500L))
        }
        val first = runBlocking(Dispatchers.IO) { queue.getPendingPoints("first-user", 2) }
        // Inserted as 3000, 1000, 2000; with a limit of 2 the queue returns the two earliest, 1000
        // and 2000, and none of the other user's points.
        assertEquals(listOf(1000L, 2000L), first.map { it.time })
        // The latest point is the highest time, 3000, although it was inserted first.
        assertEquals(3000L, runBlocking(Dispatchers.IO) { queue.getLatestPoint("first-user") }!!.time)
        runBlocking { queue.delete(first) }
        assertEquals(listOf(3000L), pending("first-user").map { it.time })
        // Deleting the sent batch left the other user's point untouched.
        assertEquals(listOf(500L), pending("second-user").map { it.time })
    }
}
