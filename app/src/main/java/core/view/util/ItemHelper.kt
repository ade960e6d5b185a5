/*
 * Binds a ClickListener's onClick to a view through the shared click binder.
 */
package core.view.util

import android.view.View
import com.app.main.util.ItemHelper as Clicks

object ItemHelper {
    fun setClickListener(view: View, listener: ClickListener) = Clicks.bindClick(view, listener::onClick)

    interface ClickListener {
        fun onClick()
    }
}
