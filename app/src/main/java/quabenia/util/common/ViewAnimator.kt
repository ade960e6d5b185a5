package quabenia.util.common

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object ViewAnimator {
    fun attach(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
