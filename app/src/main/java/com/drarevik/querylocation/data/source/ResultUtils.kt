/*
 * True only for a Success whose data is not null.
 */
package com.drarevik.querylocation.data.source

val Result<*>.succeeded
    get() = this is Result.Success && data != null
