/*
 * Edits one monitored person passed in the intent: the remark can be changed, or location sharing
 * with them cancelled after a confirming dialog. Each action sends a form with the person's
 * observedId. On success it posts UpdatedObserved or DeletedObserved on EventBus, shows a toast
 * and closes the screen, so other screens update from the event. Both requests show a loading
 * indicator and dismiss it on every outcome. A server refusal shows its message and keeps the
 * screen open for another try.
 */
package com.drarevik.querylocation.ui.main

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.drarevik.common.util.Logger
import com.drarevik.common.util.ToastUtils
import com.drarevik.http.converter.JsonResponseConverter
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.entity.DeletedObserved
import com.drarevik.querylocation.entity.UpdatedObserved
import com.drarevik.querylocation.net.HttpUtil
import com.drarevik.querylocation.net.ResultCallback
import com.drarevik.querylocation.ui.BaseActivity
import com.drarevik.querylocation.widget.DialogBuilder
import org.greenrobot.eventbus.EventBus

/**
 * 编辑被监护人：修改备注或取消定位TA。结果通过 EventBus 通知主界面。
 */
class EditObservedActivity : BaseActivity() {

    /**
     * Set in onCreate only after the intent check passes; every later use relies on that,
     * including the check that observedId is non-null.
     */
    private lateinit var observed: ObserverObserved

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.edit_observed_activity)

        val oo = intent.getParcelableExtra<ObserverObserved>(ActivityNavigator.KEY_OBSERVER_OBSERVED)
        // Without a person or an id there is nothing to edit, so the screen closes before observed
        // is set.
        if (oo == null || oo.observedId == null) {
            finish()
            return
        }
        observed = oo

        findViewById<TextView>(R.id.tvName).text = "手机号：${observed.observedUsername ?: ""}"
        val remarkView = findViewById<EditText>(R.id.etRemark)
        remarkView.setText(observed.remark ?: "")

        findViewById<View>(R.id.tvSave).setOnClickListener {
            // The input is trimmed, so a remark of only spaces counts as empty and is rejected; a
            // remark cannot be cleared from this screen.
            val remark = remarkView.text.toString().trim()
            if (TextUtils.isEmpty(remark)) {
                ToastUtils.showShort("请输入备注")
            } else {
                updateRemark(remark)
            }
        }
        findViewById<View>(R.id.tvDelete).setOnClickListener {
            DialogBuilder(this)
                .setContent("取消后将不能再查看TA的位置，确定取消吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确定", View.OnClickListener { deleteObserved() })
                .show()
        }
    }

    private fun updateRemark(remark: String) {
        val params = HashMap<String, Any>()
        // The !! holds because onCreate closes the screen when observedId is null.
        params["observedId"] = observed.observedId!!
        params["remark"] = remark
        showLoading()
        HttpUtil.postForm("/location/share/remark/update", params,
            JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
                override fun handleResponse(resp: Resp) {
                    dismissLoading()
                    if (resp.isSuccessful()) {
                        // The local object takes the new remark only after the server agrees, so
                        // the posted event carries the saved value.
                        observed.remark = remark
                        EventBus.getDefault().post(UpdatedObserved(observed))
                        ToastUtils.showShort("修改成功")
                        finish()
                    } else {
                        ToastUtils.showShort(resp.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    dismissLoading()
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                    Logger.e("EditObservedActivity", "备注修改失败：${t.message}")
                }
            })
    }

    private fun deleteObserved() {
        val params = HashMap<String, Any>()
        params["observedId"] = observed.observedId!!
        showLoading()
        HttpUtil.postForm("/location/share/delete", params,
            JsonResponseConverter(Resp::class.java), object : ResultCallback<Resp>() {
                override fun handleResponse(resp: Resp) {
                    dismissLoading()
                    if (resp.isSuccessful()) {
                        // The event carries the object the intent provided, without changing it.
                        EventBus.getDefault().post(DeletedObserved(observed))
                        ToastUtils.showShort("已取消")
                        finish()
                    } else {
                        ToastUtils.showShort(resp.msg)
                    }
                }

                override fun onError(t: Throwable) {
                    dismissLoading()
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                    Logger.e("EditObservedActivity", "取消定位失败：${t.message}")
                }
            })
    }
}
