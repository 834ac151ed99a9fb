/*
 * The single callback passes the clicked item itself, not its position.
 */
package carousel

import fortuna.vegas.android.data.model.CarouselItem

/**
 * Receives clicks on carousel items.
 */
interface CarouselListener {
    fun onItemClick(item: CarouselItem)
}
