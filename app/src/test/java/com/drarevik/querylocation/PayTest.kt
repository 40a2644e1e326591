/*
 * Runs the VIP purchase path and the VIP expiry rules under Robolectric. Each test logs in a fresh
 * phone through SharedSteps.user, then starts activities and reads PayActivity's view model state.
 * waitUntil waits for work that ends on other threads. The polling test calls the status callback
 * directly, so it needs an order from createOrder first. The last test drives AppUtils alone by
 * storing login data with only an expiry time set.
 */
package com.drarevik.querylocation

import android.view.View
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.StringResp
import com.drarevik.querylocation.data.entity.UserInfo
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.start
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.ui.vip.PayActivity
import com.drarevik.querylocation.ui.vip.VipOwnActivity
import com.drarevik.querylocation.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(AppRunner::class)
class PayTest {
    /**
     * Waits until the goods have loaded and no request is pending; the `!!` assumes goodsList
     * already holds a list whenever it is polled.
     */
    private fun loaded(pay: PayActivity) = waitUntil { pay.viewModel.goodsList.value!!.isNotEmpty() && pay.viewModel.loading.value == false }

    /** The VIP purchase, and the VIP gates of photo and article location: a user who is not VIP is sent to pay, and no payment goes through. */
    @Test
    fun purchaseEndsUnpaid() {
        // No vipDays is given, so this user is not VIP and both feature gates must send it to pay.
        SharedSteps.user("13700000304")
        val own = start(VipOwnActivity::class.java)
        for (feature in listOf("照片定位", "文章定位")) {
            SharedSteps.find(own, feature).performClick()
            // nextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own click.
            assertEquals(PayActivity::class.java.name, shadowOf(own).nextStartedActivity.component!!.className)
        }
        val pay = start(PayActivity::class.java)
        loaded(pay)
        assertEquals(listOf("月度会员", "季度会员", "年度会员"), pay.viewModel.goodsList.value!!.map { it.name })
        // Before any item is clicked, the price shown is the one of the first item.
        assertEquals("￥18", pay.viewModel.priceText.value)
        assertEquals(View.VISIBLE, pay.binding.layoutPay.visibility)
        // The list is measured and laid out at a phone-sized frame so that it has child views;
        // before that, getChildAt(1) would have nothing to return.
        pay.binding.goodsList.run { measure(0, 0); layout(0, 0, 1080, 1920) }
        pay.binding.goodsList.getChildAt(1).performClick()
        // Clicking the second item (index 1) moves the price from 18 to 45.
        assertEquals("￥45", pay.viewModel.priceText.value)

        pay.binding.payText.performClick()
        val methods = ShadowDialog.getLatestDialog()
        // WeChat is chosen first; no WeChat app is installed here, so OK shows the toast and the
        // dialog stays open for the next choice.
        methods.findViewById<View>(R.id.layoutWxpay).performClick()
        methods.findViewById<View>(R.id.btnOk).performClick()
        assertEquals("手机没有安装微信，请选择支付宝支付", ShadowToast.getTextOfLatestToast())
        methods.findViewById<View>(R.id.layoutAlipay).performClick()
        methods.findViewById<View>(R.id.btnOk).performClick()
        assertFalse(methods.isShowing)
        // The Alipay call ends in one of two toasts, and either one is accepted.
        waitUntil { ShadowToast.getTextOfLatestToast() in listOf("支付失败", "支付取消") }
        // peekContent reads the order without consuming the event, and the body sent to the
        // payment must carry the 45 of the chosen item.
        assertTrue(pay.viewModel.orderEvent.value!!.peekContent().paymentBody!!.contains("\"total_amount\":\"45\""))
        assertEquals(false, pay.viewModel.loading.value)

        // WeChat's answer to a payment the user left.
        val entry = start(WXPayEntryActivity::class.java)
        // onResp is fed a user-cancel answer directly, as the WeChat SDK would deliver it.
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())
        assertTrue(entry.isFinishing)
        assertFalse(AppUtils.isVip)
    }

    /** PayViewModel's status polling: "unpaid" is asked again up to 10 times, failed queries 3 times, then the failure dialog. */
    @Test
    fun statusPollingLimits() {
        val phone = "13700000305"
        SharedSteps.user(phone)
        val pay = start(PayActivity::class.java)
        loaded(pay)
        val vm = pay.viewModel
        // Creates an order for the first goods item; the toast that follows shows the order round
        // trip has ended, and reset clears it so later asserts see only new toasts.
        vm.createOrder(0)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        ShadowToast.reset()
        val orderId = vm.orderEvent.value!!.peekContent().orderId!!
        // Feeds a made-up server answer straight into the status callback, skipping the network,
        // for the order created above.
        fun answer(code: Int, data: String?) =
            vm.StatusQueryCallback(false, orderId).handleResponse(StringResp().apply { this.code = code; this.data = data })

        answer(200, "closed")
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast())

        // After 9 repeats an "unpaid" is asked once more; the server's next "unpaid" ends it.
        vm.payCheckCount = 9
        // With the count at 9, an "unpaid" answer schedules one more query instead of failing, so
        // no failure event exists yet.
        answer(200, "unpaid")
        assertNull(vm.payFailedEvent.value)
        waitUntil { vm.payFailedEvent.value != null }
        // The server's own "unpaid" answer to that last query raises the count to 10 and raises
        // the failure event.
        assertEquals(10, vm.payCheckCount)

        // After the third failed query the user is refreshed first, so a VIP time the server granted is kept.
        Backend.server.setVip(phone, 30)
        // The count is set to 3 so that this 500 answer is the one that gives up; setVip just
        // before means the refreshed user comes back with 30 days.
        vm.payFailCount = 3
        answer(500, null)
        waitUntil { AppUtils.isVip }
        assertEquals(30, AppUtils.vipRemainingDays)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The positive button of the failure dialog closes the pay screen.
        dialog.findViewById<View>(R.id.tvPositive).performClick()
        assertTrue(pay.isFinishing)
    }

    /** AppUtils' VIP state and days left from the stored expiry time. */
    @Test
    fun vipDaysAndDate() {
        // Stores login data whose user has only vipExpires set, which is all AppUtils reads for
        // these values.
        fun expires(time: Long?) = AppUtils.saveLoginRespData(LoginRespData().apply { userInfo = UserInfo().apply { vipExpires = time } })
        val day = 86400000L
        // Forty days ahead at noon, so the expected date cannot slip to another day through the
        // hour set.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 40); set(Calendar.HOUR_OF_DAY, 12) }
        expires(at.timeInMillis)
        assertTrue(AppUtils.isVip)
        // Calendar.MONTH counts from 0, so one is added to build the yyyy-MM-dd text.
        assertEquals("%04d-%02d-%02d".format(at[Calendar.YEAR], at[Calendar.MONTH] + 1, at[Calendar.DAY_OF_MONTH]), AppUtils.vipExpireDate)
        // 30 days minus one minute still counts as 30, so a partial day is rounded up.
        expires(System.currentTimeMillis() + 30 * day - 60000)
        assertEquals(30, AppUtils.vipRemainingDays)
        // One day plus one minute gives 2, the same rounding up from the other side.
        expires(System.currentTimeMillis() + day + 60000)
        assertEquals(2, AppUtils.vipRemainingDays)
        // An expiry one minute in the past and a missing expiry must both read as not VIP, 0 days
        // and an empty date.
        for (gone in listOf(System.currentTimeMillis() - 60000, null)) {
            expires(gone)
            assertFalse(AppUtils.isVip)
            assertEquals(0, AppUtils.vipRemainingDays)
            assertEquals("", AppUtils.vipExpireDate)
        }
    }
}
