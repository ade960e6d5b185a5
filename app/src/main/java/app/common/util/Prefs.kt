/*
 * Both calls go to the core Prefs store, the same one the other preference helpers use.
 */
package app.common.util

import core.util.common.Prefs as Store

/** Long values in the shared prefs file; 0 when unset. */
object Prefs {
    fun getLong(key: String): Long = Store.sp.getLong(key, 0L)
    fun putLong(key: String, value: Long) = Store.put(key, value)
}
