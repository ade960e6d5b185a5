/*
 * A single-button notice, and the button only closes it.
 */
package app.dustbin.core.paper

import android.app.AlertDialog
import android.content.Context

/** Tells that the dustbin was emptied. */
class ClearedDialog(ctx: Context) : AlertDialog(ctx) {
    init {
        setMessage("纸团已清空")
        setButton(BUTTON_POSITIVE, "知道了") { _, _ -> }
    }
}
