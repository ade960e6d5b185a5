/*
 * Fills each stored password's row from a PasswordInfo, while BaseAdapter inflates the row and
 * sends taps on its four button IDs to the screen's child click listener.
 */
package app.banner.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.list.recycler.adapter.base.BaseAdapter
import com.mh.wifi.zxwfjl.R
import com.model.bean.PasswordInfo

/** The stored passwords, each with copy-name, edit, copy-password and delete buttons. */
class PasswordAdapter(activity: Activity) : BaseAdapter(
    activity, R.layout.item_password, R.id.dcck_uimka, R.id.bnjn_ccpjtggf, R.id.wcvk_icif, R.id.cxrdarz_piiajs
) {
    private val places = listOf("家里", "公司", "商场", "其他")

    override fun bind(view: View, item: Any) {
        val info = item as PasswordInfo
        view.findViewById<TextView>(R.id.password_remarks).text = info.remarks
        view.findViewById<TextView>(R.id.password_name).text = "WiFi名称：${info.name}"
        view.findViewById<TextView>(R.id.password_value).text = "WiFi密码：${info.password}"
        // A null type becomes -1, and any index outside 0 to 3 falls back to an empty place name;
        // type 1 shows the second label.
        view.findViewById<TextView>(R.id.password_place).text = "地点：${places.getOrElse(info.type ?: -1) { "" }}"
    }
}
