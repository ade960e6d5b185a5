/*
 * Starts an activity for a result with an Intent whose extras putPairs fills from key–value pairs.
 */
package launcher.core.intent.internal

import android.app.Activity
import android.content.Intent
import java.io.Serializable

object ActivityHelper {
    fun startForResult(activity: Activity, cls: Class<*>, code: Int, vararg pairs: Pair<String, Any?>) =
        activity.startActivityForResult(Intent(activity, cls).putPairs(pairs), code)
}

/** Puts each pair as an extra of its own type. */
fun Intent.putPairs(pairs: Array<out Pair<String, Any?>>) = apply {
    // Types without their own branch, such as Float, go in as Serializable. A null goes in as a
    // null extra, and a non-Serializable value throws ClassCastException.
    for ((key, value) in pairs) when (value) {
        is Int -> putExtra(key, value)
        is Long -> putExtra(key, value)
        is Boolean -> putExtra(key, value)
        is String -> putExtra(key, value)
        else -> putExtra(key, value as Serializable?)
    }
}
