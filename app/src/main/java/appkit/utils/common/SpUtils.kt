/*
 * Writes a value under the given key into the shared core Prefs store.
 */
package appkit.utils.common

import core.util.common.Prefs

object SpUtils {
    fun put(key: String, value: Any) = Prefs.put(key, value)
}
