/*
 * Hooks a title bar's back view to a callback through the shared click binder; it throws if the
 * bar lacks that view.
 */
package common.util.helper

import android.view.View
import com.app.main.util.ItemHelper as Clicks
import com.mh.wifi.zxwfjl.R

object ItemHelper {
    /** The bar's back view (id lrcmcv) calls [callback]'s onBack. */
    fun bind(titleBar: View, callback: Callback) =
        Clicks.bindClick(titleBar.findViewById<View>(R.id.lrcmcv)!!, callback::onBack)

    interface Callback {
        fun onBack()
    }
}
