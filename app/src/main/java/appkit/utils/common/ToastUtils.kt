/*
 * Shows a short toast through com.app.main.util.ToastUtil.
 */
package appkit.utils.common

import com.app.main.util.ToastUtil

object ToastUtils {
    fun show(message: String) = ToastUtil.show(message)
}
