/*
 * Hosts a MyPageFragment whose arguments are the intent's bundle extra under argumentsKey, or null
 * when that extra is absent.
 */
package jp.co.galmetra.tbc_app.mypage

import app.action.BaseActivity
import app.action.ExternalActionFragment
import app.mypage.MyPageFragment

class MyPageActivity : BaseActivity() {
    override fun createTargetFragment(): ExternalActionFragment? {
        val fragment = MyPageFragment()
        fragment.arguments = intent.getBundleExtra(argumentsKey)
        return fragment
    }
}
