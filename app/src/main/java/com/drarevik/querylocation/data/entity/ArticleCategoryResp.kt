/*
 * Response wrapper carrying a list of article categories.
 */
package com.drarevik.querylocation.data.entity

class ArticleCategoryResp : Resp() {
    var data: List<ArticleCategory>? = null
}
