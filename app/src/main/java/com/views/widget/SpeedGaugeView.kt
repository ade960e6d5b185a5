/*
 * Draws a grey 270-degree track from 135 degrees, then a blue arc over it whose sweep is the share
 * current/max of that track. setValue animates current over 300 ms and redraws on every frame, and
 * subclasses may change max.
 */
package com.views.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A speed gauge: an arc whose length follows the value, up to [max]. */
open class SpeedGaugeView(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    open val max = 100f
    var current = 0f
        private set
    private var animator: ValueAnimator? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 24f
    }

    /** Moves the needle from [from] to [to]. */
    fun setValue(from: Float, to: Float) {
        // Cancelling first keeps an older animation from writing current while the new one runs.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 300
            addUpdateListener {
                current = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val rect = RectF(12f, 12f, width - 12f, height - 12f)
        paint.color = Color.LTGRAY
        canvas.drawArc(rect, 135f, 270f, false, paint)
        paint.color = Color.rgb(30, 136, 229)
        // Example: current 25 with max 100 sweeps 67.5 degrees; values below 0 or above max clamp
        // to an empty or a full arc.
        canvas.drawArc(rect, 135f, 270f * (current / max).coerceIn(0f, 1f), false, paint)
    }
}
