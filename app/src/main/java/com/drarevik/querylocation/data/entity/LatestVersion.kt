/*
 * Holds the latest published version number for an app and channel.
 */
package com.drarevik.querylocation.data.entity

class LatestVersion {
    var appId: String? = null
    var id: Int? = null
    var version: Int? = null
    var channel: String? = null
}
