/*
 * Boolean and int values in the shared core Prefs store; getInt returns the caller's def for a
 * missing key.
 */
package app.util.core

import core.util.common.Prefs

object PrefsHelper {
    fun putBoolean(key: String, value: Boolean) = Prefs.put(key, value)
    fun getInt(key: String, def: Int): Int = Prefs.sp.getInt(key, def)
    fun putInt(key: String, value: Int) = Prefs.put(key, value)
}
