// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package core.ui.dialog

import android.app.Activity
import android.widget.FrameLayout

object AdHelper {
    fun bind(activity: Activity, container: FrameLayout) {}
    fun show(activity: Activity, cb: () -> Unit) = cb()
}
