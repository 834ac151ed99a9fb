/*
 * Compares an old and a new list for DiffUtil: the key function decides which items are the same,
 * and equals decides whether their contents match.
 */
package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Two lists' items are the same item when their [key]s match; their contents are the same when
 * every field matches.
 */
open class KeyDiffCallback<T>(
    private val oldItems: List<T>,
    private val newItems: List<T>,
    private val key: (T) -> Any?
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    /**
     * Keys are compared with equals, so a pair key such as type to identifier matches only when
     * both parts match.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        key(oldItems[oldItemPosition]) == key(newItems[newItemPosition])

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldItems[oldItemPosition] == newItems[newItemPosition]
}
