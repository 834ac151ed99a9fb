/*
 * Shows one banner icon chosen from the cached user state. On bind or refresh, the flattened
 * deposit-method rules are scanned for the first entry whose phase, age verification and deposit
 * count each equal the cached value or are null. That entry's banner id picks a drawable, and no
 * match or an unmapped id hides the icon. A click listener tied to the entry logs the interaction
 * and opens its deeplink.
 */
package userbanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.config.UserProfile
import app.navigation.DefaultValues
import app.ui.binding.SingleIconBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.data.model.LocalBanner
import fortuna.vegas.android.data.model.RuleFlattener
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class UserStatusBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LifecycleLayout(context, attrs, defStyle), KoinComponent {

    private val configurationRepository: UserProfile by inject()
    private val dataPersistence: DataPersistence by inject()
    private val binding = SingleIconBinding.inflate(LayoutInflater.from(context), this, true)

    private fun updateBanner() {
        val currentPhase = dataPersistence.cachedKey
        val currentTemp = dataPersistence.cachedCounter
        val currentToken = dataPersistence.cachedToken
        // The first match wins, so list order sets priority; a rule with all three fields null
        // matches every state and shadows the rules after it.
        val matchingBanner = RuleFlattener.flatTransform(configurationRepository.depositMethods).firstOrNull { banner ->
            (banner.phase == currentPhase || banner.phase == null) &&
                    (banner.ageVerification == currentToken || banner.ageVerification == null) &&
                    (banner.depositCount == currentTemp || banner.depositCount == null)
        }

        // "aux-full" and "user_banner_temp" share a drawable; "multi-channel" yields null like no
        // match, which hides the icon.
        val id = when (matchingBanner?.bannerId) {
            "user_banner_expiration" -> DefaultValues.bannerExpiration
            "multi-channel" -> null
            "aux-full" -> DefaultValues.bannerTemp
            "user_banner_deposit" -> DefaultValues.bannerDeposit
            "user_banner_login" -> DefaultValues.bannerLogin
            "user_banner_temp" -> DefaultValues.bannerTemp
            "user_banner_in_shop" -> DefaultValues.bannerInShop
            else -> null
        }

        setUserStateBannerImage(id)
        // Set again on each update, so a click uses the banner matched last.
        binding.icon.setOnClickListener {
            onBannerClick(matchingBanner, it)
        }
    }

    private fun onBannerClick(banner: LocalBanner?, view: View) {
        // Tracked even when there is no banner or deeplink, in which case nothing else happens.
        AnalyticsTracker.instance.trackHomepageInteraction("user_status")
        banner?.let {
            it.deeplink?.let {
                Navigator.navigate(MainNavigationEvent.Deeplink(it))
            }
        }
    }

    private fun setUserStateBannerImage(id: Int?) {
        binding.icon.apply {
            id?.let {
                setImageDrawable(ContextCompat.getDrawable(context, it))
            }
            // With a null id the old drawable stays set and only the visibility changes to GONE.
            visibility = id?.let { View.VISIBLE } ?: View.GONE
        }
    }

    override fun onBind() {
        super.onBind()
        updateBanner()
    }

    fun refresh() {
        updateBanner()
    }
}
