/*
 * Both methods forward to TitleBarUtils: one fits a title bar view, the other passes the dark flag
 * to setDarkFont.
 */
package lib.common.util

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object ImmersiveUtil {
    fun applyLayout(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
    fun setFullScreen(activity: Activity, dark: Boolean) = TitleBarUtils.setDarkFont(activity, dark)
}
