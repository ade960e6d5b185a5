/*
 * Stores a Boolean under a key through the shared preferences helper.
 */
package common.util.helper

import core.util.common.Prefs

object SpUtils {
    fun putBoolean(key: String, value: Boolean) = Prefs.put(key, value)
}
