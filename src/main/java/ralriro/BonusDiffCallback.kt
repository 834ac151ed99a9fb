/*
 * Tells DiffUtil how two ActiveBonus lists differ. Items count as the same when both playType and
 * marketingName match, and their contents count as the same when equals holds. The callback keeps
 * references to both lists, so neither may change until the diff is calculated.
 */
package ralriro

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.retrofit.response.ActiveBonus

class BonusDiffCallback(private val oldAvailablePromotionsList: List<ActiveBonus>, private val newAvailablePromotionsList: List<ActiveBonus>) : DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // bonusInstanceCode is ignored here, so two bonuses with the same type and name are
        // matched as one item.
        return oldAvailablePromotionsList[oldItemPosition].playType == newAvailablePromotionsList[newItemPosition].playType &&
                oldAvailablePromotionsList[oldItemPosition].marketingName == newAvailablePromotionsList[newItemPosition].marketingName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldAvailablePromotionsList[oldItemPosition] == newAvailablePromotionsList[newItemPosition]
    }

    override fun getOldListSize() = oldAvailablePromotionsList.size
    override fun getNewListSize() = newAvailablePromotionsList.size
}
