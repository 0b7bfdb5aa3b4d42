package jp.co.galmetra.tbc_app.common.view

import androidx.recyclerview.widget.LinearLayoutManager

class TbcLinearLayoutManager : LinearLayoutManager() {

    /**
     * Starts false; d() returns this value unchanged.
     */
    var scrollEnabled = false

    override fun d(): Boolean {
        return scrollEnabled
    }
}
