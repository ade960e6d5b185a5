/*
 * Exercises the speed-test host screen against a local stub server on port 8765. The server, the
 * activity and its start button are field initializers, so JUnit's new instance per test starts
 * the server before the activity is built. tap() moves the system clock forward one second before
 * each click, so consecutive taps are a second apart on the clock the app reads. The server and
 * Koin are shut down after every test.
 */
package com.app.main.activity

import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.app.main.speedtest.waitFor
import com.app.main.ui.RecordListActivity
import com.mh.wifi.zxwfjl.App
import com.mh.wifi.zxwfjl.R
import com.views.widget.SpeedGaugeView
import core.data.record.model.RecordStore
import core.net.common.NetResult
import quabenia.test.core.viewmodel.SpeedTestViewModel
import quabenia.ui.page.speed.SpeedTestFragment
import viewmodel.lookup.ViewModelLookup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class FragmentHostActivityTest {
    private val server = StubServer.start(8765)
    private val a = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().get()
    private val button = a.findViewById<ImageView>(R.id.icadm_kmlhlnk)

    @After fun stop() {
        // stop(0) closes the server without waiting, which frees port 8765 for the next test's
        // server.
        server.stop(0)
        stopKoin()
    }

    private fun t(id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun icon() = shadowOf(button.drawable).createdFromResId
    private fun tap(id: Int) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        a.findViewById<View>(id).performClick()
    }

    @Test fun startRunsATestAndSavesARecord() {
        tap(R.id.icadm_kmlhlnk)
        assertEquals(R.mipmap.speed_button_running, icon())
        // Waits for the completion toast, because the run goes over the network to the stub and a
        // single looper idle cannot cover it.
        waitFor { ShadowToast.getTextOfLatestToast() == "测速完成" }
        assertEquals("4096", t(R.id.hrievkp))
        // The final speed appears in two text views and as the gauge's current value. All three
        // must agree.
        assertEquals(t(R.id.vcnwe), t(R.id.ttytk))
        assertEquals(t(R.id.vcnwe).toFloat(), a.findViewById<SpeedGaugeView>(R.id.snvblh).current)
        // single() requires that exactly one record was saved for one run.
        val r = RecordStore.records.single()
        assertEquals(listOf(t(R.id.ttytk), t(R.id.xmukbi_hnpoq), "4096", t(R.id.jrkef)), listOf(r.speed, r.latency, r.total, r.name))
        // the latency shown is the one measured, kept while samples arrive
        val vm = ViewModelLookup.of(a.supportFragmentManager.fragments.filterIsInstance<SpeedTestFragment>().single()).get(SpeedTestViewModel::class.java)
        vm.liveData.value = NetResult(4, 37)
        vm.liveData.value = NetResult(5, 320)
        assertEquals("37", t(R.id.xmukbi_hnpoq))
        // The record time has minute precision, in the form yyyy-MM-dd HH:mm.
        assertTrue(r.time.matches(Regex("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        // After completion the button returns to its idle drawable.
        assertEquals(R.drawable.bwflz, icon())

        tap(R.id.dqrph_agkeloq)
        assertEquals(RecordListActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        tap(R.id.lrcmcv)
        assertTrue(a.isFinishing)
    }

    @Test fun tapDuringARunStopsItAndNoNetworkStartsNothing() {
        tap(R.id.icadm_kmlhlnk)
        // The second tap, one simulated second later, stops the run that the first tap started.
        tap(R.id.icadm_kmlhlnk)
        assertEquals(R.drawable.bwflz, icon())
        // Fifty rounds of 20 ms real sleep plus 100 ms of looper time give background work about a
        // second to post a result. Nothing may arrive after the stop: no speed, no toast and no
        // record.
        repeat(50) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper(100, MILLISECONDS)
        }
        assertEquals("0", t(R.id.vcnwe))
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(RecordStore.records.isEmpty())

        // Clearing the active network makes the next tap show the no-network toast and keeps the
        // button idle.
        shadowOf(App.context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        tap(R.id.icadm_kmlhlnk)
        assertEquals("当前无网络，请连接网络", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.bwflz, icon())
    }

    @Test fun recreatedHostKeepsOneSpeedFragment() {
        val c = Robolectric.buildActivity(FragmentHostActivity::class.java).setup().recreate()
        // Recreating the host must leave a single SpeedTestFragment, with no second one added
        // beside the restored instance.
        assertEquals(1, c.get().supportFragmentManager.fragments.filterIsInstance<SpeedTestFragment>().size)
    }
}
