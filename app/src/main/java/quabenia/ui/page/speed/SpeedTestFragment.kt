/*
 * Runs the speed test page, where the start/stop image toggles between idle and running. Each
 * toggle happens only after AdHelper.show calls back, and only with a network. A start clears the
 * counters and gauge, sets the counters' ranges, restarts the fragment-scoped SpeedTestViewModel
 * and observes its results; a stop halts the engine so no more results arrive. updateResult sends
 * each result to its counter or the gauge and collects figures in stats. The type-6 result
 * schedules onTestFinished, which shows the finish dialog; when that calls back, it saves a record
 * built from the counters' text and returns the button to idle.
 */
package quabenia.ui.page.speed

import android.content.Intent
import android.os.Handler
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mh.wifi.zxwfjl.R
import com.app.main.ui.RecordListActivity as SpeedHistoryActivity
import com.custom.widget.CountingTextView
import com.views.widget.SpeedGaugeView
import viewmodel.lookup.ViewModelLookup
import quabenia.dialog.common.AdHelper
import quabenia.display.common.SpeedDisplayManager
import core.net.common.NetResult as SpeedData
import core.net.common.FormatUtil as FormatUtils
import quabenia.test.core.model.SpeedStats
import quabenia.test.core.viewmodel.SpeedTestViewModel
import quabenia.ui.page.base.BaseFragment
import quabenia.util.common.ConnectionInfo
import com.app.main.util.ToastUtil
import quabenia.util.common.ItemHelper
import quabenia.util.common.NetworkUtils
import quabenia.util.common.PrefsHelper
import quabenia.util.common.TimeUtils
import appkit.utils.common.TitleBarUtils
import core.data.record.model.RecordItem as SpeedRecord
import core.data.record.model.RecordStore as SpeedRecordStore
import java.util.Date

class SpeedTestFragment : BaseFragment() {

    /**
     * Bound to the thread that creates the fragment; its pending callbacks are cleared in
     * onDestroyView, onDestroy and whenever a test finishes.
     */
    private val handler = Handler()

    /**
     * Null until the first start; the stop branch is reached only after a start has set it.
     */
    private var speedTestViewModel: SpeedTestViewModel? = null
    /**
     * A fresh one is made per start; results reach updateResult only through the observer added
     * after it is set.
     */
    private var stats: SpeedStats? = null

    /**
     * The label text doubles as the idle/testing state flag, so the literal compared in the click
     * handler must match the one assigned here and in resetTestState.
     */
    private var buttonText = "开始测速"
    /**
     * The latest sample in MB/s, rounded to two decimals.
     */
    private var currentValue = 0f
    /**
     * Kept between samples so each gauge update animates from the last reading instead of from
     * zero.
     */
    private var previousValue = 0f

    /**
     * Inflated by BaseFragment before initView runs.
     */
    override fun getLayoutId(): Int = R.layout.trio

    override fun initView() {
        // Both flags are set to true every time the view is built.
        PrefsHelper.put("isFirst", true)
        PrefsHelper.put("isFirst1", true)

        TitleBarUtils.fitTitleBar(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.eebr_wenm)!!)

        // 初始化视图和事件
        requireView().findViewById<ImageView>(R.id.lrcmcv).setOnClickListener {
            requireActivity().finish()
        }

        // 设置测速名称
        requireView().findViewById<CountingTextView>(R.id.jrkef).setText(NetworkUtils.getTitle())

        // 设置点击事件
        ItemHelper.setOnClickListener(
            requireView().findViewById<ImageView>(R.id.icadm_kmlhlnk),
            object : ItemHelper.OnClick {
                override fun onClick() {
                    // Everything below runs only once the ad helper calls back, so the state
                    // changes then, not at the tap.
                    AdHelper.show(requireActivity()) {
                        // Both starting and stopping are refused while no network is available.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtil.show("当前无网络，请连接网络")
                            return@show
                        }
                        if (buttonText == "开始测速") {
                            // With from and to both 0, this cancels any running gauge animation
                            // and leaves the arc empty.
                            requireView().findViewById<SpeedGaugeView>(R.id.snvblh).setValue(0f, 0f)
                            requireView().findViewById<TextView>(R.id.vcnwe).setText("0")
                            requireView().findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setText("0")
                            requireView().findViewById<CountingTextView>(R.id.ttytk).setText("0")
                            requireView().findViewById<CountingTextView>(R.id.hrievkp).setText("0")
                            // The running label is what routes the next tap to the stop branch.
                            buttonText = "测速中..."
                            requireView().findViewById<ImageView>(R.id.icadm_kmlhlnk).setImageResource(R.mipmap.speed_button_running)
                            animateGauges()
                        } else {
                            buttonText = "开始测速"
                            requireView().findViewById<ImageView>(R.id.icadm_kmlhlnk).setImageResource(R.drawable.bwflz)
                            // The engine's results are dropped from now on, so no type-6 result
                            // arrives and no finish dialog follows; the counters keep their last
                            // text.
                            speedTestViewModel!!.stopTest()
                        }
                    }
                }
            })
        ItemHelper.setOnClickListener(
            requireView().findViewById<ImageView>(R.id.dqrph_agkeloq),
            object : ItemHelper.OnClick {
                override fun onClick() {
                    AdHelper.show(requireActivity()) {
                        val activity = requireActivity()
                        // Opens the record list, imported as SpeedHistoryActivity, over the
                        // current activity.
                        activity.startActivity(Intent(activity, SpeedHistoryActivity::class.java))
                    }
                }
            })

        // 初始化速度显示
        resetTestState()

        // showStart gets the frame layout that serves as its container.
        AdHelper.showStart(
            requireActivity(),
            requireView().findViewById<FrameLayout>(R.id.erdvhub_ftsg)
        )
    }

    /**
     * Nothing to load here; all setup happens in initView and on each start.
     */
    override fun initData() {
    }

    /**
     * Runs on every start: the counters get their ranges and the view model is reset before its
     * result is observed again.
     */
    private fun animateGauges() {

        requireView().findViewById<CountingTextView>(R.id.hrievkp).apply {
            setRange("10", "20")
            setDuration(2000L)
        }
        requireView().findViewById<CountingTextView>(R.id.ttytk).apply {
            setRange("1.00", "20.00")
            setDuration(2000L)
        }
        requireView().findViewById<CountingTextView>(R.id.xmukbi_hnpoq).apply {
            setRange("1", "20")
            setDuration(2000L)
        }

        // 初始化速度图
        speedTestViewModel = ViewModelLookup.of(this).get(SpeedTestViewModel::class.java)
        // Starts a new download; results of any earlier run are no longer delivered, and the
        // stream first holds null.
        speedTestViewModel!!.resetTestState()
        stats = SpeedStats()
        // One observer at a time: the one an earlier start added goes.
        speedTestViewModel!!.getResult().removeObservers(this)
        // While the fragment is started, observing delivers the current null right away, and
        // updateResult skips it.
        speedTestViewModel!!.getResult().observe(this) { result: SpeedData? ->
            updateResult(result)
        }

    }

    private fun resetTestState() {
        buttonText = "开始测速"
        requireView().findViewById<ImageView>(R.id.icadm_kmlhlnk).setImageResource(R.drawable.bwflz)

    }

    /**
     * Result types: 3 carries the total, 4 the latency, 5 a speed sample, 6 the count that ends the
     * test. A null result is ignored.
     */
    private fun updateResult(progress: SpeedData?) {

        if (progress != null) {

            val type = progress.getType()
            val value = progress.getValue()
            when (type) {
                // The total is in whole KB, e.g. 2929 shows as "2929"; a failed run reports 0.
                3 -> if (value > 0) {
                    requireView().findViewById<CountingTextView>(R.id.hrievkp).setText("$value")
                    stats!!.setTotal(value)
                } else {
                    requireView().findViewById<CountingTextView>(R.id.hrievkp).setText("0.00")
                    // A non-positive total is shown as "0.00" and stored as -1.
                    stats!!.setTotal(-1)
                }

                // Latency in milliseconds, shown as a whole number.
                4 -> requireView().findViewById<CountingTextView>(R.id.xmukbi_hnpoq).setText("$value")

                5 -> {
                    // Example: value 1536 KB/s gives 1.5 MB/s, shown as "1.50"; a gauge with a max
                    // of 100 fills 1.5% of its arc.
                    val sizeEntry = FormatUtils.formartkbSize(value.toLong())
                    requireView().findViewById<TextView>(R.id.vcnwe)
                        .setText(FormatUtils.formatDouble(sizeEntry.value))
                    // Parsed from the same formatted string the text shows, so the gauge and the
                    // label agree on the rounded number.
                    currentValue = FormatUtils.formatDouble(sizeEntry.value).toFloat()
                    requireView().findViewById<SpeedGaugeView>(R.id.snvblh).setValue(previousValue, currentValue)
                    previousValue = currentValue
                    // The speed counter gets the same text, and onTestFinished saves it as the
                    // record's speed.
                    requireView().findViewById<CountingTextView>(R.id.ttytk).setText(
                        FormatUtils.formatDouble(sizeEntry.value) + ""
                    )

                    // Keeps the largest raw value seen during this test.
                    if (value > stats!!.getLimit()) stats!!.setLimit(value)
                    // The stored display value is the rounded MB/s, not the raw KB/s.
                    SpeedDisplayManager.getInstance()
                        .setDisplay(FormatUtils.formatDouble(sizeEntry.value).toFloat())
                }

                6 -> {
                    // The engine's sample count for this run.
                    stats!!.setCount(value)
                    // If several type-6 results arrive within 500 ms, the first callback to run
                    // clears the rest, so only one finish dialog appears.
                    handler.postDelayed({ this.onTestFinished() }, 500)
                }
            }
        }
    }

    private fun onTestFinished() {
        handler.removeCallbacksAndMessages(null)
        ToastUtil.show("测速完成")

        // The record copies the on-screen text, so it saves whatever the counters show when the
        // dialog is confirmed.
        AdHelper.showFinish(requireActivity()) {
            val record = SpeedRecord()
            record.setSpeed(requireView().findViewById<CountingTextView>(R.id.ttytk).text.toString())
            record.setLatency(requireView().findViewById<CountingTextView>(R.id.xmukbi_hnpoq).text.toString())
            record.setTotal(requireView().findViewById<CountingTextView>(R.id.hrievkp).text.toString())
            // The name is read when the dialog calls back.
            record.setName(ConnectionInfo.getName())
            // Minute precision, formatted in the device's default locale.
            record.setTime(TimeUtils.format(Date(), "yyyy-MM-dd HH:mm"))
            // Prepended, so it heads the record list.
            SpeedRecordStore.save(record)
            // Returns the button to its idle state after saving.
            resetTestState()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A queued onTestFinished needs the view.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Keeps a queued onTestFinished from running after the fragment is destroyed, when
        // requireActivity and requireView would throw.
        handler.removeCallbacksAndMessages(null)
    }

}
