/*
 * Turns a saved RecordItem into a SpeedResult with an added speed word and opens ResultActivity
 * with it under the key netspeetbean.
 */
package com.app.main.ui

import android.app.Activity
import android.content.Intent
import com.app.main.speedtest.ResultActivity
import core.data.common.bean.SpeedResult
import core.data.record.model.RecordItem

/** Opens the detail screen of a saved speed test. */
object DetailNavigator {
    fun open(activity: Activity, item: RecordItem) {
        val bean = SpeedResult(item.name, item.latency, item.speed, item.total, level(item.speed), item.time)
        activity.startActivity(Intent(activity, ResultActivity::class.java).putExtra("netspeetbean", bean))
    }

    /** A word for the shown speed figure; empty when there is none. */
    private fun level(speed: String?): String {
        // A null or non-numeric speed gives an empty word; otherwise 10 and above is 快, 1 up to 10
        // is 中等, and below 1 is 慢, so "2.5" gives 中等.
        val v = speed?.toDoubleOrNull() ?: return ""
        return when {
            v >= 10 -> "快"
            v >= 1 -> "中等"
            else -> "慢"
        }
    }
}
