// show/confirm stand in for the ad SDK's banner/gate (container stays empty, the gate runs its callback at once).
package app.common.core

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.app.main.util.ItemHelper

object DeleteConfirmDialog {
    /**
     * Goes through ItemHelper.bindClick, so a second tap within 500 ms of the last handled one is
     * ignored.
     */
    fun setClickListener(view: View, action: () -> Unit) = ItemHelper.bindClick(view, action)

    fun show(activity: Activity, frame: FrameLayout, type: Int) {}

    fun confirm(activity: Activity, callback: () -> Unit) = callback()
}
