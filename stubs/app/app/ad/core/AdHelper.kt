// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package app.ad.core

import android.app.Activity
import android.widget.FrameLayout

object AdHelper {
    fun attachBanner(activity: Activity, container: FrameLayout) {}
    fun checkLimit(activity: Activity, cb: () -> Unit) = cb()
    fun confirm(activity: Activity, cb: () -> Unit) = cb()
}
