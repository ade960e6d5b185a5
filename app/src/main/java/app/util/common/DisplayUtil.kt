/*
 * Adding 0.5 before truncating rounds to the nearest pixel: 9 dp at density 2.75 is 24.75, which
 * gives 25.
 */
package app.util.common

import com.mh.wifi.zxwfjl.App

object DisplayUtil {
    /** [dp] in pixels on this screen. */
    fun dp(dp: Float): Int = (dp * App.context.resources.displayMetrics.density + 0.5f).toInt()
}
