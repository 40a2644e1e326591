package com.drarevik.querylocation.ui

import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.querylocation.account.ActivityNavigator
import com.drarevik.querylocation.account.AppUtils
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.querylocation.widget.TitleBar
import kotlin.math.abs

/**
 * Base of the app's screens. A subclass sets its look through the flags below; the title bar they
 * refer to is the layout's view with id titleBar, if it has one.
 */
abstract class BaseActivity : AppCompatActivity() {

    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this).apply { setCancelable(isLoadingCancelable()) }
    }

    /**
     * X where the current touch started at the left edge, or -1 when it started elsewhere.
     */
    private var swipeStartX = -1f
    private var swipeStartY = 0f

    open fun isTitleBarVisible() = true

    /**
     * Shows the title bar's back button, which acts as the back key.
     */
    open fun isBackEnabled() = true

    /**
     * A swipe from the left edge to the right acts as the back key.
     */
    open fun isSwipeBackEnabled() = false

    open fun isLoadingCancelable() = true

    /**
     * The content is laid out under a transparent status bar, from the top of the screen.
     */
    open fun isFullScreen() = false

    /**
     * The status bar is transparent and the title bar reaches under it. This takes the place of
     * Activity's own isImmersive, which tells nothing the app uses.
     */
    override fun isImmersive() = false

    /**
     * Dark status bar icons, for a light background under a transparent status bar.
     */
    open fun isDarkStatusBar() = true

    /**
     * A screen that needs a signed-in user opens the login screen instead when nobody is signed
     * in.
     */
    open fun needsLogin() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needsLogin() && !AppUtils.hasUserId()) {
            ActivityNavigator.openLogin(this)
            finish()
        }
        if (isFullScreen() || isImmersive()) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            if (isDarkStatusBar()) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * Runs after every setContentView, so the flags reach the title bar of whatever layout was
     * set.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        val titleBar = findViewById<View>(R.id.titleBar) as? TitleBar ?: return
        titleBar.visibility = if (isTitleBarVisible()) View.VISIBLE else View.GONE
        titleBar.setBackButton(isBackEnabled()) { onBackPressed() }
        if (isImmersive()) {
            titleBar.getCachedView(R.id.barRoot).setPadding(0, UiUtils.getStatusBarHeight(), 0, 0)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isSwipeBackEnabled()) {
            trackSwipeBack(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * A touch that starts within 20dp of the left edge and is released more than a third of the
     * screen width to the right, moving more sideways than up or down, goes back.
     */
    private fun trackSwipeBack(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                swipeStartX = if (ev.x <= UiUtils.dp2px(20f)) ev.x else -1f
                swipeStartY = ev.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = ev.x - swipeStartX
                if (swipeStartX >= 0 && dx > window.decorView.width / 3f && dx > 2 * abs(ev.y - swipeStartY)) {
                    onBackPressed()
                }
                swipeStartX = -1f
            }
            MotionEvent.ACTION_CANCEL -> swipeStartX = -1f
        }
    }

    /**
     * A loading dialog over this screen; the back key closes it when isLoadingCancelable.
     */
    fun showLoading() {
        loadingDialog.show()
    }

    fun dismissLoading() {
        loadingDialog.dismiss()
    }
}
