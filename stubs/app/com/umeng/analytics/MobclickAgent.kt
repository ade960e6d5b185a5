// Stand-in for Umeng analytics (com.umeng.analytics, not on Maven Central): events are dropped.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic fun onEvent(context: Context, event: String) {}
}
