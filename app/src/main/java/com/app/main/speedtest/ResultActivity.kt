/*
 * Shows one finished speed test's figures. initView attaches the page helper to the root layout
 * and sets light status-bar icons. It then reads the "netspeetbean" extra into showResult, which
 * copies title, delay, jitter, download, level and date into the views. The close icon finishes
 * the activity, and a banner ad fills its container.
 */
package com.app.main.speedtest

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.app.main.base.BaseActivity2
import com.custom.widget.CountingTextView
import com.gyf.immersionbar.ImmersionBar
import com.mh.wifi.zxwfjl.R
import core.data.common.bean.SpeedResult
import core.dialog.common.AdHelper
import core.util.common.PageHelper
import java.io.Serializable

class ResultActivity : BaseActivity2() {

    fun showResult(serializable: Serializable?) {
        // With no extra the views keep their layout text; any non-null extra is cast to
        // SpeedResult.
        if (serializable == null) return
        var bean = serializable as SpeedResult
        findViewById<TextView>(R.id.jeqi_dfeklvb).setText(bean.title)
        findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setText(bean.delay)
        findViewById<CountingTextView>(R.id.ttytk).setText(bean.jitter)
        findViewById<CountingTextView>(R.id.hrievkp).setText(bean.download)
        findViewById<TextView>(R.id.muiimxp_jyujeil).setText(bean.level)
        findViewById<TextView>(R.id.awjc_fmes).setText(bean.date)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        PageHelper.attach(this, findViewById<LinearLayout>(R.id.eebr_wenm))
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        // A missing extra returns null here, which showResult ignores.
        showResult(intent.getSerializableExtra("netspeetbean"))
        findViewById<ImageView>(R.id.lrcmcv).setOnClickListener {
            finish()
        }
        val tvBannerContainer = findViewById<FrameLayout>(R.id.erdvhub_ftsg)
        AdHelper.showBanner(this, tvBannerContainer)
    }
}
