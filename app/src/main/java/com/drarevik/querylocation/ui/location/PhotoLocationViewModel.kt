package com.drarevik.querylocation.ui.location

import com.drarevik.querylocation.ui.BaseViewModel

/**
 * 查询相片定位信息。
 */
class PhotoLocationViewModel : BaseViewModel() {
}
