/*
 * setCreditValue passes the gauge's current value and the new one to SpeedGaugeView.setValue;
 * 10240 is 10 × 1024 KB/s.
 */
package com.custom.widget

import android.content.Context
import android.util.AttributeSet
import com.views.widget.SpeedGaugeView

/** A gauge of a speed in KB/s, full at 10 MB/s. */
class CreditView(context: Context, attrs: AttributeSet? = null) : SpeedGaugeView(context, attrs) {
    override val max = 10240f

    fun setCreditValue(value: Int) = setValue(current, value.toFloat())
}
