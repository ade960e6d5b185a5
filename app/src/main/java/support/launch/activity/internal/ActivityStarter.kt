/*
 * Starts an activity with an Intent whose extras putPairs fills from the pairs.
 */
package support.launch.activity.internal

import android.app.Activity
import android.content.Intent
import launcher.core.intent.internal.putPairs

object ActivityStarter {
    fun start(activity: Activity, cls: Class<*>, pairs: Array<Pair<String, Any?>>) =
        activity.startActivity(Intent(activity, cls).putPairs(pairs))
}
