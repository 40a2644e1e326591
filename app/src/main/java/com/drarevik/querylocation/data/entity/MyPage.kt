package com.drarevik.querylocation.data.entity

/**
 * One page of a paged answer; records is empty when the body omits it.
 */
class MyPage<T> {
    var records: List<T> = emptyList()
}
