/*
 * Returns the versionName of this app's own package, which can be null.
 */
package appkit.core.util

import com.mh.wifi.zxwfjl.App

object AppInfo {
    fun appVersion(): String? = App.context.packageManager.getPackageInfo(App.context.packageName, 0).versionName
}
