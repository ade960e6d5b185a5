/*
 * Forwards to com.app.main.util.ItemHelper.bindClick, which ignores taps within 500 ms.
 */
package appkit.utils.common

import android.view.View
import com.app.main.util.ItemHelper

object ClickUtils {
    fun setOnClick(view: View, action: () -> Unit) = ItemHelper.bindClick(view, action)
}
