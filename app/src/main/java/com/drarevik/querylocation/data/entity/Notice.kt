/*
 * Data class describing a notice: title, message, image and detail URLs, repeatable flag and type.
 */
package com.drarevik.querylocation.data.entity

data class Notice(
        var title: String? = null,
        var msg: String? = null,
        var imgUrl: String? = null,
        var detailUrl: String? = null,
        var repeatable: Boolean? = null,
        var type: String? = null
) {
    /**
     * The type field is left out of this string, unlike the generated one.
     */
    override fun toString(): String {
        return "Notice(title=$title, msg=$msg, imgUrl=$imgUrl, detailUrl=$detailUrl, repeatable=$repeatable)"
    }
}
