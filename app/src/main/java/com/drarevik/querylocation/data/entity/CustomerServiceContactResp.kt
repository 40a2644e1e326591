/*
 * Response wrapper carrying a list of customer service contacts.
 */
package com.drarevik.querylocation.data.entity

class CustomerServiceContactResp : Resp() {
    var data: List<CustomerServiceContact>? = null
}
