package jp.co.galmetra.tbc_app.mypage

import K2.BaseActivity
import K2.ExternalActionFragment
import O2.MyPageFragment

class MyPageActivity : BaseActivity() {
    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = MyPageFragment()
        // The fragment gets null when the launch intent lacks this extra.
        fragment.O(intent.getBundleExtra(argumentsKey))
        return fragment
    }
}
