package appkit.core.util

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object StatusBarUtil {
    fun applyStatusBar(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
