/*
 * Two lookups for the speed page: the name from WifiUtils and a check that the active network is
 * connected.
 */
package quabenia.util.common

import android.content.Context
import android.net.ConnectivityManager
import appkit.utils.common.WifiUtils
import com.mh.wifi.zxwfjl.App

object NetworkUtils {
    /** The speed screen's title: the WiFi name. */
    fun getTitle(): String = WifiUtils.getWifiName()

    /**
     * No active network counts as unavailable.
     */
    fun isNetworkAvailable(): Boolean =
        (App.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
