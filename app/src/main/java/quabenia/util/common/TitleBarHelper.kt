package quabenia.util.common

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object TitleBarHelper {
    fun fitTitleBar(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
