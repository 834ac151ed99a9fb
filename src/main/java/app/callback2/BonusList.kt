package app.callback2

import fortuna.vegas.android.data.model.retrofit.response.BonusItem

/**
 * The bonuses loaded for the logged-in client.
 */
class BonusList(val items: List<BonusItem>)
