/*
 * Holds one set of support contact details tied to an appId.
 */
package com.drarevik.querylocation.data.entity

class CustomerServiceContact {
    var phone: String? = null
    var qq: String? = null
    var email: String? = null
    var appId: String? = null
}
