/*
 * Builds a screen with two feature entries, article location and photo location. Each tap opens
 * its feature for a VIP and otherwise sends the user to the pay page.
 */
package com.drarevik.querylocation.ui.vip

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.ui.BaseActivity

class VipOwnActivity : BaseActivity() {

    override fun isTitleBarVisible() = true

    override fun isBackEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below. Without it they return null
        // and setOnClickListener throws.
        setContentView(R.layout.vip_own_activity)

        // VIP status is checked at click time. After paying and returning, the user gets the
        // feature without reopening this screen.
        findViewById<AppCompatTextView>(R.id.tvArticleLocation).setOnClickListener {
            if (AppUtils.isVip) {
                ActivityNavigator.openNewsLocation(this)
            } else {
                ActivityNavigator.openPay(this)
            }
        }

        // Same branch as the article entry; both non-VIP paths open the same pay page.
        findViewById<AppCompatTextView>(R.id.tvPhotoLocation).setOnClickListener {
            if (AppUtils.isVip) {
                ActivityNavigator.openPhotoLocation(this)
            } else {
                ActivityNavigator.openPay(this)
            }
        }
    }
}
