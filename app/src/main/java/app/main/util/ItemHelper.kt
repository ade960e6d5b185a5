/*
 * Passes clicks to com.app.main.util.ItemHelper, which drops repeat taps within 500 ms.
 */
package app.main.util

import android.view.View
import com.app.main.util.ItemHelper as Clicks

object ItemHelper {
    fun bindClick(view: View, action: () -> Unit) = Clicks.bindClick(view, action)
}
