/*
 * True only for a zero-length string, so whitespace counts as text.
 */
package appkit.core.util

object TextUtil {
    fun isEmptyText(text: String): Boolean = text.isEmpty()
}
