/*
 * put and get over the shared core Prefs store, and get reads strings only.
 */
package com.app.main.util

import core.util.common.Prefs

object SpHelper {
    fun put(key: String, value: Any) = Prefs.put(key, value)
    /** The stored string, null when unset. */
    fun get(key: String): String? = Prefs.sp.getString(key, null)
}
