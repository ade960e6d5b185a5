/*
 * Fills RecordStore through save and checks the record list, the detail screen it opens and the
 * summary screen. The list test starts empty, adds two records, and needs a pause and resume to
 * show them, newest first. The summary test saves before creating its screen and follows both of
 * its buttons.
 */
package com.app.main.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.main.speedtest.ResultActivity
import com.mh.wifi.zxwfjl.R
import core.data.common.bean.SpeedResult
import core.data.record.model.RecordItem
import core.data.record.model.RecordStore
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
import java.util.concurrent.TimeUnit.MILLISECONDS

@RunWith(RobolectricTestRunner::class)
class RecordListActivityTest {
    @After fun stop() = stopKoin()

    /**
     * Only name and speed vary; latency, total and time are the same for every record, so the
     * detail check can name them in advance.
     */
    private fun save(n: String, s: String) = RecordStore.save(RecordItem().apply {
        name = n; speed = s; latency = "12"; total = "4096"; time = "2024-01-02 03:04"
    })

    @Test fun listShowsRecordsAndOpensOne() {
        val c = Robolectric.buildActivity(RecordListActivity::class.java).setup()
        val a = c.get()
        val list = a.findViewById<RecyclerView>(R.id.nhzv_qzqfv)
        val empty = a.findViewById<View>(R.id.lvci)
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(list.visibility, empty.visibility))
        save("Home", "3.50")
        save("Cafe", "0.80")
        // The list picks up the new records only on resume; idling the main looper then runs any
        // work the reload posted before the rows are read.
        c.pause().resume()
        ShadowLooper.idleMainLooper(100, MILLISECONDS)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(list.visibility, empty.visibility))
        val rows = (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Cafe, saved last, comes first, so rows[1] is Home.
        assertEquals(listOf("Cafe", "Home"), rows.map { it.findViewById<TextView>(R.id.record_name).text.toString() })
        rows[1].performClick()
        // The intent started by the click is fed to a new ResultActivity, which must show that
        // record's fields in the six views.
        val detail = Robolectric.buildActivity(ResultActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val ids = listOf(R.id.jeqi_dfeklvb, R.id.xmukbi_hnpoq, R.id.ttytk, R.id.hrievkp, R.id.muiimxp_jyujeil, R.id.awjc_fmes)
        assertEquals(listOf("Home", "12", "3.50", "4096", "中等", "2024-01-02 03:04"),
            ids.map { detail.findViewById<TextView>(it).text.toString() })
    }

    @Test fun summaryCountsAndOpensListAndNewDetail() {
        save("Home", "3.50")
        save("Cafe", "0.80")
        val a = Robolectric.buildActivity(SummaryActivity::class.java).setup().get()
        assertEquals("2", a.findViewById<TextView>(R.id.efdhanf_mhkni).text)
        a.findViewById<View>(R.id.yxsx_ukge).performClick()
        assertEquals(RecordListActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.oyvwula).performClick()
        // nextStartedActivity removes each intent it returns, so this one belongs to the second
        // click, not the list button.
        val i = shadowOf(a).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, i.component!!.className)
        val b = i.getSerializableExtra("netspeetbean") as SpeedResult
        assertTrue(listOf(b.title, b.delay, b.jitter, b.download, b.level, b.date).all { it.isNullOrEmpty() })
    }
}
