/*
 * Mutable snapshot of a location fix that copies type, accuracy, coordinates, speed, time and
 * address out of an AMapLocation.
 */
package com.drarevik.querylocation.entity

import com.amap.api.location.AMapLocation

class LocationInfo {

    var locationType = 0 //获取当前定位结果来源，如网络定位结果，详见定位类型表
    var accuracy = 0f //获取精度信息
    var longitude = 0.0 //获取经度
    var latitude = 0.0 //获取纬度
    var speed = 0f //获取当前速度，单位：米/秒
    var address = "" //获取地址信息
    var time = 0L

    companion object {
        /**
         * Builds a new instance on each call, so later changes to the result do not touch the
         * AMapLocation.
         */
        fun parse(location: AMapLocation): LocationInfo {
            return LocationInfo().apply {
                locationType = location.locationType
                accuracy = location.accuracy
                longitude = location.longitude
                latitude = location.latitude
                speed = location.speed
                time = location.time
                address = location.address
            }
        }
    }

}
