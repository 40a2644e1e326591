/*
 * Data class wrapping one ObserverObserved value, with equality based on that value.
 */
package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.ObserverObserved

data class UpdatedObserved(
    val oo: ObserverObserved
)
