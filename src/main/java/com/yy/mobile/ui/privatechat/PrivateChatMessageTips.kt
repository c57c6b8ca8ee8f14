/*
 * Clickable tips view that inflates a private chat layout, recolours its text and passes taps to a
 * callback. Text styling happens once, at construction. The click listener reads the stored
 * callback on every tap, so a callback set later through privateChat still takes effect.
 */
package com.yy.mobile.ui.privatechat

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.yy.mobile.plugin.pluginunionlive.R

class PrivateChatMessageTips @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Null until privateChat is called, so taps before then do nothing.
     */
    private var privateChat: (() -> Unit)? = null

    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val view = LayoutInflater.from(context).inflate(R.layout.textview_private_chat_tips, this)
        val text = view.findViewById<TextView>(R.id.private_chat_tips_text)
        val style = SpannableStringBuilder(text.text)
        // The last two characters are yellow and everything before them is white. For an
        // 8-character text, [0,6) is white and [6,8) is yellow.
        style.setSpan(ForegroundColorSpan(Color.WHITE), 0, text.text.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)//设置指定位置颜色
        style.setSpan(ForegroundColorSpan(Color.parseColor("#FFDD00")), text.text.length - 2, text.text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.text = style

        setOnClickListener {
            privateChat?.invoke()
        }
    }

    /**
     * Returns this view so the call can be chained.
     */
    fun privateChat(callback: () -> Unit): View {
        privateChat = callback
        return this
    }
}
