package com.drarevik.querylocation

import cn.jpush.android.api.JPushInterface
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.settle
import com.drarevik.querylocation.host.waitUntil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class PushTest {
    @Test
    fun pushedMessagesReachTheMainScreenAndTheAliasFollowsLoginAndLogout() {
        val me = "13900000210"
        val otherId = SharingSteps.observe(me, "13900000211", """[{"lat":30.0,"lng":120.0,"time":1700000000000}]""")
        val controller = SharingSteps.startMain()
        val main = controller.get()
        val vm = main.viewModel
        val myId = SharingSteps.myId()
        waitUntil { vm.observedList.value!!.size == 2 && vm.hasUnread.value == true }
        // Opening the messages clears the dot.
        SharedSteps.find(main, "消息").performClick()
        assertEquals(false, vm.hasUnread.value)

        // Type 7, a fresh location of a person I observe: their entry moves, no dot.
        val location = """{"userId":"$otherId","lat":31.5,"lng":121.5,"time":1700000100000,"address":"上海"}"""
        assertTrue(JPushInterface.push(myId, false, "", "", """{"msgType":"7","location":$location}"""))
        waitUntil { vm.observedList.value!![1].location.lat == 31.5 }
        assertEquals("上海", vm.observedList.value!![1].location.address)
        assertEquals(false, vm.hasUnread.value)

        // Type 2, another person accepted: the list reloads and the dot shows.
        val newId = SharingSteps.observe(me, "13900000212")
        assertTrue(JPushInterface.push(myId, true, "请求已同意", "", """{"msgType":"2"}"""))
        waitUntil { vm.observedList.value!!.size == 3 && vm.hasUnread.value == true }

        // Type 7 for a person who never reported a location: the first one is stored as any later one.
        val newcomer = vm.observedList.value!!.first { it.observedId == newId }
        assertNull(newcomer.location)
        val first = """{"userId":"$newId","lat":23.13,"lng":113.26,"time":1700000200000,"address":"广州市越秀区"}"""
        assertTrue(JPushInterface.push(myId, false, "", "", """{"msgType":"7","location":$first}"""))
        waitUntil { newcomer.location?.lat == 23.13 }
        assertEquals("广州市越秀区", newcomer.location.address)

        // Type 9 asks for a token check; the token is gone, so the user is logged out and the alias removed.
        Backend.server.invalidateToken(me)
        assertTrue(JPushInterface.push(myId, false, "", "", """{"msgType":"9"}"""))
        waitUntil { vm.loggedIn.value == false }
        assertEquals(1, vm.observedList.value!!.size)
        settle()
        assertFalse(JPushInterface.push(myId, false, "", "", """{"msgType":"2"}"""))

        // Logging in again sets the alias again.
        loginAs(me)
        EventBus.getDefault().post("nvv.location.ACTION_ON_LOGIN")
        waitUntil { vm.observedList.value!!.size == 3 }
        assertTrue(JPushInterface.push(myId, false, "", "", """{"msgType":"6"}"""))
        controller.destroy()
    }
}
