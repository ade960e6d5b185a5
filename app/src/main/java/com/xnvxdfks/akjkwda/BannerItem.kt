package com.xnvxdfks.akjkwda

/** One home-banner page; its view type picks the page's content in Descriptor. */
class BannerItem(private val viewType: Int) {
    fun getViewType(): Int = viewType
}
