/*
 * Callback contract between the quick-navigation cards and the screen that hosts them.
 */
package app.banners

import fortuna.vegas.android.data.model.retrofit.response.QuickNavigationItem

/**
 * Receives the quick-navigation card clicks and the request to scroll back to the first card.
 */
interface BannerListener {
    fun onItemClick(item: QuickNavigationItem)

    fun scrollToStart()
}
