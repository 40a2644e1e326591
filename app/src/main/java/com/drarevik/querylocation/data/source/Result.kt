/*
 * Outcome of a data operation: a successful value, a failure exception or an in-progress marker,
 * and toString gives a short label for each.
 */
package com.drarevik.querylocation.data.source

sealed class Result<out R> {

    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Loading : Result<Nothing>()

    override fun toString(): String {
        return when (this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> "Error[exception=$exception]"
            Loading -> "Loading"
        }
    }
}
