/*
 * Until setOnAccept is called, the dialog has only the cancel button.
 */
package app.dustbin.core.paper

import android.app.AlertDialog
import android.content.Context

/** Asks before emptying the dustbin; only accepting runs the setOnAccept action. */
class ClearConfirmDialog(ctx: Context) : AlertDialog(ctx) {
    init {
        setMessage("确定清空垃圾桶里的纸团吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    /**
     * Calling this again replaces the earlier action on the same positive button.
     */
    fun setOnAccept(action: Action) = setButton(BUTTON_POSITIVE, "清空") { _, _ -> action.run() }

    interface Action {
        fun run()
    }
}
