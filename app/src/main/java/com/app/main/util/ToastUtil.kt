/*
 * Uses the application context, so a toast can be shown without an activity.
 */
package com.app.main.util

import android.widget.Toast
import com.mh.wifi.zxwfjl.App

/** Short toasts; the other toast helpers call this one. */
object ToastUtil {
    fun show(message: String) = Toast.makeText(App.context, message, Toast.LENGTH_SHORT).show()
}
