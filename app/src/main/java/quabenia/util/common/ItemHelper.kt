/*
 * Binds an OnClick's onClick to a view through the shared click binder.
 */
package quabenia.util.common

import android.view.View
import com.app.main.util.ItemHelper as Clicks

object ItemHelper {
    fun setOnClickListener(view: View, listener: OnClick) = Clicks.bindClick(view, listener::onClick)

    interface OnClick {
        fun onClick()
    }
}
