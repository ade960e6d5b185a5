/*
 * instance() returns the object itself, and getString falls back to def when the key is unset.
 */
package app.util.common

import core.util.common.Prefs

/** Prefs access for the home banner's hint flags. */
object SpHelper {
    fun instance() = this
    fun getString(key: String, def: String): String = Prefs.sp.getString(key, def) ?: def
    fun put(key: String, value: Any) = Prefs.put(key, value)
}
