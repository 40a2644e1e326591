/*
 * Holder for a recommended app: name, English and Chinese descriptions, package name, markets and
 * detail URL.
 */
package com.drarevik.querylocation.data.entity

class RecommendApp(
        var name: String? = null,
        var descriptionEn: String? = null,
        var descriptionCn: String? = null,
        var packageName: String? = null,
        var markets: String? = null,
        var detailUrl: String? = null
) {
    /**
     * Labels the two description fields as description_en and description_cn, not by their
     * property names.
     */
    override fun toString(): String {
        return "RecommendApp(name=$name, description_en=$descriptionEn, description_cn=$descriptionCn, packageName=$packageName, markets=$markets, detailUrl=$detailUrl)"
    }
}
