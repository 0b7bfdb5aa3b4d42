/*
 * A member card view that chooses one of two card designs once, at construction, by comparing the
 * clock with a fixed cutoff. It then inflates the matching layout and keeps view references for
 * that design only. Callers fill the card through the setters, and each setter either branches on
 * viewType or returns early when its field exists only on the older design. adjustCardHeight
 * scales the card image to the window width, and on the older design taps on the detail button go
 * to memberCardListener.
 */
package jp.co.galmetra.tbc_app.mypage

import pointarea.CardViewType
import member.VipType

import provider.ActivityProvider

import databinding.MemberCardBinding
import databinding.MemberCardV2Binding

import app.mypage.MemberCardListener

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import java.util.Calendar
import java.util.Date

import jp.co.galmetra.tbc_app.R

import androidx.viewbinding.ViewBindings

class MyPageMemberCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Read at each tap rather than captured, so a listener set later through
     * setOnMemberCardListener still receives taps; while it is null, taps do nothing.
     */
    @JvmField var memberCardListener: MemberCardListener? = null
    /**
     * Overwritten in init. Every accessor relies on it matching the binding init created, because
     * the other binding stays null and getBinding or getBindingV2 would throw.
     */
    var viewType = CardViewType.DATE_202506

    private var binding: MemberCardBinding? = null
    private var bindingV2: MemberCardV2Binding? = null

    init {
        // 2026年1月4日 8:59:59 を過ぎていれば新デザインのカードを表示する
        val cal = Calendar.getInstance()
        // Calendar.set keeps the current milliseconds, so the cutoff instant carries the
        // millisecond at which the constructor ran.
        cal.set(2026, Calendar.JANUARY, 4, 8, 59, 59)

        // True only once now is strictly past the cutoff. The choice is never re-evaluated, so a
        // card built earlier keeps the older design even if it stays on screen past the cutoff.
        viewType = when (cal.time.before(Date())) {
            true -> CardViewType.DATE_202601
            else -> CardViewType.DATE_202506
        }

        val layoutInflater = LayoutInflater.from(context)

        if (viewType == CardViewType.DATE_202601) {
            // Inflating with this as parent but not attaching lets the root's layout parameters be
            // built for this ConstraintLayout before addView attaches it.
            layoutInflater.inflate(R.layout.member_card_v2, this, false).also { root ->
                addView(root)

                // Lookups whose results are dropped only check that the view exists; a missing one
                // makes findRequiredView throw, so construction fails on an incomplete layout.
                findRequiredView(root, R.id.card_label_number)
                findRequiredView(root, R.id.card_label_expiry)
                findRequiredView(root, R.id.card_label_name)
                val cardImage = findRequiredView(root, R.id.card_image) as ImageView
                val cardNumberText = findRequiredView(root, R.id.card_number) as TextView
                val expiryDateText = findRequiredView(root, R.id.card_expiry) as TextView
                findRequiredView(root, R.id.card_name_suffix) as TextView
                val memberNameText = findRequiredView(root, R.id.card_member_name) as TextView
                // ルートビューはConstraintLayoutであること
                root as ConstraintLayout
                // The newer design keeps only image, number, expiry and name, which is why the
                // point and year setters return early for DATE_202601.
                bindingV2 = MemberCardV2Binding(cardImage, cardNumberText, expiryDateText, memberNameText)
            }
        } else {
            layoutInflater.inflate(R.layout.member_card, this, false).also { root ->
                addView(root)

                findRequiredView(root, R.id.card_label_number)
                findRequiredView(root, R.id.card_label_expiry)
                findRequiredView(root, R.id.card_label_point_this_year)
                findRequiredView(root, R.id.card_label_point_next_year)
                findRequiredView(root, R.id.card_label_total)
                findRequiredView(root, R.id.card_label_this_year)
                findRequiredView(root, R.id.card_label_next_year)
                findRequiredView(root, R.id.card_label_name)
                val cardImage = findRequiredView(root, R.id.card_image) as ImageView
                val cardNumberText = findRequiredView(root, R.id.card_number) as TextView
                val expiryDateText = findRequiredView(root, R.id.card_expiry) as TextView
                val pointThisYearText = findRequiredView(root, R.id.card_point_this_year) as TextView
                val pointNextYearText = findRequiredView(root, R.id.card_point_next_year) as TextView
                val detailButton = findRequiredView(root, R.id.card_detail_button) as ImageButton
                val totalPointText = findRequiredView(root, R.id.card_total_point) as TextView
                val nextYearText = findRequiredView(root, R.id.card_next_year) as TextView
                val thisYearText = findRequiredView(root, R.id.card_this_year) as TextView
                val memberNameText = findRequiredView(root, R.id.card_member_name) as TextView
                // ルートビューはConstraintLayoutであること
                root as ConstraintLayout
                binding = MemberCardBinding(
                    cardImage, cardNumberText, expiryDateText, pointThisYearText,
                    pointNextYearText, detailButton, totalPointText, nextYearText, thisYearText,
                    memberNameText
                )
                // Only the older design has a detail button, so the newer card never calls
                // onDetailButtonTapped.
                getBinding().detailButton.setOnClickListener {
                    memberCardListener?.onDetailButtonTapped()
                }
            }
        }
    }

    // 必須の子ビューが見つからない場合は例外を投げる
    private fun findRequiredView(root: View, id: Int): View =
        ViewBindings.findChildViewById(root, id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(id)))

    /**
     * The assertions throw if the accessor for the design not chosen in init is called; each
     * setter that touches a binding checks viewType first.
     */
    private fun getBinding(): MemberCardBinding = binding!!
    private fun getBindingV2(): MemberCardV2Binding = bindingV2!!

    fun setThisYear(thisYear: String) {
        // The year and point setters are no-ops on the newer design, so callers may call them
        // whichever design was chosen.
        if (viewType != CardViewType.DATE_202506) return

        getBinding().thisYearText.text = thisYear
    }

    fun setUserNumber(userNumber: String) {
        if (viewType == CardViewType.DATE_202601) {
            getBindingV2().cardNumberText.text = userNumber
        } else {
            getBinding().cardNumberText.text = userNumber
        }
    }

    /**
     * The input is the API's yyyy/MM/dd (10 characters, or substring throws). Example:
     * "2027/03/31" becomes "2027-03-31".
     */
    fun setExpirationDate(expirationDate: String) {
        // The characters at indices 4 and 7 are skipped unchecked, so any single-character
        // separator gives the same output.
        if (viewType == CardViewType.DATE_202601) {
            getBindingV2().expiryDateText.text = String.format(
                "%s-%s-%s",
                expirationDate.substring(0, 4),
                expirationDate.substring(5, 7),
                expirationDate.substring(8, 10)
            )
        } else {
            getBinding().expiryDateText.text = String.format(
                "%s-%s-%s",
                expirationDate.substring(0, 4),
                expirationDate.substring(5, 7),
                expirationDate.substring(8, 10)
            )
        }
    }

    fun setPointThisYear(point: String) {
        if (viewType != CardViewType.DATE_202506) return

        getBinding().pointThisYearText.text = point
    }

    fun setPointNextYear(point: String) {
        if (viewType != CardViewType.DATE_202506) return

        getBinding().pointNextYearText.text = point
    }

    fun setTotalPoint(point: String) {
        if (viewType != CardViewType.DATE_202506) return

        getBinding().totalPointText.text = point
    }

    fun setNextYear(nextYear: String) {
        if (viewType != CardViewType.DATE_202506) return

        getBinding().nextYearText.text = nextYear
    }

    fun setBackGround(vipType: VipType) {
        // Hiding the number first keeps it hidden for every type except NORMAL, including any
        // VipType not matched here, which also leaves the previous image in place.
        if (viewType == CardViewType.DATE_202601) {
            getBindingV2().cardNumberText.visibility = View.GONE
            if (vipType == VipType.VISITOR) {
                getBindingV2().cardImage.setImageResource(R.drawable.card_contents_blue)
            } else if (vipType == VipType.VIP) {
                getBindingV2().cardImage.setImageResource(R.drawable.contents_pink_type2)
            } else if (vipType == VipType.SPECIAL_VIP) {
                getBindingV2().cardImage.setImageResource(R.drawable.card_contents_orange)
            } else if (vipType == VipType.NORMAL) {
                getBindingV2().cardImage.setImageResource(R.drawable.contents_chigasaki)
                getBindingV2().cardNumberText.visibility = View.VISIBLE
            }
        } else {
            // The older design follows the same rule: the number shows only for NORMAL, and each
            // of the four matched types gets its own card image.
            getBinding().cardNumberText.visibility = View.GONE
            if (vipType == VipType.VISITOR) {
                getBinding().cardImage.setImageResource(R.drawable.mypage_card_001)
            } else if (vipType == VipType.VIP) {
                getBinding().cardImage.setImageResource(R.drawable.mypage_card_002)
            } else if (vipType == VipType.SPECIAL_VIP) {
                getBinding().cardImage.setImageResource(R.drawable.mypage_card_003)
            } else if (vipType == VipType.NORMAL) {
                getBinding().cardImage.setImageResource(R.drawable.mypage_card_004)
                getBinding().cardNumberText.visibility = View.VISIBLE
            }
        }
    }

    fun setOnMemberCardListener(listener: MemberCardListener) {
        memberCardListener = listener
    }

    fun setNickName(nickName: String) {
        if (viewType == CardViewType.DATE_202601) {
            getBindingV2().memberNameText.text = nickName
        } else {
            // The older design appends the honorific 様 to the name text itself, while the newer
            // one shows the nickname unchanged.
            getBinding().memberNameText.text = "${nickName}様"
        }

    }

    fun adjustCardHeight() {
        // The width is taken from the window of the activity that ActivityProvider returns: on
        // Android R and later from the currentWindowMetrics bounds, before that from the
        // defaultDisplay size.
        val windowWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityProvider.getInstance()
                .windowManager
                .currentWindowMetrics
                .bounds
                .width()
        } else {
            val size = Point()
            ActivityProvider.getInstance()
                .windowManager
                .defaultDisplay
                .getSize(size)
            size.x
        }
        // 画像のオリジナルサイズ(横1313)の比率で、画面の横幅を元に画像の縦サイズを設定し、
        // 事前に0.9倍としている
        if (viewType == CardViewType.DATE_202601) {
            // Integer division runs before the 0.9 factor, so the result is truncated twice. For a
            // 1080-pixel width, 465 * 1080 / 1313 = 382, then 382 * 0.9 = 343.8, which truncates
            // to 343.
            getBindingV2().cardImage.layoutParams.height =
                (465 * windowWidth / 1313 * 0.9).toInt()
        } else {
            // With the same 1080-pixel width, 838 * 1080 / 1313 = 689, then 689 * 0.9 = 620.1,
            // which truncates to 620.
            getBinding().cardImage.layoutParams.height =
                (838 * windowWidth / 1313 * 0.9).toInt()
        }
    }
}
