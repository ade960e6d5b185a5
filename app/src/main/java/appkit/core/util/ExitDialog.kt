package appkit.core.util

import com.app.main.util.ExitDialog as Toaster

object ExitDialog {
    fun showMessage(message: String) = Toaster.show(message)
}
