/*
 * Response wrapper carrying one Article as its payload.
 */
package com.drarevik.querylocation.data.entity

class ArticleDetailResp : Resp() {
    var data: Article? = null
}
