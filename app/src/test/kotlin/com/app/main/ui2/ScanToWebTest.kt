/*
 * Checks how the scan screen hands off its result and the page screen it opens. scan lets
 * SecureConnectActivity start its scan request, then answers it; page opens WeChatPayActivity with
 * a result extra. Plain text shows in a text view. A URL loads in the web view, gets the saved
 * token, and has its pay and app links handled.
 */
package com.app.main.ui2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.google.zxing.client.android.Intents
import com.mh.wifi.zxwfjl.App
import com.mh.wifi.zxwfjl.R
import core.util.common.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScanToWebTest {
    @After fun stop() = stopKoin()

    private fun scan(code: Int, text: String?): Activity {
        val a = Robolectric.buildActivity(SecureConnectActivity::class.java).setup().get()
        val request = shadowOf(a).nextStartedActivity
        // A null text sends no data intent, as a canceled scan would.
        shadowOf(a).receiveResult(request, code, text?.let { Intent().putExtra(Intents.Scan.RESULT, it) })
        return a
    }
    private fun page(result: String) = Robolectric.buildActivity(
        WeChatPayActivity::class.java, Intent(App.context, WeChatPayActivity::class.java).putExtra("result", result)).setup()

    @Test fun scanHandsTextToPageOrJustCloses() {
        var a = scan(Activity.RESULT_OK, "hello")
        val next = shadowOf(a).nextStartedActivity
        assertEquals(WeChatPayActivity::class.java.name, next.component!!.className)
        assertEquals("hello", next.getStringExtra("result"))
        assertTrue(a.isFinishing)
        a = scan(Activity.RESULT_CANCELED, null)
        assertNull(shadowOf(a).nextStartedActivity)
        // Either way the scan screen finishes; only RESULT_OK with text starts the page.
        assertTrue(a.isFinishing)
    }

    @Test fun textResultShowsInTextViewAndBackCloses() {
        val a = page("WIFI:S:Home;;").get()
        assertEquals("WIFI:S:Home;;", a.findViewById<TextView>(R.id.pgyte_morqcx).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.wqhd_pucmzez).visibility)
        a.findViewById<View>(R.id.lrcmcv).performClick()
        assertTrue(a.isFinishing)
    }

    @Test fun urlResultLoadsPageWritesTokenOnceAndHandlesPayLinks() {
        Prefs.put("token", "tk1")
        val url = "https://shop.example.com/pay"
        val c = page(url)
        val a = c.get()
        val wv = a.findViewById<WebView>(R.id.wqhd_pucmzez)
        val web = shadowOf(wv)
        assertEquals(View.VISIBLE, wv.visibility)
        assertEquals(url, web.lastLoadedUrl)
        // A page on another host finishes without the token being written or a reload.
        web.webViewClient.onPageFinished(wv, "https://other.example.org/")
        assertEquals(0, web.reloadInvocations)
        // Two finishes on pages under the loaded URL write the token from Prefs and reload only
        // once between them.
        repeat(2) { web.webViewClient.onPageFinished(wv, "$url?step=$it") }
        assertEquals("window.localStorage.setItem('token','tk1');", web.lastEvaluatedJavascript)
        assertEquals(1, web.reloadInvocations)

        val pay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?redirect_url=https%3A%2F%2Fshop.example.com%2Fdone"
        // The pay link is taken over: the screen loads it itself with a Referer header, and a
        // later resume loads the percent-decoded redirect_url value.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(wv, pay))
        assertEquals(pay, web.lastLoadedUrl)
        assertTrue(web.lastAdditionalHttpHeaders.containsKey("Referer"))
        c.pause().resume()
        assertEquals("https://shop.example.com/done", web.lastLoadedUrl)

        val wx = "weixin://wap/pay?prepayid=1"
        web.webViewClient.shouldOverrideUrlLoading(wv, wx)
        val view = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to wx, view.action to view.dataString)
        // With activity checks on, no installed activity handles the app scheme, so the second
        // attempt shows the asserted toast instead.
        shadowOf(a.application).checkActivities(true)
        web.webViewClient.shouldOverrideUrlLoading(wv, wx)
        assertEquals("检测到您还未安装微信", ShadowToast.getTextOfLatestToast())

        // goMain ends the screen with RESULT_OK.
        a.goMain()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        assertTrue(a.isFinishing)
    }
}
