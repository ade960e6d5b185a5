/*
 * Returns the current WiFi name from WifiUtils.
 */
package quabenia.util.common

import appkit.utils.common.WifiUtils

object ConnectionInfo {
    fun getName(): String = WifiUtils.getWifiName()
}
