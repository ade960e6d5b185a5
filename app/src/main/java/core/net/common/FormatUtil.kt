/*
 * Converts speed-test rates from KB/s to MB/s and renders doubles with exactly two decimals.
 */
package core.net.common

import java.util.Locale

/** Number formatting for the speed screens. */
object FormatUtil {
    class SizeEntry(val value: Double)

    /** A rate in KB/s as MB/s, the unit the speed screens show. */
    fun formartkbSize(kb: Long): SizeEntry = SizeEntry(kb / 1024.0)

    /**
     * Locale.US keeps a dot as the decimal mark, so the text parses back with toFloat; e.g. 1.5
     * gives "1.50".
     */
    fun formatDouble(d: Double): String = String.format(Locale.US, "%.2f", d)
}
