/*
 * Holder for a text banner entry: a title and its detail URL.
 */
package com.drarevik.querylocation.data.entity

class TextBanner(
        var title: String? = null,
        var detailUrl: String? = null
) {
    override fun toString(): String {
        return "TextBanner(title=$title, detailUrl=$detailUrl)"
    }
}
