/*
 * Builds the app's bottom footer bar. It inflates layout_footer, requires four tab buttons and two
 * indicator images, and wires each button to a FooterClickListener carrying a tab index. The
 * select*Tab methods always call resetIcons first, so at most one tab shows its "on" drawable. The
 * indicator dots are mirrored into static FooterState flags, so a null argument to
 * setIndicatorVisibility restores the last stored state. The activity receives tab events through
 * footerListener, set directly or via setOnFooterListener.
 */
package jp.co.galmetra.tbc_app.common.view

import app.action.FooterClickListener
import app.action.FooterListener

import bindings.FooterBinding

import state.FooterState

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout

import jp.co.galmetra.tbc_app.R

import androidx.viewbinding.ViewBindings

class GlobalFooter(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    /**
     * activity側へのフッターイベントコールバック
     */
    @JvmField
    var footerListener: FooterListener? = null

    /**
     * This is nullable only by declaration: init either assigns it or throws, so the binding
     * getter's non-null assertion holds after construction.
     */
    val footerBinding: FooterBinding?

    private val binding: FooterBinding
        get() = footerBinding!!

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_footer, this, false)
        addView(view)

        // 必須ビューを取得する。見つからない場合は例外とする
        footerBinding = run {
            // missingId is advanced before each lookup, so the exception names the first absent
            // view. For example, if the coupon button exists but the home button does not, the
            // message reports footer_home_button.
            var missingId = R.id.footer_coupon_button
            val menuButton = ViewBindings.findChildViewById(view, R.id.footer_coupon_button) as ImageButton?
            if (menuButton != null) {
                missingId = R.id.footer_home_button
                val likeButton = ViewBindings.findChildViewById(view, R.id.footer_home_button) as ImageButton?
                if (likeButton != null) {
                    missingId = R.id.footer_mypage_button
                    val reportButton = ViewBindings.findChildViewById(view, R.id.footer_mypage_button) as ImageButton?
                    if (reportButton != null) {
                        missingId = R.id.footer_news_button
                        val chatButton = ViewBindings.findChildViewById(view, R.id.footer_news_button) as ImageButton?
                        if (chatButton != null) {
                            missingId = R.id.footer_coupon_indicator
                            val chatIndicator = ViewBindings.findChildViewById(view, R.id.footer_coupon_indicator) as ImageView?
                            if (chatIndicator != null) {
                                missingId = R.id.footer_news_indicator
                                val likeIndicator = ViewBindings.findChildViewById(view, R.id.footer_news_indicator) as ImageView?
                                if (likeIndicator != null) {
                                    // The layout root must be a LinearLayout; otherwise this cast
                                    // throws ClassCastException. The binding's slots map as
                                    // follows: menuButton is the coupon button, likeButton is
                                    // home, reportButton is my page, chatButton is news,
                                    // chatIndicator is the coupon indicator and likeIndicator is
                                    // the news indicator.
                                    view as LinearLayout
                                    return@run FooterBinding(
                                        menuButton,
                                        likeButton,
                                        reportButton,
                                        chatButton,
                                        chatIndicator,
                                        likeIndicator
                                    )
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        // FooterClickListener's index: 0 home, 1 news, 2 coupon, 3 my page.
        binding.likeButton.setOnClickListener(FooterClickListener(this, 0))
        binding.chatButton.setOnClickListener(FooterClickListener(this, 1))
        binding.menuButton.setOnClickListener(FooterClickListener(this, 2))
        binding.reportButton.setOnClickListener(FooterClickListener(this, 3))

    }


    /**
     * アイコンを全て非選択状態にする
     */
    fun resetIcons() {
        // Every tab is set to its "off" drawable, which gives each select*Tab method a clean base
        // before it turns one tab on.
        binding.likeButton.setImageResource(R.drawable.icon_footer_like_off)
        binding.chatButton.setImageResource(R.drawable.icon_footer_chat_off)
        binding.menuButton.setImageResource(R.drawable.icon_footer_menu_off)
        binding.reportButton.setImageResource(R.drawable.icon_footer_report_off)
    }

    /**
     * 全アイコンを非活性にする
     */
    fun disableButtonsTemporarily() {
        // Each button gets its own 200 ms disable window, all starting at roughly the same moment.
        disableTemporarily(binding.likeButton)
        disableTemporarily(binding.chatButton)
        disableTemporarily(binding.menuButton)
        disableTemporarily(binding.reportButton)
    }

    companion object {

        const val NONE = 0

        /**
         * 選択とは別に、ボタンを一時的に非活性とする
         */
        @JvmStatic
        fun disableTemporarily(button: ImageButton) {
            // The re-enable runs on the main looper after 200 ms. Each call posts its own
            // re-enable, so the button comes back 200 ms after the first call even if it is called
            // again in between.
            button.isEnabled = false
            Handler(Looper.getMainLooper()).postDelayed(
                { button.isEnabled = true },
                200L
            )
        }
    }

    /**
     * メニュータブ選択時
     */
    fun selectCouponTab() {
        // The coupon tab lives in the menuButton slot, hence the menu "on" drawable.
        resetIcons()
        binding.menuButton.setImageResource(R.drawable.icon_footer_menu_on)
    }

    /**
     * いいね＠リスト選択時
     */
    fun selectHomeTab() {
        resetIcons()
        // The home tab lives in the likeButton slot.
        binding.likeButton.setImageResource(R.drawable.icon_footer_like_on)
    }

    /**
     * レポート選択時
     */
    fun selectMyPageTab() {
        resetIcons()
        // The my page tab lives in the reportButton slot.
        binding.reportButton.setImageResource(R.drawable.icon_footer_report_on)
    }

    /**
     * チャットタブ選択時
     */
    fun selectNewsTab() {
        resetIcons()
        // The news tab lives in the chatButton slot.
        binding.chatButton.setImageResource(R.drawable.icon_footer_chat_on)
    }

    /**
     * インジケーター表示切り替え
     */
    fun setIndicatorVisibility(isLikeVisible: Boolean?, isChatVisible: Boolean?) {
        // likeIndicator is the news tab's dot and chatIndicator is the coupon tab's dot.
        val likeIndicator = binding.likeIndicator
        val chatIndicator = binding.chatIndicator

        // インジケーターの表示非表示を切り替える
        when (isLikeVisible) {
            true -> {
                likeIndicator.visibility = View.VISIBLE
                FooterState.likeIndicatorVisible = true
            }
            false -> {
                likeIndicator.visibility = View.GONE
                FooterState.likeIndicatorVisible = false
            }
            else -> {
                likeIndicator.visibility =
                    if (FooterState.likeIndicatorVisible) View.VISIBLE else View.GONE
            }
        }

        // インジケーターの表示非表示を切り替える
        when (isChatVisible) {
            true -> {
                chatIndicator.visibility = View.VISIBLE
                FooterState.chatIndicatorVisible = true
            }
            false -> {
                chatIndicator.visibility = View.GONE
                FooterState.chatIndicatorVisible = false
            }
            else -> {
                chatIndicator.visibility =
                    if (FooterState.chatIndicatorVisible) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * activity側からコールバック設定する為のメソッド (FooterListener)
     */
    fun setOnFooterListener(listener: FooterListener) {
        // This has the same effect as assigning footerListener directly.
        this.footerListener = listener
    }
}
