/*
 * Goes from the splash screen into MainActivity with the intent the splash started. It checks the
 * lmims view, the banner's first page and its subtitle, then prints every visible text.
 */
package com.mh.wifi.zxwfjl

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.main.MainActivity
import com.mh.wifi.zxwfjl.ui.splash.SplashActivity
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app from its launcher and prints what the home screen shows (the README's start command). */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @After fun stop() = stopKoin()

    @Test fun launcherEndsOnHomeWithToolsBanner() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        assertTrue(splash.isFinishing)
        val home = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible().get()
        // Runs the work the home screen posted while it was built before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.findViewById<View>(R.id.lmims).isSelected)
        val banner = home.findViewById<Banner<*, *>>(R.id.banner)
        // In loop mode the Banner puts an extra page before the first real one, so real index 0 is
        // pager item 1.
        assertEquals(0, banner.currentItem - 1)
        assertEquals("WiFi信号较弱", home.findViewById<TextView>(R.id.banner_subtitle).text.toString())
        println("Home screen (${home.javaClass.name}) shows:")
        printTexts(home.window.decorView)
    }

    private fun printTexts(view: View) {
        // An invisible or gone view hides its whole subtree; other views are walked depth-first,
        // parents before children.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
