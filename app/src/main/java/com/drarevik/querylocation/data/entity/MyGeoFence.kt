package com.drarevik.querylocation.data.entity

/**
 * A fence as GeoFenceResp lists it; nothing reads its fields yet.
 */
class MyGeoFence
