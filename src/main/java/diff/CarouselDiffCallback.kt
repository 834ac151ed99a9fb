package diff

import fortuna.vegas.android.data.model.CarouselItem

/**
 * Items are the same when their ids match; their contents are the same when every field matches.
 */
class CarouselDiffCallback(
    oldItems: List<CarouselItem>,
    newItems: List<CarouselItem>
) : KeyDiffCallback<CarouselItem>(oldItems, newItems, { it.id })
