/*
 * Response wrapper carrying a list of Article items.
 */
package com.drarevik.querylocation.data.entity

class ArticleResp : Resp() {
    var data: List<Article>? = null
}
