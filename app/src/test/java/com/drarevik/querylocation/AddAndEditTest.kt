/*
 * Drives AddActivity and EditObservedActivity end to end under Robolectric with AppRunner, against
 * the test backend reached through loginAs, Backend and SharingSteps. PhoneContactsProvider serves
 * fixed contact rows under the contacts authority, so a picked contact URI resolves to them. The
 * first test walks the number field from refused input through a picked contact to a sent request,
 * with PayActivity in the way until the user is VIP. The second renames a watched person from a
 * long press, checks that the name survives a reload from the server, then stops watching them.
 */
package com.drarevik.querylocation

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.host.AppRunner
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.main.EditObservedActivity
import com.drarevik.querylocation.ui.vip.PayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The phone's contacts: one person with a landline and a mobile number. */
class PhoneContactsProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * Answers the two lookups a picked contact leads to: a path starting with "contacts" gets the
     * contact row with id 7, and any other path gets phone numbers, which exist only for the
     * selection contact_id=7 and are an empty cursor otherwise.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
        if (uri.pathSegments[0] == "contacts") {
            MatrixCursor(arrayOf("_id", "display_name")).apply { addRow(arrayOf("7", "妈妈")) }
        } else {
            MatrixCursor(arrayOf("data1")).apply {
                // The landline comes first and the mobile has spaces, so the later check for
                // 13900000204 shows that the app took the mobile number and dropped its spaces.
                if (selection == "contact_id=7") { addRow(arrayOf("0571-8888")); addRow(arrayOf("139 0000 0204")) }
            }
        }

    /**
     * Writes change nothing: insert gives null, and delete and update report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

@RunWith(AppRunner::class)
class AddAndEditTest {
    @Test
    fun addPicksAContactAndSendsTheRequestOnlyPastTheChargeGate() {
        val me = "13900000203"
        // The contact's number is logged in first and me last, so me is the session left active
        // for the rest of the test.
        loginAs("13900000204")
        loginAs(me)
        HttpUtil.fetchAppConfig(true)
        waitUntil { AppUtils.appConfig != null }
        // Registering under ContactsContract.AUTHORITY makes the picked contact URI resolve here;
        // READ_CONTACTS is granted so the activity may query it.
        Robolectric.setupContentProvider(PhoneContactsProvider::class.java, ContactsContract.AUTHORITY)
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val controller = Robolectric.buildActivity(AddActivity::class.java).setup()
        val add = controller.get()
        // The number field is reached as the first child of the row that holds the pick button.
        val field = (add.binding.pickContact.parent as ViewGroup).getChildAt(0) as EditText
        val send = add.binding.tvLocate

        field.setText(me)
        assertEquals("不能添加自己", ShadowToast.getTextOfLatestToast())
        // This number has 11 digits yet is still refused as not a valid phone number.
        field.setText("12345678901")
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertFalse(send.isEnabled)

        add.binding.pickContact.performClick()
        val pick = shadowOf(add).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7)
        // Hands back what the contacts picker would: RESULT_OK with the URI of contact 7.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        // Lets the contact lookup finish before the field is checked.
        SharingSteps.advance()
        assertEquals("13900000204", field.text.toString())
        assertTrue(send.isEnabled)
        // Changing a valid number into the user's own turns sending off again.
        field.setText(me)
        assertFalse(send.isEnabled)
        field.setText("13900000204")

        // Not VIP: sent to pay, nothing sent.
        send.performClick()
        assertEquals(PayActivity::class.java.name, shadowOf(add).nextStartedActivity.component!!.className)

        // me is made VIP on the test backend and logs in again before the second tap, which then
        // passes the charge gate.
        Backend.server.setVip(me, 30)
        loginAs(me)
        send.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "已发送请求，对方同意后即可定位TA" }
        SharingSteps.advance()
        // After a sent request the field is emptied, and the button stays disabled until a valid
        // number is entered again.
        assertEquals("", field.text.toString())
        assertFalse(send.isEnabled)
        controller.destroy()
    }

    @Test
    fun longPressEditsTheRemarkThenStopsObserving() {
        SharingSteps.observe("13900000205", "13900000206")
        val mainController = SharingSteps.startMain()
        val main = mainController.get()
        val list = main.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }
        SharingSteps.rows(list)
        // Row 0 is the user's own entry, which ignores a long press (performLongClick gives
        // false); row 1 opens EditObservedActivity through the intent read back next.
        assertFalse(list.getChildAt(0).performLongClick())
        assertTrue(list.getChildAt(1).performLongClick())
        val editController = Robolectric.buildActivity(EditObservedActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val edit = editController.get()
        // A remark of only spaces counts as empty, so the save is refused with the toast asking
        // for a remark.
        edit.findViewById<EditText>(R.id.etRemark).setText("  ")
        edit.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("请输入备注", ShadowToast.getTextOfLatestToast())
        edit.findViewById<EditText>(R.id.etRemark).setText("妈妈")
        edit.findViewById<View>(R.id.tvSave).performClick()
        waitUntil { edit.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("我自己", "妈妈"), SharingSteps.rows(list))
        editController.destroy()
        // Reloading from the server and waiting for loading to end shows that the new remark is
        // stored on the backend, not only patched into the shown rows.
        main.viewModel.loadObservedList()
        waitUntil { main.viewModel.loading.value == false }
        assertEquals(listOf("我自己", "妈妈"), SharingSteps.rows(list))

        list.getChildAt(1).performLongClick()
        val deleteController = Robolectric.buildActivity(EditObservedActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val delete = deleteController.get()
        delete.findViewById<View>(R.id.tvDelete).performClick()
        // Deleting first asks for confirmation in a dialog; tvPositive confirms it.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvPositive).performClick()
        waitUntil { delete.isFinishing }
        assertEquals("已取消", ShadowToast.getTextOfLatestToast())
        // The list drops to the user's own row once the removal reaches the view model.
        waitUntil { main.viewModel.observedList.value!!.size == 1 }
        assertEquals(listOf("我自己"), SharingSteps.rows(list))
        deleteController.destroy()
        mainController.destroy()
    }
}
