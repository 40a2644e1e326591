/*
 * Response wrapper carrying a single LatestVersion.
 */
package com.drarevik.querylocation.data.entity

class LatestVersionResp : Resp() {
    var data: LatestVersion? = null
}
