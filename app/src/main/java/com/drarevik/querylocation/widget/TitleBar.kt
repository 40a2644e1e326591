/*
 * Title bar view that inflates the title_bar layout into itself and configures it from TitleBar
 * XML attributes: title text and color, an optional tinted back button, and optional top padding
 * for the status bar. Child views are fetched through getCachedView, which memoizes findViewById
 * results in a map so that repeated setters skip the lookup. The back button defaults to calling
 * onBackPressed on the activity behind the context, and setBackButton can later swap that listener
 * or hide the button.
 */
package com.drarevik.querylocation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import java.util.HashMap

/**
 * @包名:    com.drarevik.querylocation.widget
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Finds the hosting activity from the context at click time; if none is found, the click does
     * nothing.
     */
    private class BackButtonListener(private val context: Context) : View.OnClickListener {
        override fun onClick(view: View?) {
            UiUtils.getActivityByContext(context)?.onBackPressed()
        }
    }

    private val viewCache: HashMap<Int, View> by lazy { HashMap<Int, View>() }

    init {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this)

        // Every attribute must be read before the recycle call below, because a recycled
        // TypedArray can no longer be used.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)

        (getCachedView(R.id.tvTitle) as AppCompatTextView).setText(
            ta.getString(R.styleable.TitleBar_titleText)
                ?: ""
        )
        // Both colors fall back to the white color resource when the attribute is absent.
        val titleColor = ta.getColor(R.styleable.TitleBar_titleColor, ContextCompat.getColor(context, R.color.white))
        val backIconColor = ta.getColor(R.styleable.TitleBar_backIconColor, ContextCompat.getColor(context, R.color.white))
        val withBackButton = ta.getBoolean(R.styleable.TitleBar_backButton, false)
        val fullImmersive = ta.getBoolean(R.styleable.TitleBar_fullImmersive, false)
        ta.recycle()

        (getCachedView(R.id.tvTitle) as AppCompatTextView).setTextColor(titleColor)

        if (withBackButton) {
            getCachedView(R.id.ivBack).let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(BackButtonListener(context))
                (it as AppCompatImageView).setColorFilter(backIconColor)
            }
        }


        // Adds top padding equal to the status bar height to barRoot and sets the other sides to
        // 0, replacing any padding from the layout.
        if (fullImmersive) {
            (getCachedView(R.id.barRoot) as RelativeLayout).setPadding(
                0,
                UiUtils.getStatusBarHeight(),
                0,
                0
            )
        }
    }

    fun getCachedView(viewId: Int): View {
        return viewCache.getOrPut(viewId) {
            findViewById(viewId)
        }
    }

    /**
     * After clearing, the next getCachedView call looks each view up again.
     */
    fun clearViewCache() {  //定制的 清除view缓存的方法
        viewCache.clear()
    }

    /* -------------------- 补充方法区域(Supplement method) --------------------*/
    fun setTitle(title: String?) {
        (getCachedView(R.id.tvTitle) as AppCompatTextView).setText(title ?: "")
    }

    fun setTitle(title: Int) {
        (getCachedView(R.id.tvTitle) as AppCompatTextView).setText(title)
    }

    fun setBackButton(withBackButton: Boolean, listener: View.OnClickListener?) {
        getCachedView(R.id.ivBack).let {
            it.visibility = if (withBackButton) View.VISIBLE else View.GONE
            // Replaces the default back listener; passing null leaves the button with no click
            // action.
            it.setOnClickListener(listener)
        }
    }

}
