/*
 * Order payload with order id, payment method and payment body.
 */
package com.drarevik.querylocation.data.entity

class OrderData(
        var orderId: String? = null,
        var payMethod: Int? = null,
        var paymentBody: String? = null
) {
}
