/*
 * LatlngPoint subtype adding an optional address and an observer id.
 */
package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.LatlngPoint

class RealtimeLocation : LatlngPoint() {
    var address: String? = null
    var observerId: String? = null  // 关注者id
}
