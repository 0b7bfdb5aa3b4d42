/*
 * A LinearLayoutManager whose vertical scrolling stays off until a caller sets scrollEnabled to
 * true.
 */
package jp.co.galmetra.tbc_app.common.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class TbcLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * Starts false; canScrollVertically() returns this value unchanged.
     */
    @JvmField var scrollEnabled = false

    override fun canScrollVertically(): Boolean {
        return scrollEnabled
    }
}
