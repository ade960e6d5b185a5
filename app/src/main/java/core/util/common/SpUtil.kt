/*
 * Reads Longs from the shared preferences file and writes values to it through Prefs.
 */
package core.util.common

object SpUtil {
    fun getInstance() = this
    /** 0 when unset. */
    fun getLong(key: String): Long = Prefs.sp.getLong(key, 0L)
    fun put(key: String, value: Any) = Prefs.put(key, value)
}
