/*
 * Reads a stored string by key, giving "" when it is missing or stored as null.
 */
package lib.common.util

import core.util.common.Prefs

/** Reads stored strings (e.g. the login token) for the web page; "" when unset. */
object PrefsUtil {
    fun instance() = this
    fun getValue(key: String): String = Prefs.sp.getString(key, "") ?: ""
}
