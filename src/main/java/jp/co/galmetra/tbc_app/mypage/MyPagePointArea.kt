/*
 * Builds a card view that shows a member's rank, point totals and a rank background, using one of
 * two layouts picked by comparing the current time with two fixed cutoffs. The constructor sets
 * viewType once, inflates the matching layout, checks that every required child id exists, and
 * stores the views in one of two binding objects, so only one of _binding and _bindingV2 is ever
 * filled. Each setter then branches on viewType and silently drops values the chosen layout has no
 * field for. Callers must register a listener before openProgramRuleDetail runs, and
 * updateBackgroundHeight sizes the background from the window width.
 */
package jp.co.galmetra.tbc_app.mypage

import pointarea.CardViewType
import member.MemberRank

import databinding.PointAreaBinding
import databinding.PointAreaBindingV2

import app.mypage.MyPageFragment
import app.mypage.PointAreaClickListener
import app.mypage.PointAreaListener

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import jp.co.galmetra.tbc_app.R
import jp.co.galmetra.tbc_app.common.TbcApplication

import androidx.viewbinding.ViewBindings

import java.util.Calendar
import java.util.Date

/**
 * Extends ConstraintLayout and gets a single child, the inflated root, so all visible content
 * comes from whichever layout the constructor picks.
 */
class MyPagePointArea : ConstraintLayout {

    /**
     * Starts as DATE_202505, but the constructor always overwrites it. It selects the live
     * binding, so changing it after construction would make the setters read a null binding
     * through the !! getters and throw.
     */
    var viewType = CardViewType.DATE_202505

    companion object {
        const val DEFAULT_STYLE_ATTR = 0
    }

    /**
     * Filled only for DATE_202505 and DATE_202506. The binding getter throws NullPointerException
     * while this is null, which is why every read below is guarded by viewType.
     */
    private var _binding : PointAreaBinding? = null
    private val binding get() = _binding!!

    /**
     * Filled only for DATE_202601. It holds the point, period and amount views that the older
     * layout lacks.
     */
    private var _bindingV2 : PointAreaBindingV2? = null
    private val bindingV2 get() = _bindingV2!!

    /**
     * Must be assigned through setOnPointAreaListener before openProgramRuleDetail reads it, or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var listener : PointAreaListener


    /**
     * DEFAULT_STYLE_ATTR goes in as defStyleAttr; 0 applies no default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR) {

        // Pick the layout version from the current date
        val calendar = Calendar.getInstance()
        // One Calendar is reused. Each set call replaces year through second, but the millisecond
        // field stays as getInstance left it, so each cutoff carries the current milliseconds.
        calendar.set(2026, Calendar.JANUARY, 4, 8, 59, 59)
        val cutoff202601 = calendar.time

        calendar.set(2025, Calendar.MAY, 31, 23, 59, 59)
        val cutoff202506 = calendar.time

        val now = Date()

        // The later cutoff is tested first, so once both have passed, the newest type wins.
        // Date.before is strict, so a now exactly equal to a cutoff still counts as the older
        // period.
        viewType = if (cutoff202601.before(now)) {
            CardViewType.DATE_202601
        } else if (cutoff202506.before(now)) {
            CardViewType.DATE_202506
        } else {
            CardViewType.DATE_202505
        }

        val layoutInflater = LayoutInflater.from(context)

        val rootView : View
        // Passing this as parent with attachToRoot false lets the inflater build ConstraintLayout
        // layout params from the root's XML attributes. The addView call below then does the
        // actual attaching.
        rootView = if (viewType == CardViewType.DATE_202601) {
            layoutInflater.inflate(R.layout.point_area_v2, this,false)
        } else {
            layoutInflater.inflate(R.layout.point_area, this,false)
        }

        // Lookups below search rootView directly, so they would work before or after this call.
        addView(rootView)

        // Each lookup throws NullPointerException naming the missing resource id, so a layout
        // without any of these ids fails here at construction, not later inside a setter.
        if (viewType == CardViewType.DATE_202601) {
            // The title and nine marks are only checked for presence. They are not stored in the
            // binding, and no method here touches them again.
            var id = R.id.attainment_title
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark1
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark2
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark3
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark4
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark5
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark6
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark7
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark8
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark9
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            // From here on, each found view is kept and passed to the PointAreaBindingV2
            // constructor in the order it expects.
            id = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.background
            val background = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.result_button
            val resultButton = ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.label_text
            val labelText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.value_text
            val valueText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.points_text
            val pointsText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.subtitle_text
            val subtitleText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.description_text
            val descriptionText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.point_button
            val pointButton = ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.note_text
            val noteText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.amount_text
            val amountText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.summary_text
            val summaryText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.footer_text
            val footerText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            // The root view must be a ConstraintLayout
            rootView as ConstraintLayout

            // Once this is assigned, every bindingV2 read in the setters is safe for this
            // instance, because viewType never changes inside the class.
            _bindingV2 = PointAreaBindingV2(
                titleText, background, resultButton,
                labelText, valueText, pointsText, subtitleText, descriptionText,
                pointButton, noteText, amountText, summaryText, footerText
            )

            // The second argument differs per button (0 here, 1 for the result button, 2 for the
            // older layout's button), so one click listener class can tell each source apart.
            bindingV2.pointButton.setOnClickListener(PointAreaClickListener(this, 0))
            bindingV2.resultButton.setOnClickListener(PointAreaClickListener(this, 1))

        } else {
            // The older layout needs only the title and the fifth mark checked, plus four views
            // stored in PointAreaBinding.
            var id = R.id.attainment_title
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.attainment_mark5
            ViewBindings.findChildViewById<View>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.title_text
            val titleText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.background
            val background = ViewBindings.findChildViewById<ImageView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.description_text
            val descriptionText = ViewBindings.findChildViewById<TextView>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            id = R.id.point_button
            val pointButton = ViewBindings.findChildViewById<ImageButton>(rootView, id) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        id
                    )
                )
            )

            // The root view must be a ConstraintLayout
            rootView as ConstraintLayout

            // Only these four views can be reached later. Setters that need any other field are
            // therefore limited to DATE_202601.
            _binding = PointAreaBinding(
                titleText, background, descriptionText, pointButton
            )

            // Uses 2, so its clicks stay distinct from both DATE_202601 buttons.
            binding.pointButton.setOnClickListener(PointAreaClickListener(this, 2))
        }
    }

    /**
     * Writes the title for DATE_202601 and DATE_202506. Under DATE_202505 the inflated text is
     * left as it is, even though the binding has a title view. A null title shows as empty text.
     */
    fun setStageRank(title: String?) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.titleText.text = title
        } else if (viewType == CardViewType.DATE_202506) {
            binding.titleText.text = title
        }
    }

    /**
     * Like the other DATE_202601-only setters below, this does nothing under the two older types,
     * because their binding has no points view.
     */
    fun setTotalPoint(point: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.pointsText.text = point
        }
    }

    /**
     * The value goes to subtitleText and is ignored outside DATE_202601.
     */
    fun setNextYear(nextYear: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.subtitleText.text = nextYear
        }
    }

    /**
     * As in setStageRank, DATE_202505 writes nothing here.
     */
    fun setCurrentRank(description: String?) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.descriptionText.text = description
        } else if (viewType == CardViewType.DATE_202506) {
            binding.descriptionText.text = description
        }
    }

    /**
     * Sets the year label only. The matching point value goes in through setPointThisYear, which
     * writes valueText.
     */
    fun setThisYear(thisYear: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.labelText.text = thisYear
        }
    }

    /**
     * Writes valueText under DATE_202601 and is ignored otherwise.
     */
    fun setPointThisYear(point: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.valueText.text = point
        }
    }

    /**
     * The value lands in noteText, the only field this method feeds.
     */
    fun setPointNextYear(point: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.noteText.text = point
        }
    }

    /**
     * Unlike the text setters, both branches always write an image. DATE_202505 and DATE_202506
     * share the older drawables, and any MemberRank value other than the four named ones gets the
     * black image.
     */
    fun setBackGround (stage : MemberRank) {
        if (viewType == CardViewType.DATE_202601) {
            when (stage) {
                MemberRank.BRONZE -> bindingV2.background.setImageResource(R.drawable.bg_rank_bronze_raw)
                MemberRank.SILVER -> bindingV2.background.setImageResource(R.drawable.bg_rank_silver_raw)
                MemberRank.GOLD -> bindingV2.background.setImageResource(R.drawable.bg_rank_gold_raw)
                MemberRank.PLATINA -> bindingV2.background.setImageResource(R.drawable.bg_rank_platina_raw)
                else -> bindingV2.background.setImageResource(R.drawable.bg_rank_black_raw)
            }
        } else {
            when (stage) {
                MemberRank.BRONZE -> binding.background.setImageResource(R.drawable.bg_point_area_for_bronze)
                MemberRank.SILVER -> binding.background.setImageResource(R.drawable.bg_point_area_for_silver)
                MemberRank.GOLD -> binding.background.setImageResource(R.drawable.bg_point_area_for_gold)
                MemberRank.PLATINA -> binding.background.setImageResource(R.drawable.bg_point_area_for_platina)
                else -> binding.background.setImageResource(R.drawable.bg_point_area_for_black)
            }
        }

    }

    /**
     * Stores the listener that openProgramRuleDetail casts to MyPageFragment. Any other
     * PointAreaListener implementation would make that call throw ClassCastException.
     */
    fun setOnPointAreaListener(listener : PointAreaListener) {
        this.listener = listener
    }

    /**
     * The value goes to amountText and is ignored outside DATE_202601.
     */
    fun setRemainingAmount(amount: String) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.amountText.text = amount
        }
    }

    /**
     * Null is accepted, and TextView shows null as empty text. The value is ignored outside
     * DATE_202601.
     */
    fun setThisYearPeriod(period: String?) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.summaryText.text = period
        }
    }

    /**
     * Mirrors setThisYearPeriod but writes footerText. It is ignored outside DATE_202601.
     */
    fun setNextYearPeriod (period: String?) {
        if (viewType == CardViewType.DATE_202601) {
            bindingV2.footerText.text = period
        }
    }

    fun updateBackgroundHeight() {

        // Gets the window width in pixels. API 30 and later read the current window metrics, and
        // older versions fall back to the display size. Both paths go through the application's
        // stored activity, which must already be set when this runs.
        val width = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = TbcApplication.activity.windowManager.currentWindowMetrics
            windowMetrics.bounds.width()
        } else {
            val displaySize = Point()
            TbcApplication.activity.windowManager.defaultDisplay.getSize(displaySize)
            displaySize.x
        }


        if (viewType == CardViewType.DATE_202601) {
            // Integer division runs before the 0.9 factor, then toInt truncates. For a width of
            // 1080, 1080*1536/1313 gives 1263, and 1263*0.9 is 1136.7, so the height becomes 1136
            // px.
            bindingV2.background.layoutParams.height = ((width * 1536 / 1313) * 0.9).toInt()
        } else if (viewType == CardViewType.DATE_202506) {
            // Same shape with 1172: a width of 1080 gives 1265760/1313 = 964, then 867.6, so 867
            // px. Under DATE_202505 neither branch runs and the layout's own height stays.
            binding.background.layoutParams.height = (width * 1172 / 1313 * 0.9).toInt()
        }
    }

    fun openProgramRuleDetail() {
        // The analytics event is logged with a fixed item id and name before the listener cast, so
        // it is recorded even if the cast below throws.
        val bundle = Bundle()
        bundle.putString("item_id","tap_beauty_program_rule")
        bundle.putString("item_name","Beautyプログラムの詳細はこちら")
        TbcApplication.activity.firebaseAnalytics.logEvent("view_mypage", bundle)

        (listener as MyPageFragment).openExternalUrl("https://cb.galmetra.co.jp/campaign/beautyprogram/")
    }

}
