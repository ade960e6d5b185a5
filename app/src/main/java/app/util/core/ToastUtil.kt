/*
 * Shows a short toast through com.app.main.util.ToastUtil.
 */
package app.util.core

import com.app.main.util.ToastUtil as Toaster

object ToastUtil {
    fun showMessage(message: String) = Toaster.show(message)
}
