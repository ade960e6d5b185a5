/*
 * Runs a speed-test screen driven by NetViewModel's LiveData. If the stored "net_time" is under
 * five minutes old, initView goes straight home. Otherwise it presets the counters, creates
 * SpeedStats and observes results. updateResult routes each NetResult by its type to the views,
 * SpeedStats and SpeedRecorder. Type 6 posts openHome on the activity's handler after 500 ms;
 * openHome records the time, shows an ad and then launches home. Back key events are consumed, and
 * onDestroy clears pending handler posts.
 */
package com.app.main.speedtest

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.app.main.base.BaseActivity2
import com.app.main.MainActivity as HomeActivity
import com.custom.widget.CountingTextView
import com.custom.widget.CreditView
import com.mh.wifi.zxwfjl.R
import com.umeng.analytics.MobclickAgent
import core.dialog.common.AdHelper
import core.net.common.FormatUtil
import core.net.common.NetResult
import core.net.common.NetViewModel
import core.net.common.task.SpeedStats
import core.speed.common.SpeedRecorder
import core.util.common.SpUtil
import java.util.Date

class SpeedTestActivity : BaseActivity2() {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Both the down and up events of Back return true, so the user cannot leave with Back.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the delayed openHome posted for type 6, so it cannot run after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_speed_test
    }

    override fun initData() {
    }

    var netViewModel: NetViewModel? = null
    var stats: SpeedStats? = null

    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread.
     */
    val handler = Handler()

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "nettest");
        // A test finished less than five minutes ago: go straight home
        if (Date().time - SpUtil.getInstance().getLong("net_time") < 300000) {
            var intent = Intent(this, HomeActivity::class.java)
            // The same extra that openHome sends, so the home screen gets the same value on either
            // path.
            intent.putExtra("from_statu", 6)
            startActivity(intent)
            finish()
        } else {
            findViewById<CountingTextView>(R.id.hrievkp).setRange("10", "20")
            findViewById<CountingTextView>(R.id.hrievkp).setDuration(2000)
            findViewById<CountingTextView>(R.id.ttytk).setRange("0.01", "5.00")
            findViewById<CountingTextView>(R.id.ttytk).setDuration(2000)
            findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setRange("100", "150")
            findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setDuration(2000)
            // The ViewModel is retained across configuration changes, yet init() runs again on
            // every initView.
            netViewModel = ViewModelProviders.of(this).get(NetViewModel::class.java)
            netViewModel!!.init()
            // stats must exist before the observer is registered, because updateResult
            // dereferences it with !!.
            stats = SpeedStats()
            // Bound to this activity's lifecycle, so results are delivered only while it is
            // started and the observer goes away on destroy.
            netViewModel!!.liveData.observe(this) {
                updateResult(this, it)
            }
            val tvBannerContainer = findViewById<FrameLayout>(R.id.erdvhub_ftsg)
            AdHelper.showBanner(this, tvBannerContainer)
        }
    }

    companion object {
        /**
         * A null result is ignored, and so are types other than 3, 4, 5 and 6.
         */
        fun updateResult(activity: SpeedTestActivity, progress: NetResult?) {
            if (progress != null) {
                var type = progress.type
                var value = progress.value
                when (type) {
                    3 -> {
                        // A value of 0 or below shows "0.00" and stores -1 as the progress instead
                        // of the reading.
                        if (value > 0) {
                            activity.findViewById<CountingTextView>(R.id.hrievkp)
                                .setText(value.toString() + "")
                            activity.stats!!.setProgress(value)
                        } else {
                            activity.findViewById<CountingTextView>(R.id.hrievkp).setText("0.00")
                            activity.stats!!.setProgress(-1)
                        }
                    }
                    4 -> activity.findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setText(value.toString() + "")
                    5 -> {
                        // The same formatted number goes to two views and, parsed back, to
                        // SpeedRecorder.
                        var sizeEntry = FormatUtil.formartkbSize(value.toLong())

                        activity.findViewById<TextView>(R.id.vcnwe)
                            .setText(FormatUtil.formatDouble(sizeEntry.value))
                        activity.findViewById<CountingTextView>(R.id.ttytk)
                            .setText(FormatUtil.formatDouble(sizeEntry.value) + "")
                        activity.findViewById<CreditView>(R.id.dvda_svdml).setCreditValue(value)
                        // Keeps the highest raw value seen; for example, values 300, 500, 400
                        // leave a max of 500.
                        if (value > activity.stats!!.getMax()) activity.stats!!.setMax(value)

                        var valueM = FormatUtil.formatDouble(sizeEntry.value)
                        // Parsed from the formatted text, so the recorder gets the same rounded
                        // figure the screen shows.
                        SpeedRecorder.getInstance().setDownloadSpeed(valueM.toFloat())
                    }
                    6 -> {
                        activity.stats!!.count = value
                        // Leaves 500 ms after the final result before opening home.
                        activity.handler.postDelayed({

                            openHome(activity)

                        }, 500)
                    }
                }
            }
        }

        fun openHome(activity: SpeedTestActivity) {

            // Skips everything if the activity is already finishing, for example after the delayed
            // post fires late.
            if (activity.isFinishing) return
            // This timestamp is what initView compares against to skip a repeat test within five
            // minutes.
            SpUtil.getInstance().put("net_time", Date().time)
            // The home screen is launched and this activity finished only inside the lambda passed
            // to AdHelper.show.
            AdHelper.show(activity) {

                val intent = Intent(activity, HomeActivity::class.java)
                intent.putExtra("from_statu", 6)
                activity.startActivity(intent)
                activity.finish()
            }
        }
    }


}
