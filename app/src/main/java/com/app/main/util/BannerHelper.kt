package com.app.main.util

import android.app.Activity
import android.view.View
import appkit.utils.common.TitleBarUtils

object BannerHelper {
    fun bind(activity: Activity, view: View) = TitleBarUtils.fitTitleBar(activity, view)
}
