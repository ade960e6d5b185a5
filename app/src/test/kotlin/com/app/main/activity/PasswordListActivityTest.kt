/*
 * Checks the saved WiFi password list and its edit screen. Entries are stored as a Gson JSON array
 * under the password_list preference. store() builds every field from the id, so rows can be named
 * by id, and stored() reads the array back. The list opens the editor for a result with request
 * code 999, and edit() builds a real PasswordEditActivity from that recorded intent. tap() clicks
 * and then advances the main looper by one second, so posted and delayed UI work has run.
 */
package com.app.main.activity

import android.app.AlertDialog
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mh.wifi.zxwfjl.R
import com.model.bean.PasswordInfo
import core.util.common.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PasswordListActivityTest {
    @After fun stop() = stopKoin()

    private fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * store(5) writes one entry built from 5, "r5", "n5", "p5" and 5 % 4 = 1. The ids keep the
     * order in which they are passed.
     */
    private fun store(vararg ids: Int) = Prefs.put("password_list",
        Gson().toJson(ids.map { PasswordInfo(it, "r$it", "n$it", "p$it", it % 4) }))

    /**
     * Gson returns null here when nothing has been stored under the key.
     */
    private fun stored() = Gson().fromJson(Prefs.sp.getString("password_list", null), Array<PasswordInfo>::class.java)

    private fun list() = Robolectric.buildActivity(PasswordListActivity::class.java).setup().get()

    /**
     * Drains the looper so the adapter has laid out, then reads each child's remarks text. A child
     * without password_remarks is taken to be the empty-state TextView itself, so the empty
     * message comes back as the only row.
     */
    private fun rows(a: PasswordListActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = a.findViewById<RecyclerView>(R.id.yftyvz)
        return (0 until rv.childCount).map { (rv.getChildAt(it).findViewById<TextView>(R.id.password_remarks) ?: rv.getChildAt(it) as TextView).text.toString() }
    }

    /**
     * The row index is a RecyclerView child index, so rows() must have run first to lay the rows
     * out.
     */
    private fun button(a: PasswordListActivity, row: Int, id: Int): View =
        a.findViewById<RecyclerView>(R.id.yftyvz).getChildAt(row).findViewById(id)

    private fun edit(list: PasswordListActivity): PasswordEditActivity {
        val started = shadowOf(list).nextStartedActivityForResult
        // The intent for the editor, extras included, is the one the list started for result, so
        // the editor sees what the list sent.
        assertEquals(999, started.requestCode)
        return Robolectric.buildActivity(PasswordEditActivity::class.java, started.intent).setup().get()
    }

    private fun saveToast(e: PasswordEditActivity): String? {
        tap(e.findViewById(R.id.ltsx_mfnbqsu))
        return ShadowToast.getTextOfLatestToast()
    }

    @Test fun listShowsStoredEntriesOrEmptyView() {
        assertEquals(listOf("还没有保存的WiFi密码"), rows(list()))
        store(1, 2)
        assertEquals(listOf("r1", "r2"), rows(list()))
    }

    @Test fun addChecksFieldsInOrderSavesFirstEntryAndListReloads() {
        val list = list()
        tap(list.findViewById(R.id.wbwpqv_zzrjisw))
        val e = edit(list)
        // A new entry is signalled by password_id -1. The default of 0 keeps a missing extra from
        // passing.
        assertEquals(-1, e.intent.getIntExtra("password_id", 0))
        assertEquals("请输入备注", saveToast(e))
        e.findViewById<EditText>(R.id.zuuqx).setText("home")
        e.findViewById<EditText>(R.id.jmakiar).setText("net")
        assertEquals("请输入wifi密码", saveToast(e))
        e.findViewById<EditText>(R.id.endof_bzzb).setText("pw")
        assertEquals("请选择wifi地点", saveToast(e))
        // Validation runs in order (remarks, then password, then location), and each failed save
        // shows exactly one toast.
        assertEquals(3, ShadowToast.shownToastCount())
        tap(e.findViewById(R.id.bfey_uqbhvgp))
        assertTrue(e.findViewById<View>(R.id.bfey_uqbhvgp).isSelected)
        assertEquals("保存成功", saveToast(e))
        assertTrue(e.isFinishing)
        // The first entry saved into an empty list gets id 1. Choosing bfey_uqbhvgp stores type 2.
        assertEquals(listOf(1, 2), stored().map { listOf(it.id, it.type) }.single())
        // Delivering the result to the list, even with code 0 and no data, makes it reload from
        // preferences.
        shadowOf(list).receiveResult(e.intent, 0, null)
        assertEquals(listOf("home"), rows(list))
    }

    @Test fun newIdIsHighestPlusOneUpToThirtyEntries() {
        // The ids are stored as 3 then 1, so the new id is the highest plus one, which is 4. It is
        // not size + 1 (3) or last + 1 (2), and the entry is appended at the end.
        store(3, 1)
        val e = Robolectric.buildActivity(PasswordEditActivity::class.java).setup().get()
        listOf(R.id.zuuqx, R.id.jmakiar, R.id.endof_bzzb).forEach { e.findViewById<EditText>(it).setText("x") }
        tap(e.findViewById(R.id.qwxd_aptgb))
        saveToast(e)
        assertEquals(listOf(3, 1, 4), stored().map { it.id })
        // With 30 entries stored, the save only shows the limit toast and adds nothing.
        store(*(1..30).toList().toIntArray())
        assertEquals("最多添加30个", saveToast(e))
        assertEquals(30, stored().size)
    }

    @Test fun editOpensEntryFilledAndUpdatesItInPlace() {
        store(1, 2, 3)
        val list = list()
        rows(list)
        // Row 1 is the entry with id 2, so the editor opens filled with n2 and p2 and with the
        // selection for type 2 % 4 = 2.
        tap(button(list, 1, R.id.bnjn_ccpjtggf))
        val e = edit(list)
        assertEquals("n2", e.findViewById<EditText>(R.id.jmakiar).text.toString())
        assertEquals("p2", e.findViewById<EditText>(R.id.endof_bzzb).text.toString())
        assertTrue(e.findViewById<View>(R.id.bfey_uqbhvgp).isSelected && e.findViewById<View>(R.id.ttwqrtw_ohnjwv).isSelected)
        e.findViewById<EditText>(R.id.zuuqx).setText("new")
        assertEquals("保存成功", saveToast(e))
        // Saving replaces the entry where it stands and keeps its id and position.
        assertEquals(listOf("r1:1", "new:2", "r3:3"), stored().map { "${it.remarks}:${it.id}" })
    }

    @Test fun copyButtonsPutNameAndPasswordOnClipboard() {
        store(1, 2)
        val list = list()
        rows(list)
        val clip = list.getSystemService(ClipboardManager::class.java)
        for ((id, text) in listOf(R.id.dcck_uimka to "n2", R.id.wcvk_icif to "p2")) {
            tap(button(list, 1, id))
            assertEquals(text, clip.primaryClip!!.getItemAt(0).text)
            assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test fun deleteAsksNamingEntryConfirmRemovesCancelKeeps() {
        store(1, 2)
        val list = list()
        // Cancel runs first, so the confirm round still finds two entries. The prompt names the
        // entry by its name field, n2.
        for ((button, left) in listOf(AlertDialog.BUTTON_NEGATIVE to listOf("r1", "r2"), AlertDialog.BUTTON_POSITIVE to listOf("r1"))) {
            rows(list)
            tap(button(list, 1, R.id.cxrdarz_piiajs))
            val d = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(shadowOf(d).message.contains("n2"))
            tap(d.getButton(button))
            assertEquals(left, rows(list))
            assertEquals(left.size, stored().size)
        }
    }
}
