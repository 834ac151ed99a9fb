/*
 * Matches the stored language key against MarketConfig's market languages and exposes the result
 * read-only.
 */
package app.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.Language
import market.MarketConfig

/**
 * Holds the app's current language: the market language whose key is the one stored in
 * DataPersistence, or null when the stored key is none of the market's languages.
 */
class LanguageViewModel(
    private val config: MarketConfig,
    private val dataPersistence: DataPersistence,
) : ViewModel() {

    /**
     * Resolved once, when the view model is created; a later change to the stored key does not
     * show here.
     */
    private val language = MutableLiveData(config.market.firstOrNull { it.key == dataPersistence.language })

    fun currentLanguage(): LiveData<Language?> = language
}
