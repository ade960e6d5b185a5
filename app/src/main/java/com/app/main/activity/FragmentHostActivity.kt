/*
 * Shows a speed-test screen by hosting a SpeedTestFragment. On launch it sets two stored flags,
 * switches the status bar to light icons, and adds the fragment to the container only on a first
 * creation.
 */
package com.app.main.activity

import android.os.Bundle

import com.gyf.immersionbar.ImmersionBar
import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2

import quabenia.ui.page.speed.SpeedTestFragment
import appkit.utils.common.SpUtils

class FragmentHostActivity : BaseActivity2() {

    override fun initViews() {
    }

    override fun getLayoutId() = R.layout.activity_fragment_host
    /**
     * Set only on this instance and not restored, so a recreated activity starts with it null.
     */
    private var fragment: SpeedTestFragment? = null

    override fun initData(savedInstanceState: Bundle?) {
        // Both flags are written as true on every initData call, whatever they held before.
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst1", true)
        ImmersionBar.with(this).statusBarDarkFont(false).init()

        if (fragment == null) {
            fragment = SpeedTestFragment()

        }
        val transaction = supportFragmentManager.beginTransaction()
        // Non-null here because it was assigned just above. A recreated activity keeps its
        // restored fragment.
        if (savedInstanceState == null) transaction.add(R.id.fl_fragment_container, fragment!!).commit()
    }


}
