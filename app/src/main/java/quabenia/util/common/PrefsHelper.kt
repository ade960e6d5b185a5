/*
 * Forwards a key and value to Prefs.put.
 */
package quabenia.util.common

import core.util.common.Prefs

object PrefsHelper {
    fun put(key: String, value: Any) = Prefs.put(key, value)
}
