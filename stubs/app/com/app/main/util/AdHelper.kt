// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package com.app.main.util

import android.app.Activity
import android.widget.FrameLayout

object AdHelper {
    fun confirmSave(activity: Activity, cb: () -> Unit) = cb()
    fun confirmType(activity: Activity, cb: () -> Unit) = cb()
    fun showBanner(activity: Activity, container: FrameLayout) {}
}
