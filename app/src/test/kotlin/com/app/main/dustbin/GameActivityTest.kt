/*
 * Tests the dustbin screen, where submitted notes appear as balls and as list rows. The
 * dustbinCount preference counts the notes thrown and drives the nine ball views. DustbinStore
 * keeps the note items shown in the list, with new ids continuing from dustbin_id. write() opens
 * the writing dialog from the ahunf button, and submit() types text and taps the submit button.
 * tap() advances the looper one second after each click so dialog and list updates settle.
 */
package com.app.main.dustbin

import android.app.AlertDialog
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.search.dustbin.DustbinItem
import app.search.dustbin.DustbinStore
import com.mh.wifi.zxwfjl.R
import core.util.common.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class GameActivityTest {
    @After fun stop() = stopKoin()

    private val ballIds = listOf(R.id.lxsj, R.id.hahvg, R.id.tfvfc, R.id.ujkj, R.id.djqmw_ipmyfny, R.id.xrbjo, R.id.orgz_uzgb, R.id.tisi, R.id.zbub_lfjnb)

    private fun game() = Robolectric.buildActivity(GameActivity::class.java).setup().get()

    private fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun shown(g: GameActivity, id: Int) = g.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * Counts the ball views that are visible, from 0 to 9.
     */
    private fun balls(g: GameActivity) = ballIds.count { shown(g, it) }

    private fun count() = Prefs.sp.getInt("dustbinCount", 0)

    private fun rows(g: GameActivity): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val rv = g.findViewById<RecyclerView>(R.id.wqqgn_gulncj)
        // Each list row is a plain TextView holding one note's text.
        return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }
    }

    private fun write(g: GameActivity, text: String? = null): Dialog {
        tap(g.findViewById(R.id.ahunf))
        // Passing no text leaves whatever the dialog already holds, which lets a test read a kept
        // draft.
        return ShadowDialog.getLatestDialog().apply { text?.let { findViewById<EditText>(R.id.vkqb).setText(it) } }
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.submit(text: String) = apply { findViewById<EditText>(R.id.vkqb).setText(text); tap(findViewById(R.id.vfykf)) }

    @Test fun writingDialogKeepsDraftIgnoresBlankAndSubmitThrowsBall() {
        val g = game()
        // htxkym shows while the bin is empty.
        assertTrue(shown(g, R.id.htxkym))
        assertEquals(0, balls(g))
        var d = write(g, "worry")
        // The counter shows length over limit: "worry" has 5 characters, giving 5/1000.
        assertEquals("5/1000", d.text(R.id.ljcabun_psmm))
        tap(d.findViewById(R.id.jayhb))
        assertFalse(d.isShowing)
        d = write(g)
        // Closing with jayhb keeps the draft, so reopening shows the same text and count.
        assertEquals("worry" to "5/1000", d.text(R.id.vkqb) to d.text(R.id.ljcabun_psmm))
        // Whitespace-only text is not submitted. The dialog stays open and nothing is counted.
        assertTrue(d.submit("  ").isShowing)
        assertEquals(0, count())
        // Surrounding spaces are trimmed before storing, so " worry " becomes the row "worry".
        assertFalse(d.submit(" worry ").isShowing)
        assertEquals(1, count())
        assertEquals(1, balls(g))
        assertEquals(listOf("worry"), rows(g))
        assertFalse(shown(g, R.id.htxkym))
        write(g).submit("next")
        // After a submit, the next dialog opens empty.
        assertEquals("" to 2, write(g).text(R.id.vkqb) to balls(g))
        assertEquals(listOf(1, 2), DustbinStore.getItems().map { it.id })
    }

    @Test fun ballsShownMatchCountUpToNine() {
        for (n in 0..10) {
            Prefs.put("dustbinCount", n)
            // Counts above nine still show only nine balls. For example, 10 gives minOf(10, 9) =
            // 9.
            assertEquals(minOf(n, 9), balls(game()))
        }
    }

    @Test fun emptyButtonDoesNothingAtZeroAndClearsAfterAsking() {
        val g = game()
        tap(g.findViewById(R.id.fjew))
        // With nothing in the bin, the empty button opens no dialog at all.
        assertNull(ShadowDialog.getLatestDialog())
        write(g).submit("a")
        tap(g.findViewById(R.id.fjew))
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE))
        assertEquals(0, count())
        assertEquals(0, DustbinStore.getItems().size)
        assertEquals(0, balls(g))
        assertTrue(shown(g, R.id.htxkym))
        // After confirming, a second alert reports that the bin has been cleared.
        assertEquals("纸团已清空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test fun countStopsAt1000NineItemsKeptAndBothSurviveReopening() {
        Prefs.put("dustbinCount", 999)
        Prefs.put("dustbin_id", 8)
        for (i in 1..8) DustbinStore.addItem(DustbinItem(i, "t$i"))
        val g = game()
        // Starting at 999 with dustbin_id 8, "nine" brings the count to 1000 and gets id 9. "ten"
        // is refused with the limit toast.
        write(g).submit("nine")
        write(g).submit("ten")
        assertEquals("最多支持丢入1000个纸团", ShadowToast.getTextOfLatestToast())
        assertEquals(1000, count())
        g.finish()
        val again = game()
        assertEquals((1..8).map { "t$it" } + "nine", rows(again))
        assertEquals(listOf(9), DustbinStore.getItems().drop(8).map { it.id })
        // After reopening, all nine items are still listed and the capped count still shows nine
        // balls.
        assertEquals(9, balls(again))
    }
}
