package appkit.core.util

object DeleteConfirmDialog {
    fun isEmptyText(text: String): Boolean = text.isEmpty()
}
