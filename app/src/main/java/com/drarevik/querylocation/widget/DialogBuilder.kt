/*
 * Builds a small alert dialog on BaseDialog from the my_alert_dialog layout, with a title, content
 * text and up to two buttons. Init hides the title and both buttons, sets a white background
 * drawable on the root view and sizes the dialog, and each fluent setter then fills in and reveals
 * its part. Both buttons share one listener that runs the caller's callback and then dismisses.
 * Call setNegativeButton before setPositiveButton, since the positive button's margin is decided
 * when it is set.
 */
package com.drarevik.querylocation.widget

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.drarevik.common.helper.SolidDrawableBuilder
import com.drarevik.common.util.UiUtils
import com.drarevik.querylocation.R
import com.drarevik.widget.dialog.BaseDialog

/**
 * @描述: 自定义的对话框
 * @分类: 组件(widget)
 * @包名: com.drarevik.querylocation.widget
 */

class DialogBuilder(activity: Activity) :
        BaseDialog<DialogBuilder>(activity, R.layout.my_alert_dialog) {

    private val positiveButton: TextView
    private val negativeButton: TextView
    private val titleView: TextView
    private val contentView: TextView

    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        positiveButton = view.findViewById(R.id.tvPositive)
        negativeButton = view.findViewById(R.id.tvNegative)
        titleView = view.findViewById(R.id.tvTitle)
        contentView = view.findViewById(R.id.tvContent)

        // Buttons and title start hidden so that an unconfigured dialog shows only its content;
        // the matching setters make them visible.
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        titleView.visibility = View.GONE
        /* 初始化 */
        SolidDrawableBuilder().apply {
            setNormalColor(Color.WHITE)
            round(UiUtils.dp2pxF(8f))
        }.build().let {
            this@DialogBuilder.apply {
                view.background = it
                // Width is 80% of the screen width truncated to an int (1080 px gives 864), while
                // the height follows the content.
                setSize((UiUtils.getDisplayScreenWidth() * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        val clickListener = object : View.OnClickListener {
            override fun onClick(v: View) {
                if (negativeButton == v) {
                    negativeListener?.onClick(v)
                } else if (positiveButton == v) {
                    positiveListener?.onClick(v)
                }
                // Runs after the caller's listener on every click, so the dialog closes even when
                // the listener is null.
                dismiss()
            }
        }
        negativeButton.setOnClickListener(clickListener)
        positiveButton.setOnClickListener(clickListener)
    }

    /* -------------------- 补充方法区域(Supplement method) --------------------*/

    fun setContent(content: Int): DialogBuilder {
        // Resolves the resource id through the dialog's context and delegates to the CharSequence
        // overload, as the other Int overloads do.
        return setContent(context.getText(content))
    }

    fun setContent(message: CharSequence?): DialogBuilder {
        this.contentView.setText(message)
        return this
    }

    fun setNegativeButton(buttonText: Int, listener: View.OnClickListener?): DialogBuilder {
        return setNegativeButton(context.getText(buttonText), listener)
    }

    fun setNegativeButton(buttonText: CharSequence?, listener: View.OnClickListener?): DialogBuilder {
        this.negativeButton.setText(buttonText)
        this.negativeListener = listener
        this.negativeButton.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(buttonText: Int, listener: View.OnClickListener?): DialogBuilder {
        return setPositiveButton(context.getText(buttonText), listener)
    }

    fun setPositiveButton(buttonText: CharSequence?, listener: View.OnClickListener?): DialogBuilder {
        positiveButton.setText(buttonText)
        this.positiveListener = listener
        this.positiveButton.visibility = View.VISIBLE
        //设置"确定"button与"取消"button的ui 布局显示
        (positiveButton.layoutParams as ConstraintLayout.LayoutParams).let {
            // Adds a 16dp gap only if the negative button is already visible; setting the negative
            // button afterwards leaves this margin at 0.
            it.marginStart = if (negativeButton.visibility == View.VISIBLE) UiUtils.dp2px(16f) else 0
        }
        return this
    }

    fun setTitle(title: Int): DialogBuilder {
        return setTitle(context.getText(title))
    }

    fun setTitle(title: CharSequence?): DialogBuilder {
        // Null or empty text hides the title row instead of leaving a blank line.
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        this.titleView.setText(title)
        return this
    }

}
