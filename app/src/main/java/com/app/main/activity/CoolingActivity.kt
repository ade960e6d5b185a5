/*
 * Runs a cooling screen that plays a 5-second countdown, then switches to a finished look and
 * stores the finish time in Prefs under "start_cooling_time". Each time the screen resumes,
 * onResume compares the current time with that stored value. If it is within 30 minutes, the
 * finished state appears directly. Otherwise the running state is shown and startCoolingTimer
 * starts a fresh countdown. onPause cancels any countdown that is still running, so returning to
 * the screen restarts it from zero.
 */
package com.app.main.activity

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.airbnb.lottie.LottieAnimationView
import com.app.main.base.BaseActivity2
import com.mh.wifi.zxwfjl.R

import java.util.Date

import core.ui.dialog.AdHelper
import appkit.utils.common.TitleBarUtils
import core.util.common.Prefs

class CoolingActivity : BaseActivity2() {
    override fun getLayoutId(): Int {
        return R.layout.activity_cooling
    }

    override fun setupViews() {

    }


    // 声明变量以管理倒计时器
    private var coolingTimer: CountDownTimer? = null

    override fun onInit(savedInstanceState: Bundle?) {
        val layout_ad = findViewById<FrameLayout>(R.id.dhwhruk_aiylf)
        // The ad is bound into this FrameLayout once, at setup, and is not touched again by the
        // resume or timer paths.
        AdHelper.bind(this,layout_ad)
        Prefs.put("isFirst1", true)
        val rootLayout = findViewById<RelativeLayout>(R.id.pfvjnfe_tkwaoy)
        TitleBarUtils.fitTitleBar(this, rootLayout)
        val back = findViewById<View>(R.id.lrcmcv)
        back.setOnClickListener { v -> onBackClick(v) }

    }

    fun onBackClick(view: View?) {
        finish()
    }

    override fun onPause() {
        super.onPause()
        Prefs.put("isFirst", true)
        // Stopped here; onResume starts a new timer unless cooling already finished.
        coolingTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        // The window is 30 * 60 * 1000 = 1,800,000 ms; for example, cooling that finished 10
        // minutes ago gives 600,000 < 1,800,000, so the running views are skipped and the finished
        // layout is shown.
        if (Date().time - Prefs.get("start_cooling_time").toLong() < 30 * 60 * 1000) {
            findViewById<View>(R.id.qcjom_fjvmi).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.pfvjnfe_tkwaoy).setBackgroundColor(
                getResources().getColor(
                    R.color.accent
                )
            )
            findViewById<View>(R.id.lpghwe_omfes).visibility = View.VISIBLE

        } else {
            findViewById<View>(R.id.qcjom_fjvmi).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.pfvjnfe_tkwaoy).setBackgroundResource(R.drawable.bg_cooling_running)

            findViewById<View>(R.id.lpghwe_omfes).visibility = View.GONE
            // Each visit outside the window builds a new timer, replacing the reference that
            // onPause cancels.
            startCoolingTimer()
        }
    }

    /**
     * 启动降温计时器（5 秒）
     */
    private fun startCoolingTimer() {
        val DURATION_MS: Long = 5000
        val INTERVAL_MS: Long = 1000

        // Five seconds with 1-second ticks, but onTick is empty, so only onFinish has a visible
        // effect.
        coolingTimer = object : CountDownTimer(DURATION_MS, INTERVAL_MS) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                findViewById<LottieAnimationView>(R.id.brjz).cancelAnimation()
                findViewById<View>(R.id.qcjom_fjvmi).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.pfvjnfe_tkwaoy).setBackgroundColor(
                    getResources().getColor(
                        R.color.accent
                    )
                )
                findViewById<View>(R.id.lpghwe_omfes).visibility = View.VISIBLE
                // This timestamp is the value the next onResume checks against its 30-minute
                // window.
                Prefs.put(
                    "start_cooling_time",
                    System.currentTimeMillis()
                )
            }
        }
        coolingTimer?.start()
    }


}
