// Stand-in for the ad SDK's banner container and rewarded-ad gate: a container stays empty, a gate runs its callback at once.
package appkit.dialog.helper

import android.app.Activity
import android.view.ViewGroup

object AdHelper {
    fun show(activity: Activity, cb: () -> Unit) = cb()
    fun bindContainer(activity: Activity, container: ViewGroup) {}
}
