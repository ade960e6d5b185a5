package app.util.core

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object TitleBarHelper {
    fun fitTitleBar(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
    fun setDarkFont(activity: Activity, dark: Boolean) = TitleBarUtils.setDarkFont(activity, dark)
}
