/*
 * Holds the fields PushMessageReceiver copies from a push message's extras JSON.
 */
package com.drarevik.querylocation.jpush

import com.drarevik.querylocation.entity.RealtimeLocation

class PushPayload {
    var msgId: String? = null
    var observerId: String? = null
    var msgType: String? = null

    var location: RealtimeLocation? = null
}
