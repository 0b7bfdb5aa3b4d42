/*
 * Builds the web error screen by inflating layout_web_error and confirming that five child views
 * exist. Only the retry button is kept in the binding. A retry click is routed to ClickDispatcher
 * with code 1. errorListener holds the activity's callback, set directly or through
 * setOnErrorViewListener.
 */
package jp.co.galmetra.tbc_app.common.view

import app.action.ClickDispatcher
import app.action.WebErrorListener

import bindings.WebErrorBinding

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import jp.co.galmetra.tbc_app.R

import androidx.viewbinding.ViewBindings

class WebErrorView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    /**
     * activity側へのエラーVIEWイベントコールバック
     */
    @JvmField
    var errorListener: WebErrorListener? = null

    val webErrorBinding: WebErrorBinding?

    private val binding: WebErrorBinding
        get() = webErrorBinding!!

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_web_error, this, false)
        addView(view)

        // 必須ビューを取得する。見つからない場合は例外とする
        webErrorBinding = run {
            // The icon, title, message and content views are only checked for presence and then
            // dropped. A missing one still aborts construction and is named by missingId.
            var missingId = R.id.web_error_retry_button
            val errorButton = ViewBindings.findChildViewById(view, R.id.web_error_retry_button) as ImageButton?
            if (errorButton != null) {
                missingId = R.id.web_error_icon
                if ((ViewBindings.findChildViewById(view, R.id.web_error_icon) as ImageView?) != null) {
                    missingId = R.id.web_error_title
                    if ((ViewBindings.findChildViewById(view, R.id.web_error_title) as TextView?) != null) {
                        missingId = R.id.web_error_message
                        if ((ViewBindings.findChildViewById(view, R.id.web_error_message) as TextView?) != null) {
                            missingId = R.id.web_error_content
                            if ((ViewBindings.findChildViewById(view, R.id.web_error_content) as ConstraintLayout?) != null) {
                                // The layout root must be a LinearLayout, or this cast throws.
                                view as LinearLayout
                                return@run WebErrorBinding(errorButton)
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        binding.errorButton.setOnClickListener(ClickDispatcher(1, this))
    }

    /**
     * activity側からコールバック設定する為のメソッド (WebErrorListener)
     */
    fun setOnErrorViewListener(listener: WebErrorListener) {
        // This has the same effect as assigning errorListener directly.
        this.errorListener = listener
    }
}
