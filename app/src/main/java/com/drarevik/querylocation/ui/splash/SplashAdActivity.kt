/*
 * Shows a full-screen splash ad inside the layout's container and closes the activity once the
 * ad's show callback fires, or at once if no ad object could be created. Pause, resume and destroy
 * are passed on to the ad, and the null-safe calls make them do nothing when there is no ad.
 */
package com.drarevik.querylocation.ui.splash

import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.AdHelper
import com.drarevik.querylocation.R
import com.drarevik.route.SplashAd

class SplashAdActivity : AppCompatActivity() {
    private var splashAd: SplashAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The ad is given the full display height; a null result is the only case where the screen
        // closes without showing anything.
        splashAd = AdHelper.createSplashAd(
            this,
            findViewById<FrameLayout>(R.id.container),
            UiUtils.getDisplayScreenHeight(),
            0
        )
        if (splashAd == null) {
            finish()
        } else {
            // This lambda is the only place the activity finishes once an ad exists, so the screen
            // stays up until the ad calls it.
            splashAd!!.show {
                finish()
            }
        }
    }

    override fun onDestroy() {
        splashAd?.destroy()
        super.onDestroy()
    }

    // Back and home keys are swallowed while the splash ad is showing
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            true
        } else super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        splashAd?.pause()
    }

    override fun onResume() {
        super.onResume()
        splashAd?.resume()
    }
}
