/*
 * Drives the home screen in Robolectric and checks its banner pages, tool buttons, bottom tabs,
 * double-back exit and first-launch bookkeeping. Each test builds a fresh MainActivity with
 * home(), which takes it to the visible state and then drains the main looper, so banner binding
 * and fragment transactions are done before any assertion. tap() also idles the looper after the
 * click. next() consumes the recorded start intents in order, so each tap that starts a screen is
 * followed by exactly one next().
 */
package com.app.main

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.Prefs
import app.banner.adapter.HomeBannerAdapter
import app.util.common.SpHelper
import com.app.main.activity.*
import com.app.main.dustbin.GameActivity
import com.app.main.feedback.FeedbackActivity
import com.app.main.speedtest.SpeedTestActivity
import com.app.main.ui.SummaryActivity
import com.app.main.ui2.SecureConnectActivity
import com.mh.wifi.zxwfjl.R
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.mh.wifi.zxwfjl.ui.splash.SplashActivity as Launcher

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Koin is stopped after every test, so each test's activity build begins without a running
     * Koin context.
     */
    @After fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * The trailing idle() runs tasks posted during startup, such as banner binding, before the
     * caller inspects views.
     */
    private fun home() = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get().also { idle() }
    private fun <T : View> MainActivity.v(id: Int) = findViewById<T>(id)
    /**
     * Takes the oldest start intent that has not been read yet and returns its target class. The
     * !! fails the test if nothing was started or the intent has no explicit component.
     */
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity.component!!.className
    private fun MainActivity.tap(id: Int) = v<View>(id).performClick().also { idle() }
    /**
     * createdFromResId is the resource id Robolectric recorded when the drawable was loaded, so
     * icons are compared by resource and not by pixels.
     */
    private fun MainActivity.icon(id: Int) = shadowOf(v<ImageView>(id).drawable).createdFromResId
    private fun MainActivity.color(id: Int) = v<TextView>(id).currentTextColor

    @Test fun signalPageHintShowsUntilArrowTappedAndOpensProgress() {
        val a = home()
        assertEquals(R.mipmap.banner_icon_signal, a.icon(R.id.banner_icon))
        assertEquals("开启后网络更稳定更顺畅", a.v<TextView>(R.id.banner_detail).text)
        val hint = a.v<View>(R.id.banner_lottie)
        assertEquals(View.VISIBLE, hint.visibility)
        a.tap(R.id.banner_arrow)
        assertEquals(View.GONE, hint.visibility)
        assertEquals(ProgressActivity::class.java.name, a.next())
        // A second home screen also has the hint gone, so dismissing it lasts beyond one activity
        // instance.
        assertEquals(View.GONE, home().v<View>(R.id.banner_lottie).visibility)
    }

    @Test fun scanPageArrowStoresFlagAndOpensSecureConnect() {
        val a = home()
        // The adapter is taken from the Banner so page 2 can be created and bound directly,
        // without scrolling the banner to it.
        val d = a.v<Banner<*, *>>(R.id.banner).adapter as HomeBannerAdapter
        // frameLayout only serves as the parent for inflating the holder. bindViewHolder then
        // fills it as the banner would for position 2.
        val holder = d.createViewHolder(a.v(R.id.frameLayout), d.getItemViewType(2)).also { d.bindViewHolder(it, 2) }
        val page = holder.itemView
        assertEquals("扫一扫连接", page.findViewById<TextView>(R.id.banner_subtitle).text)
        val hint = page.findViewById<View>(R.id.banner_lottie)
        assertEquals(View.VISIBLE, hint.visibility)
        page.findViewById<View>(R.id.banner_arrow).performClick()
        // The arrow tap writes "1" under sysHand. The empty default means an unset key would fail
        // this check.
        assertEquals("1", SpHelper.getString("sysHand", ""))
        assertEquals(View.GONE, hint.visibility)
        assertEquals(SecureConnectActivity::class.java.name, a.next())
        // a page bound again replaces its floating animations instead of adding four more
        fun running() = Class.forName("android.animation.AnimationHandler").getMethod("getAnimationCount").invoke(null) as Int
        val before = running()
        repeat(2) { d.bindViewHolder(holder, 2) }
        assertEquals(before, running())
    }

    /**
     * Each button's tap is followed at once by reading its start intent, so a button that starts
     * nothing fails on the !! in next().
     */
    @Test fun pageButtonsOpenTheirTools() {
        val a = home()
        mapOf(R.id.banner_wifi to WifiDetectActivity::class.java, R.id.banner_cooling to CoolingActivity::class.java,
            R.id.banner_splash to SplashActivity::class.java, R.id.banner_fragment_host to FragmentHostActivity::class.java)
            .forEach { (id, c) -> a.tap(id); assertEquals(c.name, a.next()) }
    }

    @Test fun tabsSwitchFragmentsAndListEntriesOpenScreens() {
        val a = home()
        // The list fragment does not exist until its tab is first selected.
        assertNull(a.listFragment)
        a.tap(R.id.ilbvdc_vwcixq)
        val list = a.listFragment!!
        assertTrue(list.isVisible && a.homeFragment!!.isHidden)
        assertEquals(a.getColor(R.color.accent), a.color(R.id.vmwzcd_xuelmiw))
        assertEquals(a.getColor(R.color.tab_unselected), a.color(R.id.ggeqtj))
        assertEquals(R.mipmap.tab_list_on, a.icon(R.id.jwsi_jfjqqyb))
        assertEquals(R.mipmap.tab_home_off, a.icon(R.id.piuct_sbnf))
        // tapping the selected tab does not restyle it
        a.v<TextView>(R.id.vmwzcd_xuelmiw).setTextColor(Color.RED)
        a.tap(R.id.ilbvdc_vwcixq)
        assertEquals(Color.RED, a.color(R.id.vmwzcd_xuelmiw))
        mapOf(R.id.entry_passwords to PasswordListActivity::class.java, R.id.entry_game to GameActivity::class.java,
            R.id.entry_feedback to FeedbackActivity::class.java, R.id.entry_speed_test to SpeedTestActivity::class.java,
            R.id.entry_summary to SummaryActivity::class.java)
            .forEach { (id, c) -> a.tap(id); assertEquals(c.name, a.next()) }
        // Switching back hides the same list instance and swaps the colours and icons of both
        // tabs.
        a.tap(R.id.lmims)
        assertTrue(a.homeFragment!!.isVisible && list.isHidden)
        assertEquals(a.getColor(R.color.accent), a.color(R.id.ggeqtj))
        assertEquals(R.mipmap.tab_home_on, a.icon(R.id.piuct_sbnf))
        assertEquals(R.mipmap.tab_list_off, a.icon(R.id.jwsi_jfjqqyb))
    }

    @Test fun backTwiceWithinTwoSecondsExits() {
        val a = home()
        // The first press only shows the prompt toast and does not finish the activity.
        a.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        a.lastBackPressTime -= 2100 // as if 2.1 s had passed
        a.onBackPressed()
        // Once the earlier press is shifted more than two seconds into the past, the second press
        // counts as a new first press: it shows another toast and does not finish.
        assertEquals(2, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        // This press falls within two seconds of the previous one, so the activity finishes.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test fun firstTimeStoredOnceAndRecreatedHomeRestartsFromLauncher() {
        // The stored value is checked as epoch seconds, so the bounds are taken in milliseconds
        // and divided by 1000.
        val before = System.currentTimeMillis() / 1000
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(Prefs.getLong("first_time") in before..System.currentTimeMillis() / 1000)
        Prefs.putLong("first_time", 5)
        // Overwriting the value with 5 and recreating leaves it at 5, so first_time is written
        // only when it is absent.
        c.recreate()
        assertEquals(5L, Prefs.getLong("first_time"))
        val i = shadowOf(c.get()).nextStartedActivity
        // Launcher is the import alias for the app's splash screen, which keeps it apart from
        // com.app.main.activity.SplashActivity brought in by the wildcard import. The recreated
        // home restarts from it with NEW_TASK and CLEAR_TASK, which replaces the whole task.
        assertEquals(Launcher::class.java.name, i.component!!.className)
        assertEquals(FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK, i.flags)
    }
}
