/*
 * Shows a five-step progress screen driven by an RxJava interval that emits 0 through 10, one
 * value per second, on the main thread. At ticks 2, 4, 6 and 8, updateProgress swaps one spinner
 * for its check icon and raises the counter text by 20. When the interval completes, onTimeout
 * calls AdHelper.show. The callback passed to it marks the fifth step, opens HomeActivity with
 * "from_statu" set to 6 and closes this screen. The Disposable is disposed in onDestroy, so ticks
 * and the completion callback stop once the activity is destroyed.
 */
package com.app.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.app.main.base.BaseActivity2
import com.app.main.MainActivity as HomeActivity
import com.mh.wifi.zxwfjl.R
import com.custom.widget.CountingTextView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import core.ui.dialog.AdHelper
import appkit.utils.common.TitleBarUtils
import core.util.common.Prefs

import org.jetbrains.anko.startActivity

class ProgressActivity : BaseActivity2() {
    override fun getLayoutId(): Int {
        return R.layout.activity_progress
    }

    override fun setupViews() {
    }

    // --- Disposable 用于取消订阅和防止内存泄漏 ---
    private var disposable: Disposable? = null

    override fun onInit(savedInstanceState: Bundle?) {

        // Both flags are set to true on every entry to this screen, before any progress runs.
        Prefs.put("isFirst", true)
        Prefs.put("isFirst1", true)
        val titleBar = findViewById<RelativeLayout>(R.id.djma_hrklcig)
        TitleBarUtils.fitTitleBar(this, titleBar)
        val back = findViewById<ImageView>(R.id.lrcmcv)
        back.setOnClickListener { v -> onBackClick(v) }
        // 初始隐藏所有完成图标
        findViewById<ImageView>(R.id.lubvy).visibility = View.GONE
        findViewById<ImageView>(R.id.lsgr).visibility = View.GONE
        findViewById<ImageView>(R.id.pygxtu_ihcvue).visibility = View.GONE
        findViewById<ImageView>(R.id.tmaivct).visibility = View.GONE
        findViewById<ImageView>(R.id.rgcsu).visibility = View.GONE

        // 明确设置所有进度条动画为可见状态
        findViewById<ProgressBar>(R.id.fmdaqt_cocb).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.pohodt_qjsjd).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.oyed).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.jtft).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.oihnyyq_fwkj).visibility = View.VISIBLE

        // 使用 Observable.intervalRange 每秒发射一个值，共发射 0 到 10 这 11 个值，然后完成
        val progressObservable = Observable.intervalRange(0, 11, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { time -> updateProgress(time) }
            .doOnComplete { onTimeout() }

        // 订阅 Observable 开始任务
        disposable = progressObservable.subscribe()
    }


    /**
     * 根据计时器的时间更新进度条和提示文本
     * @param time 当前计时器时间
     */
    private fun updateProgress(time: Long) {
        // Only even ticks from 2 to 8 change the UI; ticks 0, 1, 3, 5, 7, 9 and 10 match no branch
        // and do nothing, which gives each step a two-second pause.
        when (time) {
            2L -> {
                // 第一次停顿：显示第一个勾
                findViewById<ProgressBar>(R.id.fmdaqt_cocb).visibility = View.GONE
                findViewById<ImageView>(R.id.lubvy).visibility = View.VISIBLE
                findViewById<CountingTextView>(R.id.mpmmbb).setText("20")
            }

            4L -> {
                // 第二次停顿：显示第二个勾
                findViewById<ProgressBar>(R.id.pohodt_qjsjd).visibility = View.GONE
                findViewById<ImageView>(R.id.lsgr).visibility = View.VISIBLE
                findViewById<CountingTextView>(R.id.mpmmbb).setText("40")
            }

            6L -> {
                // 第三次停顿：显示第三个勾
                findViewById<ProgressBar>(R.id.oyed).visibility = View.GONE
                findViewById<ImageView>(R.id.pygxtu_ihcvue).visibility = View.VISIBLE
                findViewById<CountingTextView>(R.id.mpmmbb).setText("60")
            }

            8L -> {
                // 第四次停顿：显示第四个勾
                findViewById<ProgressBar>(R.id.jtft).visibility = View.GONE
                findViewById<ImageView>(R.id.tmaivct).visibility = View.VISIBLE
                findViewById<CountingTextView>(R.id.mpmmbb).setText("80")
            }
        }
    }

    /**
     * 整个任务序列完成后的回调
     */
    private fun onTimeout() {
        // The fifth check, the "100" text and the navigation all run inside the callback passed to
        // AdHelper.show, not directly on completion.
        AdHelper.show(this) {
            // 最后一次进度：显示第五个勾
            findViewById<ProgressBar>(R.id.oihnyyq_fwkj).visibility = View.GONE
            findViewById<ImageView>(R.id.rgcsu).visibility = View.VISIBLE
            findViewById<CountingTextView>(R.id.mpmmbb).setText("100")
            // Anko's startActivity passes the pair as an intent extra, so HomeActivity receives
            // "from_statu" = 6.
            startActivity<HomeActivity>("from_statu" to 6)
            finish()

        }
    }

    // --- 按钮点击事件处理 ---

    fun onBackClick(view: View?) {
        // Finishing leads to onDestroy, which disposes the interval, so a back press before tick
        // 10 means onTimeout never runs.
        finish()
    }

    /**
     * 生命周期管理：当 Activity 销毁时，取消所有订阅，防止内存泄漏
     */
    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops later ticks and the completion callback from touching views of an
        // activity that has been destroyed.
        disposable?.dispose()
    }


}
