// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package app.common.helper

import android.app.Activity
import android.widget.FrameLayout

object ActionGate {
    fun confirm(activity: Activity, cb: () -> Unit) = cb()
    fun showFrame(activity: Activity, container: FrameLayout) {}
}
