package core.net.common

import java.util.Locale

/** Number formatting for the speed screens. */
object FormatUtil {
    class SizeEntry(val value: Double)

    /** A size or rate in KB, in the largest unit (KB, MB, GB) that keeps the value at least 1. */
    fun formartkbSize(kb: Long): SizeEntry {
        var value = kb.toDouble()
        var unit = 0
        while (value >= 1024 && unit < 2) {
            value /= 1024
            unit++
        }
        return SizeEntry(value)
    }

    fun formatDouble(d: Double): String = String.format(Locale.US, "%.2f", d)
}
