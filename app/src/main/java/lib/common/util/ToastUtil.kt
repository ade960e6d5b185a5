/*
 * Forwards a message to the shared toast helper.
 */
package lib.common.util

import com.app.main.util.ToastUtil as Toaster

object ToastUtil {
    fun toast(message: String) = Toaster.show(message)
}
