package com.app.main.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.mh.wifi.zxwfjl.R
import com.app.main.base.BaseActivity2
import appkit.utils.common.TitleBarUtils
import common.util.helper.ItemHelper
import common.util.helper.SpUtils
import common.view.helper.show
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.startActivity
import java.util.concurrent.TimeUnit

class SplashActivity : BaseActivity2() {

    private var timerDisposable: Disposable? = null
    private var exiting = false

    override fun getLayoutId(): Int = R.layout.activity_splash_feature

    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        TitleBarUtils.fitTitleBar(this, findViewById(R.id.tgdcnhd_pcxsf))
        TitleBarUtils.setDarkFont(this, false)
        SpUtils.putBoolean("isFirst", true)
        SpUtils.putBoolean("isFirst1", true)
        SpUtils.putBoolean("isFirst3", true)
        ItemHelper.bind(findViewById<RelativeLayout>(R.id.tgdcnhd_pcxsf), object : ItemHelper.Callback {
            override fun onBack() {
                onBackPressed()
            }
        })
        startCountdown()
        show(findViewById<FrameLayout>(R.id.mtlf))
    }

    // Four ticks, one second apart; the promo screen opens once they are done.
    private fun startCountdown() {
        // The first tick waits one second, so completion, and with it navigation, comes about four
        // seconds after subscribing.
        timerDisposable = Observable.intervalRange(0, 4, 1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { }
            .doOnComplete { navigateToPromo() }
            .subscribe()
    }

    private fun navigateToPromo() {
        startActivity<PromoActivity>()
        exiting = false
        timerDisposable?.dispose()
        // Finishing keeps this screen off the back stack behind the promo screen.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen cancels the countdown before it completes; onResume starts it again.
        timerDisposable?.dispose()
    }

    override fun onResume() {
        super.onResume()
        if (timerDisposable?.isDisposed == true) startCountdown()
    }

    override fun onBackPressed() {
        if (!exiting) {
            // Cancelled first so a countdown finishing during the back press cannot still open the
            // promo screen.
            timerDisposable?.dispose()
            super.onBackPressed()
        }
    }
}
