/*
 * Each bound view keeps its own last-tap time inside its listener.
 */
package com.app.main.util

import android.os.SystemClock
import android.view.View

/** Click listeners that ignore a second tap within [WINDOW] ms; the other click helpers call this one. */
object ItemHelper {
    private const val WINDOW = 500L

    fun bindClick(view: View, action: () -> Unit) {
        // last starts at -500 so the first tap always passes; with taps at 1000, 1300 and 1500 ms,
        // the one at 1300 is skipped.
        var last = -WINDOW
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - last >= WINDOW) {
                last = now
                action()
            }
        }
    }
}
