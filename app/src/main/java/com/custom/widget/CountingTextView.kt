/*
 * setRange creates and starts a ValueAnimator that rewrites the text on each frame. setDuration
 * changes that animator, so before the first setRange it has nothing to change, and setText
 * cancels it.
 */
package com.custom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale

/** A TextView that can count from one number to another (with the decimals of the first). */
class CountingTextView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    private var animator: ValueAnimator? = null

    /** Starts counting from [from] to [to]; [setDuration] sets how long it takes. */
    fun setRange(from: String, to: String) {
        animator?.cancel()
        // The decimals come from the text of from: "12.50" gives %.2f, while "12" has no dot and
        // gives %.0f; from and to must parse as floats, or toFloat throws.
        val pattern = "%.${from.substringAfter('.', "").length}f"
        animator = ValueAnimator.ofFloat(from.toFloat(), to.toFloat()).apply {
            // Locale.US keeps the dot as the decimal separator whatever the device language.
            addUpdateListener { text = String.format(Locale.US, pattern, it.animatedValue as Float) }
            start()
        }
    }

    fun setDuration(ms: Long) {
        animator?.duration = ms
    }

    /** Stops any counting and shows [text]. */
    fun setText(text: String?) {
        animator?.cancel()
        super.setText(text)
    }
}
