/*
 * Response envelope whose data is a list of ObserverObserved entries.
 */
package com.drarevik.querylocation.data.entity

class ObserverObservedListResp : Resp() {
    var data: List<ObserverObserved>? = null
}
