package appkit.utils.common

import com.app.main.util.ExitDialog

object ToastUtils {
    fun show(message: String) = ExitDialog.show(message)
}
