package common.util.helper

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object AdManager {
    fun showBanner(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
    fun setAdEnabled(activity: Activity, dark: Boolean) = TitleBarUtils.setDarkFont(activity, dark)
}
