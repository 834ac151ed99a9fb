/*
 * One-method callback through which the account menu hands the tapped row's item to whoever owns
 * the list.
 */
package account

import fortuna.vegas.android.data.model.entity.MenuItem2

/**
 * Told when a row of the account menu is tapped.
 */
interface AccountItemListener {
    fun onItemClick(item: MenuItem2)
}
