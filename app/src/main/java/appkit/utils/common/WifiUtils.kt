/*
 * removeSurrounding strips the quotes only when both ends have one, so "Home" in quotes becomes
 * Home and an unquoted name stays as it is.
 */
package appkit.utils.common

import android.content.Context
import android.net.wifi.WifiManager
import com.mh.wifi.zxwfjl.App

object WifiUtils {
    /** The connected WiFi's SSID without its quotes; the other WiFi-name helpers call this one. */
    fun getWifiName(): String =
        (App.context.getSystemService(Context.WIFI_SERVICE) as WifiManager).connectionInfo.ssid.removeSurrounding("\"")
}
