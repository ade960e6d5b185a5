/*
 * Wraps the single private "zxwfjl" preferences file. put picks the typed setter by the value's
 * runtime type and applies the change asynchronously, and get returns any stored value as text.
 */
package core.util.common

import android.content.Context
import android.content.SharedPreferences
import com.mh.wifi.zxwfjl.App

/** The app's one preferences file; every prefs helper reads and writes through it. */
object Prefs {
    val sp: SharedPreferences get() = App.context.getSharedPreferences("zxwfjl", Context.MODE_PRIVATE)

    /** Stores Int, Long, Boolean and Float as such, anything else as its text. */
    fun put(key: String, value: Any) {
        val editor = sp.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** The stored value as text (a Long as its digits), "0" when unset. */
    fun get(key: String): String = sp.all[key]?.toString() ?: "0"
}
