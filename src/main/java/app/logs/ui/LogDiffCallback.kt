/*
 * Compares two LogEntity snapshots for DiffUtil. Rows are matched by id. A matched row counts as
 * unchanged only when its compressed flag, value and time are all equal.
 */
package app.logs.ui

import androidx.recyclerview.widget.DiffUtil
import fortuna.vegas.android.data.model.entity.LogEntity

class LogDiffCallback(
    private val oldGameEntityList: List<LogEntity>,
    private val newGameEntityList: List<LogEntity>,
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldGameEntityList.size
    override fun getNewListSize() = newGameEntityList.size
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ) = oldGameEntityList[oldItemPosition].id == newGameEntityList[newItemPosition].id

    /**
     * Because compressed is part of the comparison, a row whose expand state differs between the
     * two snapshots is rebound.
     */
    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int,
    ) = oldGameEntityList[oldItemPosition].compressed == newGameEntityList[newItemPosition].compressed &&
            oldGameEntityList[oldItemPosition].value == newGameEntityList[newItemPosition].value &&
            oldGameEntityList[oldItemPosition].time == newGameEntityList[newItemPosition].time

}
