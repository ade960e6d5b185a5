/*
 * Returns the ANDROID_ID secure setting, or null when the platform has none.
 */
package appkit.core.util

import android.provider.Settings
import com.mh.wifi.zxwfjl.App

object DeviceUtil {
    fun deviceId(): String? = Settings.Secure.getString(App.context.contentResolver, Settings.Secure.ANDROID_ID)
}
