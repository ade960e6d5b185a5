package app.util.core

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object AdHelper {
    fun showBanner(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
    fun setEnabled(activity: Activity, dark: Boolean) = TitleBarUtils.setDarkFont(activity, dark)
}
