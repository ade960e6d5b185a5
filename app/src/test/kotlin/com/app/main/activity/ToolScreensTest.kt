/*
 * Runs the timed tool screens (WiFi detection, cooling, progress, and the feature splash with its
 * promo) with RxJava's computation scheduler replaced by a TestScheduler. Their timers fire only
 * when tick() moves virtual time. tick() advances the Rx clock and then the main looper by the
 * same number of seconds, so results posted to the main thread have run before assertions. The
 * handler is installed in @Before, ahead of any activity build, and it is reset after each test
 * along with stopping Koin.
 */
package com.app.main.activity

import android.app.Activity
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.main.MainActivity
import com.mh.wifi.zxwfjl.App
import com.mh.wifi.zxwfjl.R
import core.util.common.Prefs
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo
import java.net.InetAddress
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ToolScreensTest {
    private val ts = TestScheduler()
    /**
     * Rx interval and timer operators default to the computation scheduler, so every screen timer
     * built on them runs on ts.
     */
    @Before fun timers() = RxJavaPlugins.setComputationSchedulerHandler { ts }
    @After fun stop() { RxJavaPlugins.reset(); stopKoin() }

    private fun tick(s: Long) {
        ts.advanceTimeBy(s, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    }
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun next() = shadowOf(App.context as android.app.Application).nextStartedActivity

    @Test fun wifiDetectShowsConnectionAndRunsChecks() {
        // Fakes a connection with the loopback address, a fixed BSSID and the SSID "Home".
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            setInetAddress(InetAddress.getLoopbackAddress()); setBSSID("02:00:00:00:00:01"); setSSID("Home")
        }
        shadowOf(App.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).setConnectionInfo(info)
        val a = Robolectric.buildActivity(WifiDetectActivity::class.java).setup().get()
        assertEquals(InetAddress.getLoopbackAddress().hostAddress, a.text(R.id.tv_ip))
        assertEquals("02:00:00:00:00:01", a.text(R.id.tv_bssid))
        assertEquals("Home", a.text(R.id.tv_wifi_name))
        // Two full rounds show that a finished check can be run again from the start.
        repeat(2) {
            a.tap(R.id.iv_check_button)
            assertFalse(a.shown(R.id.tv_intro_title) || a.shown(R.id.tv_first_result) || a.shown(R.id.tv_third_result))
            assertEquals(R.mipmap.detect_button_running, a.image(R.id.iv_check_button))
            // The results appear two seconds apart: the first at 2 s, the second at 4 s and the
            // third at 6 s.
            tick(2)
            assertTrue(a.shown(R.id.tv_first_result) && !a.shown(R.id.tv_second_result))
            // A tap while the check runs only shows the busy toast and does not restart the
            // sequence.
            a.tap(R.id.iv_check_button)
            assertEquals("正在检测中...", ShadowToast.getTextOfLatestToast())
            tick(2)
            assertTrue(a.shown(R.id.tv_second_result) && !a.shown(R.id.tv_third_result))
            tick(2)
            assertTrue(a.shown(R.id.tv_third_result) && a.shown(R.id.iv_check_done) && !a.shown(R.id.pb_third))
            assertEquals(R.mipmap.detect_button_idle, a.image(R.id.iv_check_button))
            assertEquals("再次检测", a.statusText)
        }
        a.tap(R.id.iv_check_button)
        a.tap(R.id.iv_back)
        // Seven seconds is longer than the 6 s run. No result appears, so leaving the screen stops
        // the check.
        tick(7)
        assertTrue(a.isFinishing && !a.shown(R.id.tv_first_result))
    }

    @Test fun coolingRunsFiveSecondsThenStaysCooledForHalfAnHour() {
        fun visit() = Robolectric.buildActivity(CoolingActivity::class.java).setup().get()
        var a = visit()
        tick(4)
        // For the first four seconds only the cooling view qcjom_fjvmi shows. The cooled view
        // replaces it at the fifth second.
        assertTrue(a.shown(R.id.qcjom_fjvmi) && !a.shown(R.id.lpghwe_omfes))
        tick(1)
        assertTrue(!a.shown(R.id.qcjom_fjvmi) && a.shown(R.id.lpghwe_omfes))
        // The start time is stored as a string and read back as a Long of milliseconds.
        val stored = Prefs.get("start_cooling_time").toLong()
        assertTrue(stored > 0)
        a = visit()
        assertTrue(a.shown(R.id.lpghwe_omfes) && !a.shown(R.id.qcjom_fjvmi))
        // Moving the stored start back 30 minutes (1,800,000 ms) ends the cooled period, so the
        // next visit runs the cooling again.
        Prefs.put("start_cooling_time", stored - 30 * 60 * 1000)
        a = visit()
        assertTrue(a.shown(R.id.qcjom_fjvmi) && !a.shown(R.id.lpghwe_omfes))
        a.tap(R.id.lrcmcv)
        assertTrue(a.isFinishing)
    }

    @Test fun progressStepsThenOpensHomeAndBackStopsIt() {
        val early = Robolectric.buildActivity(ProgressActivity::class.java).setup()
        early.get().tap(R.id.lrcmcv)
        assertTrue(early.get().isFinishing)
        early.pause().stop().destroy()
        // The early screen was finished and destroyed, so 11 seconds of time must start nothing.
        // Its timers end with it.
        tick(11)
        assertNull(next())
        val a = Robolectric.buildActivity(ProgressActivity::class.java).setup().get()
        val checks = listOf(R.id.lubvy, R.id.lsgr, R.id.pygxtu_ihcvue, R.id.tmaivct, R.id.rgcsu)
        val spins = listOf(R.id.fmdaqt_cocb, R.id.pohodt_qjsjd, R.id.oyed, R.id.jtft, R.id.oihnyyq_fwkj)
        // Each step takes two seconds. After one second step i still spins. After two, its check
        // shows and the percent reads 20 * i + 20, for example 40 after step 1 and 100 after step
        // 4.
        for (i in 0..4) {
            tick(1)
            assertFalse(a.shown(checks[i]) || !a.shown(spins[i]))
            tick(1)
            assertTrue(a.shown(checks[i]) && !a.shown(spins[i]))
            assertEquals("${20 * i + 20}", a.text(R.id.mpmmbb))
        }
        val home = next()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // After the last step, home opens with from_statu 6 and the progress screen finishes.
        assertEquals(6, home.getIntExtra("from_statu", 0))
        assertTrue(a.isFinishing)
    }

    @Test fun featureSplashOpensPromoAfterFourSecondsUnlessLeft() {
        val s = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        tick(3)
        // At three seconds nothing has started. The promo opens only at the fourth second.
        assertNull(next())
        tick(1)
        val promo = next()
        assertEquals(PromoActivity::class.java.name, promo.component!!.className)
        assertTrue(s.isFinishing)
        val back = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        back.tap(R.id.lrcmcv)
        val left = Robolectric.buildActivity(SplashActivity::class.java).setup().pause()
        // During these four seconds one splash has been left with back and another is paused, and
        // neither opens the promo.
        tick(4)
        assertNull(next())
        assertTrue(back.isFinishing)
        left.resume()
        // Once resumed, the paused splash opens the promo within four more seconds.
        tick(4)
        assertEquals(PromoActivity::class.java.name, next().component!!.className)
        // The promo is built from the intent the first splash sent.
        val p = Robolectric.buildActivity(PromoActivity::class.java, promo).setup().get()
        p.tap(R.id.lrcmcv)
        assertTrue(p.isFinishing)
    }
}
