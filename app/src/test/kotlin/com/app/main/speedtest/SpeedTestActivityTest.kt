/*
 * Runs the speed-test screen and its engine against StubServer on port 8765. One test watches
 * three figures animate to fixed end values, then reruns the engine on a started screen. It checks
 * that back waits for the run to end, that net_time is saved, and that a second screen opened
 * right away finishes at once. Another test records the engine's typed events with the server up
 * and then stopped. The last opens ResultActivity with no extras.
 */
package com.app.main.speedtest

import android.view.KeyEvent
import android.widget.TextView
import com.app.main.MainActivity
import com.custom.widget.CreditView
import com.mh.wifi.zxwfjl.R
import core.net.common.FormatUtil
import core.net.common.NetResult
import core.net.common.NetViewModel
import core.util.common.SpUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.Date
import java.util.concurrent.TimeUnit.MILLISECONDS

/** Polls, idling the main looper, until [ok] holds (the engine posts from its own thread). */
fun waitFor(ok: () -> Boolean) {
    // Each of the 501 tries sleeps 20 ms of real time so the engine thread can post, then advances
    // the main looper clock by 100 ms to run what it posted; the wait gives up after about 10 s.
    for (i in 0..500) {
        if (ok()) return
        Thread.sleep(20)
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
    }
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class SpeedTestActivityTest {
    private val server = StubServer.start(8765)

    @After fun stop() {
        server.stop(0)
        stopKoin()
    }

    @Test fun runsATestOnceInFiveMinutes() {
        ShadowChoreographer.setPaused(true)
        val c = Robolectric.buildActivity(SpeedTestActivity::class.java).create()
        val a = c.get()
        fun t(id: Int) = a.findViewById<TextView>(id).text.toString()
        val ids = listOf(R.id.hrievkp, R.id.ttytk, R.id.xmukbi_hnpoq)
        // a paused choreographer draws one frame per clock step
        fun frames(n: Int) = repeat(n) { ShadowLooper.idleMainLooper(15, MILLISECONDS) }
        // 66 steps of 15 ms move the clock 990 ms; by then each figure must sit in a band below
        // its final 20, 5.00 and 150.
        frames(66)
        val mid = ids.map { t(it).toFloat() }
        assertTrue(mid[0] in 11f..19f && mid[1] in 0.5f..4.5f && mid[2] in 105f..145f)
        frames(80)
        assertEquals(listOf("20", "5.00", "150"), ids.map(::t))
        // the first run had no active observer while the screen was only created: run again
        a.netViewModel!!.init()
        c.start().resume()
        // Back is consumed while the run goes on and does not finish the screen; the screen
        // finishes later on its own.
        assertTrue(a.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertTrue(!a.isFinishing)
        waitFor { a.isFinishing }
        val home = shadowOf(a).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(6, home.getIntExtra("from_statu", 0))
        assertTrue(Date().time - SpUtil.getInstance().getLong("net_time") in 0..60000)
        assertEquals("4096", t(R.id.hrievkp))
        assertEquals(t(R.id.vcnwe), t(R.id.ttytk))
        val gauge = a.findViewById<CreditView>(R.id.dvda_svdml).current
        // The gauge holds 1024 times the shown figure: a text of 5.00 matches a gauge value of
        // 5120.
        assertEquals(t(R.id.vcnwe), FormatUtil.formatDouble(gauge / 1024.0))
        // the figure is always in MB/s, also below 1 MB/s
        a.netViewModel!!.liveData.value = NetResult(4, 37)
        // A type 5 value of 320 shows as 320 / 1024 = 0.3125, formatted 0.31, in both figure
        // views, while the type 4 value 37 shows unchanged.
        a.netViewModel!!.liveData.value = NetResult(5, 320)
        assertEquals(listOf("0.31", "0.31", "37"), listOf(t(R.id.vcnwe), t(R.id.ttytk), t(R.id.xmukbi_hnpoq)))

        // With net_time just written, this screen finishes during setup without a view model and
        // starts an activity with from_statu 6 as before.
        val again = Robolectric.buildActivity(SpeedTestActivity::class.java).setup().get()
        assertTrue(again.isFinishing && again.netViewModel == null)
        assertEquals(6, shadowOf(again).nextStartedActivity.getIntExtra("from_statu", 0))
    }

    @Test fun engineReportsLatencySamplesTotalAndCountAlsoOnFailure() {
        val vm = NetViewModel()
        val seen = mutableListOf<Pair<Int, Int>>()
        vm.liveData.observeForever { if (it != null) seen += it.type to it.value }
        for (up in listOf(true, false)) {
            if (!up) server.stop(0)
            seen.clear()
            vm.init()
            waitFor { seen.lastOrNull()?.first == 6 }
            // Events come as type 4 first (one with the server up, none when down), then type 5,
            // then type 3 and last type 6, whose value is the count of type 5 events.
            val latency = seen.takeWhile { it.first == 4 }
            assertEquals(if (up) 1 else 0, latency.size)
            val samples = seen.drop(latency.size).dropLast(2)
            assertTrue(samples.all { it.first == 5 })
            assertEquals(up, samples.sumOf { it.second } > 0)
            // 4096 equals the 4 * 1024 * 1024 bytes StubServer's /speed sends, divided by 1024;
            // with the server stopped the total is 0.
            assertEquals(listOf(3 to if (up) 4096 else 0, 6 to samples.size), seen.takeLast(2))
        }
    }

    @Test fun resultLeavesItsViewsAloneWithoutABean() {
        val a = Robolectric.buildActivity(ResultActivity::class.java).setup().get()
        val ids = listOf(R.id.jeqi_dfeklvb, R.id.xmukbi_hnpoq, R.id.ttytk, R.id.hrievkp, R.id.muiimxp_jyujeil, R.id.awjc_fmes)
        assertTrue(ids.all { a.findViewById<TextView>(it).text.isEmpty() })
    }
}
