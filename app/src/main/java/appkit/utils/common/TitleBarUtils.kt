package appkit.utils.common

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** Status-bar fitting through ImmersionBar; the other title-bar helpers delegate here. */
object TitleBarUtils {
    /** Lays the page under a transparent status bar and pads [view] (the title bar or root) below it. */
    fun fitTitleBar(activity: Activity, view: View) = ImmersionBar.with(activity).titleBar(view).init()

    /** Dark status-bar text when [dark] is true, light otherwise. */
    fun setDarkFont(activity: Activity, dark: Boolean) = ImmersionBar.with(activity).statusBarDarkFont(dark).init()
}
