package com.drarevik.querylocation.ui.main

import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.net.ResultCallback

/**
 * Both outcomes are ignored because the caller clears local login state whatever the answer.
 */
class LogoutResponseCallback : ResultCallback<Resp>() {
    override fun handleResponse(resp: Resp) {}

    override fun onError(t: Throwable) {}
}
