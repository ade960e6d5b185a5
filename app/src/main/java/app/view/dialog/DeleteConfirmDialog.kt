/*
 * The entry's name goes into the message, and without setOnConfirm the dialog has only the cancel
 * button.
 */
package app.view.dialog

import android.app.AlertDialog
import android.content.Context

/** Asks before deleting the entry [name]; only confirming runs the setOnConfirm action. */
class DeleteConfirmDialog(ctx: Context, name: String) : AlertDialog(ctx) {
    init {
        setMessage("确定删除“$name”吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnConfirm(action: () -> Unit) = setButton(BUTTON_POSITIVE, "删除") { _, _ -> action() }
}
