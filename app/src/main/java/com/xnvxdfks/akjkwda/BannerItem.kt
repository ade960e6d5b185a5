/*
 * Holds a view type that is fixed at construction and read back through getViewType.
 */
package com.xnvxdfks.akjkwda

/** One home-banner page; its view type picks the page's content in HomeBannerAdapter. */
class BannerItem(private val viewType: Int) {
    fun getViewType(): Int = viewType
}
