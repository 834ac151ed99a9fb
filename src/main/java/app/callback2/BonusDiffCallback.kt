/*
 * Compares two bonus lists for DiffUtil using plain equality for both identity and contents, so an
 * item with any changed field is treated as removed and reinserted rather than updated.
 */
package app.callback2

import android.os.Bundle
import com.google.gson.Gson
import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.retrofit.response.BonusItem

class BonusDiffCallback(private val newItems: List<BonusItem>, private val oldItems: List<BonusItem>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newItems[newItemPosition] == oldItems[oldItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // When the list sizes differ, every matched pair is reported as changed, so those rows are
        // rebound too.
        if (newItems.size != oldItems.size) {
            return false
        }
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        // The payload is the new item serialized with Gson under "bonus_bundle".
        return Bundle().apply {
            putString(
                "bonus_bundle",
                Gson().toJson(
                    newItems[newItemPosition]
                )
            )
        }
    }
}
