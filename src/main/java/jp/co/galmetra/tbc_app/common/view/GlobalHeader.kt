/*
 * Builds the app's top header bar by inflating layout_header and requiring a header button, a menu
 * icon, a menu button and a new-article badge. Missing views raise a NullPointerException that
 * names the absent ID. The menu button's clicks are routed to ClickDispatcher with code 0, while
 * the header button is hidden and disabled from the start. The remaining methods only swap the
 * menu icon's drawable, show a count badge, or store headerListener for the activity.
 */
package jp.co.galmetra.tbc_app.common.view

import app.action.ClickDispatcher
import app.action.HeaderListener

import bindings.HeaderBinding

import brand.BrandSettings

import constants.BrandType

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import jp.co.galmetra.tbc_app.R

import androidx.viewbinding.ViewBindings

class GlobalHeader(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0, 0) {

    /**
     * activity側へのヘッダーイベントコールバック
     */
    @JvmField
    var headerListener: HeaderListener? = null

    val headerBinding: HeaderBinding?

    private val binding: HeaderBinding
        get() = headerBinding!!

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.layout_header, this, false)
        addView(view)

        // 必須ビューを取得する。見つからない場合は例外とする
        headerBinding = run {
            // missingId follows each lookup, so the exception names the first view that is not
            // found.
            var missingId = R.id.header_button
            val headerButton = ViewBindings.findChildViewById(view, R.id.header_button) as Button?
            if (headerButton != null) {
                missingId = R.id.header_menu_icon
                val menuIcon = ViewBindings.findChildViewById(view, R.id.header_menu_icon) as ImageView?
                if (menuIcon != null) {
                    missingId = R.id.header_menu_button
                    val menuButton = ViewBindings.findChildViewById(view, R.id.header_menu_button) as ImageButton?
                    if (menuButton != null) {
                        missingId = R.id.header_new_article_badge
                        val newArticleBadge = ViewBindings.findChildViewById(view, R.id.header_new_article_badge) as TextView?
                        if (newArticleBadge != null) {
                            // The layout root must be a LinearLayout, or this cast throws.
                            view as LinearLayout
                            return@run HeaderBinding(headerButton, menuIcon, menuButton, newArticleBadge)
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }

        // The menu icon starts on the non-brand-specific drawable until updateMenuIcon or a tab
        // setter changes it.
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu)

        binding.menuButton.setOnClickListener(ClickDispatcher(0, this))

        // No method in this class makes the header button visible or enabled again.
        binding.headerButton.apply {
            visibility = View.GONE
            isEnabled = false
        }
    }

    /**
     * アイコンを非選択状態にする
     */
    fun resetIcon() {
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_off)
    }

    /**
     * メニューアイコンを表示し、ブランドに応じたアイコンに切り替える
     */
    fun updateMenuIcon() {
        // The icon is made visible here, because other code may have hidden it.
        binding.menuIcon.visibility = View.VISIBLE

        // MENSの場合はMENS用アイコンとする
        if (BrandSettings.getBrand() == BrandType.MENS) {
            binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_mens)
        } else {
            binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu)
        }
    }

    // TBCタブ　アイコン表示切り替え
    fun setTbcTabIcon() {
        // Each tab setter replaces only the drawable and leaves visibility unchanged.
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_a)
    }

    // TBC MENSタブ　アイコン表示切り替え
    fun setMensTabIcon() {
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_mens_a)
    }

    // 気になるタブ  アイコン表示切り替え
    fun setInterestTabIcon() {
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_iinazsugu_a)
    }

    // 待ち合わせタブ  アイコン表示切り替え
    fun setMeetingTabIcon() {
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_deai_a)
    }

    // PRタブ  アイコン表示切り替え
    fun setPrTabIcon() {
        binding.menuIcon.setImageResource(R.drawable.icon_toptab_menu_pr_a)
    }

    /**
     * 新着記事表示切り替え
     */
    fun setNewArticleBadge(newArticle: Int) {
        // Examples: 150 shows " 99+ ", 5 shows "  5  ", and 0 or any negative count hides the
        // badge. When hidden, the old text is left in place.
        when {
            newArticle > 99 -> {
                binding.newArticleBadge.visibility = View.VISIBLE
                binding.newArticleBadge.text = " 99+ "
            }

            newArticle > 0 -> {
                binding.newArticleBadge.visibility = View.VISIBLE
                binding.newArticleBadge.text = "  $newArticle  "
            }

            else -> {
                binding.newArticleBadge.visibility = View.GONE
            }
        }
    }

    /**
     * activity側からコールバック設定する為のメソッド (HeaderListener)
     */
    fun setOnHeaderListener(listener: HeaderListener) {
        this.headerListener = listener
    }

    companion object {
        const val NONE = 0
    }
}
