/*
 * Fits a title bar to the activity through TitleBarUtils; observe takes an activity and does
 * nothing.
 */
package core.view.util

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object PageHelper {
    fun attachTo(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)

    /** Page analytics: stand-in that records nothing. */
    fun observe(activity: Activity) {}
}
