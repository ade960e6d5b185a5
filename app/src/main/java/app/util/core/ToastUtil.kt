package app.util.core

import com.app.main.util.ExitDialog

object ToastUtil {
    fun showMessage(message: String) = ExitDialog.show(message)
}
