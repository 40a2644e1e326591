/*
 * Lets the user enter an 11-digit phone number, or import one from a contact, to add as a friend.
 * onCreate wires an observer on the view model's phone LiveData that enables tvLocate only for a
 * valid number that is not the signed-in user's own. Picking a contact first checks READ_CONTACTS
 * through PermissionsRequester, which runs the same picker from its callback once the request
 * completes. onActivityResult forwards every result to the requester, then writes the first valid
 * phone of the picked contact into the LiveData, which re-runs that check. A native ad is loaded
 * into nativeAdContainer, resized on load and on close, and destroyed in onDestroy.
 */
package com.drarevik.querylocation.ui.add

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.drarevik.common.helper.PermissionsRequester
import com.drarevik.common.util.ToastUtils
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.AdHelper
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.account.ContactUtils
import com.drarevik.querylocation.account.DeviceHelper
import com.drarevik.querylocation.databinding.AddActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.route.NativeAd

class AddActivity : BaseBindingActivity<AddViewModel, AddActivityBinding>() {

    companion object {
        /**
         * Matches the contact picker's result in onActivityResult; both launch points use it.
         */
        private const val REQUEST_CODE_PICK_CONTACT = 100
    }

    private val permissionsRequester by lazy { PermissionsRequester(this) }
    /**
     * Kept so onDestroy can release the ad that loadNativeAd created.
     */
    private var nativeAd: NativeAd? = null

    override fun getLayoutId() = R.layout.add_activity

    override fun getViewModelClass() = AddViewModel::class.java

    override fun isSwipeBackEnabled() = true

    override fun isLoadingCancelable() = false

    /**
     * A result other than RESULT_OK is ignored silently; an OK result with no data URI falls
     * through to the failure toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        permissionsRequester.onActivityResult(requestCode)
        if (requestCode == REQUEST_CODE_PICK_CONTACT) {
            if (resultCode == RESULT_OK) {
                data?.data?.let {
                    val contact = ContactUtils.getContactByUri(this@AddActivity, it)
                    if (contact == null || contact.phones.isEmpty()) {
                        ToastUtils.showShort("导入失败")
                        return
                    }
                    // Takes the first number that passes validation, so phones ["12", "<valid>"]
                    // yield the second; none valid gives "" and the failure toast below.
                    val phone = contact.phones.firstOrNull { phone -> DeviceHelper.isValidPhone(phone) } ?: ""
                    if (phone.isNotEmpty()) {
                        // Setting the value fires the observer registered in onCreate, which
                        // decides whether tvLocate is enabled.
                        viewModel.getPhoneLiveData().value = phone
                        return
                    }
                }
                ToastUtils.showShort("导入失败")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.getPhoneLiveData().observe(this, Observer {
            // Anything other than exactly 11 characters disables tvLocate with no toast, so typing
            // 10 digits stays quiet and only the 11th triggers validation and any error message.
            if (it == null || it.length != 11) {
                binding.tvLocate.isEnabled = false
            } else if (DeviceHelper.isValidPhone(it)) {
                // Comparing against AppUtils.username stops the user adding their own number.
                if (AppUtils.username != it) {
                    binding.tvLocate.isEnabled = true
                } else {
                    binding.tvLocate.isEnabled = false
                    ToastUtils.showShort("不能添加自己")
                }
            } else {
                binding.tvLocate.isEnabled = false
                ToastUtils.showShort("请输入正确的手机号")
            }
        })
        // The tip is shown only when the channel is "vivo" and the account is charge-exempt.
        if (AppUtils.appChannel == "vivo") {
            if (AppUtils.isChargeExempt) {
                binding.tvAuthTip.visibility = View.VISIBLE
            }
        }
        // Runs once the permission request reports back, opening the same contact picker as the
        // click path.
        permissionsRequester.setCallback(object : PermissionsRequester.Callback{
            override fun onRequestResult(permissions: MutableList<String>) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
            }
        })
        binding.pickContact.setOnClickListener {
            // With READ_CONTACTS already granted the picker opens at once; otherwise the callback
            // above opens it after the request.
            if (permissionsRequester.hasPermissions(mutableListOf(Manifest.permission.READ_CONTACTS))) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
            } else {
                permissionsRequester.checkAndRequest(mutableListOf(Manifest.permission.READ_CONTACTS))
            }
        }
        loadNativeAd()
    }

    private fun loadNativeAd() {
        nativeAd = AdHelper.createNativeAd(
            this, "native_add_friend", binding.nativeAdContainer,
            UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(28f), 0L
        )
        nativeAd?.setListener(object : NativeAd.Listener {
            override fun onLoad() {
                // Height keeps a 1.78 width-to-height ratio, e.g. 1080px wide at density 3 gives
                // (1080 − 84) / 1.78 = 559px.
                binding.nativeAdContainer.layoutParams.height = ((UiUtils.getDisplayScreenWidth() - UiUtils.dp2px(28f)) / 1.78).toInt()
            }

            override fun onFail() {

            }

            override fun onClosed() {
                // Returning to WRAP_CONTENT lets the container shrink once the ad is closed.
                binding.nativeAdContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            override fun onClicked() {

            }
        })
        // Loading starts after the listener is set, so onLoad is not missed.
        nativeAd?.load()
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }
}
