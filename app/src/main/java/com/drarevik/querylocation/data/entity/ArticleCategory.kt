/*
 * Holds an article category's id and name.
 */
package com.drarevik.querylocation.data.entity

class ArticleCategory {
    var id: Int? = null
    var name: String? = null
}
