// Stand-in for the ad SDK's rewarded-ad gate: the gate runs its callback at once.
package app.dialog.common

import android.app.Activity

object AdHelper {
    fun action() = "reward"
    fun show(activity: Activity, action: String, type: Int, cb: () -> Unit) = cb()
}
