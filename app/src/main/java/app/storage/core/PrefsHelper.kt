/*
 * Puts and reads int and string values through the shared core Prefs store; getInt cannot tell an
 * unset key from a stored 0.
 */
package app.storage.core

import core.util.common.Prefs

object PrefsHelper {
    fun putInt(key: String, value: Int) = Prefs.put(key, value)
    /** 0 when unset. */
    fun getInt(key: String): Int = Prefs.sp.getInt(key, 0)
    fun putString(key: String, value: String) = Prefs.put(key, value)
    /** The stored string, null when unset. */
    fun getString(key: String): String? = Prefs.sp.getString(key, null)
}
