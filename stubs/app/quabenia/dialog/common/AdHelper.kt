// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package quabenia.dialog.common

import android.app.Activity
import android.widget.FrameLayout

object AdHelper {
    fun show(activity: Activity, cb: () -> Unit) = cb()
    fun showStart(activity: Activity, container: FrameLayout) {}
    fun showFinish(activity: Activity, cb: () -> Unit) = cb()
}
