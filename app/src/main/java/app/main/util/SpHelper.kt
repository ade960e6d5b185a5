/*
 * Reads and writes the shared core Prefs store; getBoolean gives false when the key is unset.
 */
package app.main.util

import core.util.common.Prefs

object SpHelper {
    fun put(key: String, value: Any) = Prefs.put(key, value)
    fun getBoolean(key: String): Boolean = Prefs.sp.getBoolean(key, false)
    /** The stored string, null when unset. */
    fun getString(key: String): String? = Prefs.sp.getString(key, null)
}
