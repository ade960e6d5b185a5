/*
 * Covers the feedback form: type radios, the 200-character counter, phone and content checks,
 * submission to a stub HTTP server on port 8765, and the contact dialog. It also checks two things
 * outside the screen: Koin module resolution and ApiResponse.apiData. submit() fills the content
 * and an 11-digit phone, taps submit and waits until the activity finishes, because both success
 * and failure close the screen. Only tests that need the server start it, and stop() shuts it down
 * along with Koin.
 */
package com.app.main.feedback

import android.content.ClipboardManager
import android.content.Context
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.di.modules.modules
import app.feedback.repository.MainDataSourceHolder
import app.wifi.ui.ApiException
import com.app.api.ApiResponse
import com.data.model.FeedbackRequest
import com.google.gson.Gson
import com.mh.wifi.zxwfjl.R
import com.sun.net.httpserver.HttpServer
import com.viwejaiwk.mdoekladad.FeedbackHolderViewModel
import com.app.main.speedtest.waitFor
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    /**
     * Nullable because most tests need no server, and one test stops it part-way through and
     * clears it.
     */
    private var server: HttpServer? = null

    @After fun stop() {
        server?.stop(0)
        stopKoin()
    }

    private fun screen() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    private fun FeedbackActivity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun FeedbackActivity.tap(id: Int) = findViewById<View>(id).performClick()
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun FeedbackActivity.submit(content: String) {
        type(R.id.azxywn_ifrt, content)
        type(R.id.fzyzh_trkkloj, "13800138000")
        tap(R.id.gejbdpg_pezstl)
        waitFor { isFinishing }
    }

    @Test fun typeRadiosSetTypeAndColourTheChecked() {
        val a = screen()
        val radios = listOf(R.id.tfgv_stpt, R.id.lyqeg_qmrganm, R.id.ghjgr, R.id.pffp_gnonr)
        // Taps follow a mixed order, so each tap must also clear the colour of the radio checked
        // before it. The four radios map to types 3, 2, 99 and 1.
        for ((id, type) in listOf(R.id.ghjgr to 3, R.id.lyqeg_qmrganm to 2, R.id.pffp_gnonr to 99, R.id.tfgv_stpt to 1)) {
            a.tap(id)
            assertEquals(type, a.feedbackType)
            for (r in radios) assertEquals(a.getColor(if (r == id) R.color.radio_checked else R.color.radio_unchecked),
                a.findViewById<TextView>(r).currentTextColor)
        }
    }

    @Test fun counterShowsLengthAndWarnsAt200() {
        val a = screen()
        a.type(R.id.azxywn_ifrt, "a".repeat(199))
        assertEquals("199/200", a.findViewById<TextView>(R.id.efdhanf_mhkni).text.toString())
        assertNull(toast())
        // 199 characters leave no toast. Reaching 200 shows the limit toast, and the counter reads
        // 200/200.
        a.type(R.id.azxywn_ifrt, "a".repeat(200))
        assertEquals("200/200", a.findViewById<TextView>(R.id.efdhanf_mhkni).text.toString())
        assertEquals("已达到最大输入限制", toast())
    }

    @Test fun submitNeedsElevenCharPhoneThenContent() {
        val a = screen()
        a.type(R.id.azxywn_ifrt, "内容")
        // Ten and twelve digits are both rejected. The phone is checked before the content,
        // because the content is valid at this point.
        for (phone in listOf("1380013800", "138001380000")) {
            a.type(R.id.fzyzh_trkkloj, phone)
            a.tap(R.id.gejbdpg_pezstl)
            assertEquals("请输入正确的手机号码", toast())
        }
        // Content made only of spaces and a newline counts as empty once a valid phone is entered,
        // and the screen stays open.
        a.type(R.id.azxywn_ifrt, " \n ")
        a.type(R.id.fzyzh_trkkloj, "13800138000")
        a.tap(R.id.gejbdpg_pezstl)
        assertEquals("反馈内容或者联系人不能为空", toast())
        assertFalse(a.isFinishing)
    }

    @Test fun submitStoresFeedbackOnServerThenThanksAndCloses() {
        server = StubServer.start(8765)
        val a = screen()
        // ANDROID_ID is set after the screen is built and still appears in the request, so it is
        // read at submit time.
        Settings.Secure.putString(a.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        a.tap(R.id.pffp_gnonr)
        a.submit("  网速太慢 ")
        assertEquals("提交成功，感谢您的反馈", toast())
        val sent = FeedbackRequest().apply {
            setAppSource("zxwfjl"); setAppVersion("1.0"); setDeviceId("dev-1")
            setContent("网速太慢"); setContactInformation("13800138000"); setFeedbackType(99)
        }
        // The expected request is serialized with Gson the same way and compared with the last
        // body the stub received. Trimmed content, type 99 and the device id must all match.
        assertEquals(Gson().toJson(sent), StubServer.FEEDBACKS.last())
    }

    @Test fun serverRefusalOrNoServerShowsErrorAndCloses() {
        server = StubServer.start(8765)
        // U+3000 survives the screen's trim (only chars <= ' ') but the server counts it as blank.
        screen().submit("\u3000")
        // The error toast is the prefix followed directly by the server's own message.
        assertEquals("Failed to get feedbackcontent and contactInformation are required", toast())
        server!!.stop(0); server = null
        screen().submit("内容")
        // With the server gone, the toast reports a connection failure that ends with the port.
        // The toast text is passed as the assertion message.
        assertTrue(toast(), toast().startsWith("Failed to connect") && toast().endsWith(":8765"))
    }

    @Test fun contactDialogCopiesNumberAndCloses() {
        val a = screen()
        // Two rounds show that the dialog can be reopened and works again after being closed.
        repeat(2) {
            a.tap(R.id.ulrkvw)
            val d = ShadowDialog.getLatestDialog()
            assertTrue(d.isShowing)
            d.findViewById<View>(R.id.qdnlrnlr_hubeo).performClick()
            val clip = (a.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
            assertEquals("123456789", clip.getItemAt(0).text.toString())
            assertEquals("复制成功", toast())
            d.findViewById<View>(R.id.gnugv).performClick()
            assertFalse(d.isShowing)
        }
    }

    @Test fun everyKoinDefinitionResolves() {
        val koin = KoinContextHandler.get()
        val defs = modules.flatMap { it.rootScope.definitions }
        assertTrue(defs.map { it.primaryType }.containsAll(listOf(FeedbackHolderViewModel::class, MainDataSourceHolder::class)))
        // Every definition across all modules must resolve to an instance of its primary type,
        // with its qualifier and no parameters. The check above first makes sure the two
        // view-model and data-source types are declared.
        for (d in defs) assertTrue(d.primaryType.isInstance(koin.get<Any>(d.primaryType, d.qualifier, null)))
    }

    @Test fun apiDataGivesDataNullOrThrows() {
        assertEquals("d", ApiResponse(200, "ok", "d").apiData())
        assertNull(ApiResponse<String>(200, "ok", null).apiData())
        // Code 200 returns the data, even when it is null. Any other code throws an ApiException
        // that carries the response code and message.
        val e = assertThrows(ApiException::class.java) { ApiResponse(500, "bad", "d").apiData() }
        assertEquals(500 to "bad", e.code to e.message)
    }
}
