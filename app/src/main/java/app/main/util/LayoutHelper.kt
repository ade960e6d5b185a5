/*
 * Hands the view to TitleBarUtils.fitTitleBar, which pads it below the status bar.
 */
package app.main.util

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object LayoutHelper {
    fun setup(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
