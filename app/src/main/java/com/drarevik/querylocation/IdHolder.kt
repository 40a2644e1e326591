package com.drarevik.querylocation

/**
 * Resource ids and styleables that TitleBar, SplashAdActivity and VipOwnActivity read through one
 * place; each value is the one aapt gave in R.
 */
object IdHolder {

    object Id {
        val container = R.id.container
        val tvArticleLocation = R.id.tvArticleLocation
        val tvPhotoLocation = R.id.tvPhotoLocation
        val tvTitle = R.id.tvTitle
        val ivBack = R.id.ivBack
        val barRoot = R.id.barRoot
    }

    object Styleable {
        val TitleBar: IntArray = R.styleable.TitleBar
    }
}
