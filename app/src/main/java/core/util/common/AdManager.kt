package core.util.common

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object AdManager {
    fun loadAd(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
