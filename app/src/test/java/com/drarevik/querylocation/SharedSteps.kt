package com.drarevik.querylocation

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.host.Backend
import com.drarevik.querylocation.host.loginAs
import com.drarevik.querylocation.host.waitUntil
import com.drarevik.querylocation.net.HttpUtil
import java.net.HttpURLConnection
import java.net.URL

/** Shared steps of the tests: another phone's calls to the backend stand-in, users, views found by their words. */
internal object SharedSteps {
    /** A call to the backend as another device would make it (form body, or JSON when it starts with '[' or '{'). */
    fun api(path: String, token: String?, body: String = ""): JSONObject {
        val c = URL(Backend.server.baseUrl() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        token?.let { c.setRequestProperty("token", it) }
        val json = body.startsWith("[") || body.startsWith("{")
        c.setRequestProperty("Content-Type", if (json) "application/json" else "application/x-www-form-urlencoded")
        c.outputStream.use { it.write(body.toByteArray()) }
        return JSON.parseObject(c.inputStream.use { String(it.readBytes()) }).also { check(it.getIntValue("code") == 200) { it } }
    }

    /** Logs the app in as this phone, VIP for the given days when days > 0, with the app config fetched. */
    fun user(phone: String, vipDays: Int = 0) {
        api("/login/app/phone", null, "username=$phone&code=1234")
        if (vipDays > 0) Backend.server.setVip(phone, vipDays)
        loginAs(phone)
        HttpUtil.fetchAppConfig(true)
        waitUntil { AppUtils.appConfig != null }
    }

    /** The view, shown or not, whose text, hint or content description is these words. */
    fun find(root: View, words: String): View = all(root).first {
        words in listOf((it as? TextView)?.text?.toString(), (it as? TextView)?.hint?.toString(), it.contentDescription?.toString())
    }

    private fun all(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()

    fun find(activity: Activity, words: String) = find(activity.window.decorView, words)
}
