/*
 * Lets callers pass an Action object, whose run method becomes the throttled click action.
 */
package app.util.core

import android.view.View
import com.app.main.util.ItemHelper as Clicks

object ItemHelper {
    fun setOnClick(view: View, action: Action) = Clicks.bindClick(view, action::run)

    interface Action {
        fun run()
    }
}
