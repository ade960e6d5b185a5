/*
 * Shows the current Wi-Fi connection's IP, BSSID and network name, and runs a timed detection that
 * reveals three result rows one after another. Each tap on the check button first goes through
 * AdHelper.show, and statusText then decides whether a new run may start. beginDetection puts the
 * views into a running state and starts an Rx ticker on the main thread. The ticker's subscription
 * is kept in disposable so that leaving the screen stops it.
 */
package com.app.main.activity

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2
import com.umeng.analytics.MobclickAgent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import appkit.dialog.helper.AdHelper
import appkit.utils.common.ClickUtils
import appkit.utils.common.SpUtils
import appkit.utils.common.TitleBarUtils
import appkit.utils.common.ToastUtils
import appkit.utils.common.WifiUtils

class WifiDetectActivity : BaseActivity2() {

    /**
     * Null until the first run; each run replaces it with that run's ticker subscription.
     */
    var disposable: Disposable? = null
    /**
     * Holds the run state: "开始检测" at first, "检测中..." while running, "再次检测" after a run ends. The
     * tap handler compares against the two idle literals, so all three places must change
     * together.
     */
    var statusText = "开始检测"

    override fun onBackPressed() {
        // Disposing before finishing stops the ticker, so the completion block and its ad do not
        // run after the user leaves.
        disposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    // The address comes as a little-endian int, lowest byte first
    fun intToIp(ip: Int): String {
        val b0 = ip and 0xFF
        val b1 = ip shr 8 and 0xFF
        val b2 = ip shr 16 and 0xFF
        val b3 = ip shr 24 and 0xFF
        return "$b0.$b1.$b2.$b3"
    }

    private fun beginDetection() {
        // Resets the done mark, intro texts and all three results, so a repeated run starts from
        // the same blank state.
        findViewById<ImageView>(R.id.iv_check_done).visibility = View.GONE
        findViewById<LottieAnimationView>(R.id.lottie_checking).visibility =
            View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_checking).playAnimation()
        // Set before the ticker starts, so any tap during the run reaches the toast branch instead
        // of starting a second run.
        statusText = "检测中..."
        findViewById<ImageView>(R.id.iv_check_button).setImageResource(R.mipmap.detect_button_running)
        findViewById<TextView>(R.id.tv_intro_title).visibility = View.GONE
        findViewById<TextView>(R.id.tv_intro_desc).visibility = View.GONE
        findViewById<TextView>(R.id.tv_intro_note).visibility = View.GONE
        findViewById<TextView>(R.id.tv_first_result).visibility = View.GONE
        findViewById<TextView>(R.id.tv_second_result).visibility = View.GONE
        findViewById<TextView>(R.id.tv_third_result).visibility =
            View.GONE
        findViewById<ProgressBar>(R.id.pb_first).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pb_second).visibility =
            View.VISIBLE
        findViewById<ProgressBar>(R.id.pb_third).visibility = View.VISIBLE
        // Ticks once a second for seven seconds; results are revealed at ticks 2 and 4 and on completion
        disposable = Observable
            .intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { i: Long ->
                if (i == 2L) {
                    // The values run 0 to 6, the first at once and then one a second, so value 2
                    // comes about two seconds after the run starts.
                    findViewById<TextView>(R.id.tv_first_result).visibility =
                        View.VISIBLE
                    findViewById<ProgressBar>(R.id.pb_first).visibility =
                        View.GONE
                }
                if (i == 4L) {
                    findViewById<TextView>(R.id.tv_second_result).visibility =
                        View.VISIBLE
                    findViewById<ProgressBar>(R.id.pb_second).visibility =
                        View.GONE
                }
            }
            .doOnComplete {
                // Runs after value 6, about six seconds in, and puts the button back into its idle
                // look and idle state.
                statusText = "再次检测"
                findViewById<ImageView>(R.id.iv_check_button).setImageResource(R.mipmap.detect_button_idle)
                findViewById<ImageView>(R.id.iv_check_done).visibility =
                    View.VISIBLE
                findViewById<LottieAnimationView>(R.id.lottie_checking).visibility =
                    View.GONE
                findViewById<LottieAnimationView>(R.id.lottie_checking).pauseAnimation()
                // The third result appears only when AdHelper.show calls this block, not directly
                // on completion.
                AdHelper.show(this) {
                    findViewById<TextView>(R.id.tv_third_result).visibility =
                        View.VISIBLE
                    findViewById<ProgressBar>(R.id.pb_third).visibility =
                        View.GONE;
                }
            }
            .subscribe()
    }

    override fun initData(savedInstanceState: Bundle?) {
        SpUtils.put("isFirst1", true)
        SpUtils.put("isFirst", true)
        // Records an analytics event each time the screen's data is set up.
        MobclickAgent.onEvent(this, "aqtest")
        TitleBarUtils.fitTitleBar(this, findViewById(R.id.rl_title_bar))
        ClickUtils.setOnClick(findViewById(R.id.iv_back)) {
            onBackPressed()
        }
        ClickUtils.setOnClick(findViewById(R.id.iv_check_button)) {
            // The ad step runs on every tap, including taps during a run, and the state check
            // happens only inside its callback.
            AdHelper.show(this) {
                // A new run may start only while no detection is in progress
                if (statusText == "开始检测" || statusText == "再次检测") {
                    beginDetection()
                } else {
                    ToastUtils.show("正在检测中...")
                }

            }
        }
        setupFragment()

        // Connection details are read once here and do not refresh while the screen stays open.
        val wifiManager = getApplicationContext()
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.getConnectionInfo()
        val ip = intToIp(wifiInfo.ipAddress)
        val mac = wifiInfo.bssid
        val name = WifiUtils.getWifiName()
        findViewById<TextView>(R.id.tv_ip).text = ip
        findViewById<TextView>(R.id.tv_bssid).text = mac
        findViewById<TextView>(R.id.tv_wifi_name).text = name
    }

    private fun setupFragment() {
        // Gives AdHelper the fl_container view for this activity's ads.
        AdHelper.bindContainer(this, findViewById(R.id.fl_container))
    }


    override fun initViews() {
    }

    override fun getLayoutId() = R.layout.activity_wifi_detect
}
