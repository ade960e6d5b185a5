/*
 * Shows a screen that fits its title bar, turns off dark status-bar font, sets three stored flags
 * to true, closes when an image is tapped and passes a frame layout to show.
 */
package com.app.main.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2
import appkit.utils.common.TitleBarUtils
import common.util.helper.SpUtils
import common.view.helper.show

class PromoActivity : BaseActivity2() {

    override fun getLayoutId(): Int = R.layout.activity_promo

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarUtils.fitTitleBar(this, findViewById(R.id.tgdcnhd_pcxsf))
        TitleBarUtils.setDarkFont(this, false)
        // These writes run on every view setup, so opening this screen always leaves all three
        // flags true, whatever they held before.
        SpUtils.putBoolean("isFirst", true)
        SpUtils.putBoolean("isFirst1", true)
        SpUtils.putBoolean("isFirst3", true)
        // Finishing here is the screen's only close action besides the system back button.
        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener { finish() }
        show(findViewById<FrameLayout>(R.id.mtlf))
    }
}
