/*
 * Shows static contact details from the injected user profile and wires the actions on them:
 * opening the contact form, dialing, emailing and opening up to four external links. onViewCreated
 * first fills texts and visibility in bindContent, then attaches listeners in bindClicks. Each
 * link icon is made visible only when its profile value is non-null. Dial and email launch a
 * chooser and report a failed start to the crash reporter instead of crashing.
 */
package fortuna.vegas.android.presentation.contact

import app.analytics.CrashReporter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import base.BaseFragment
import app.config.UserProfile
import app.ui.binding.DetailsBinding
import app.loginstate.decodeText
import app.loginstate.openUrl
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import org.koin.android.ext.android.inject
import app.navigation.ViewIds
import app.toolbar.ToolbarConfig

/** Fragment displaying contact information. */
class ContactFragment : BaseFragment() {
    /**
     * Valid only between onCreateView and onDestroy; bindContent and bindClicks dereference it
     * with !!.
     */
    private var binding: DetailsBinding? = null
    /**
     * Resolved lazily on first access and guarded by a lock, so the profile is fetched once when
     * bindContent first reads it.
     */
    private val settings: UserProfile by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun useCustomToolbar(): Boolean = false

    override fun useBottomNavigation(): Boolean = false

    override fun getToolbarConfig(): ToolbarConfig =
        ToolbarConfig.ScreenHeaderBuilder(title = decodeText("contact.title"))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DetailsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
        bindClicks()
    }

    /** Binds OnClickListeners to interactive items. */
    private fun bindClicks() {
        val binding = binding!!
        binding.priceText.setOnClickListener { onSupportClick(it) }
        // A null value leaves the icon with its layout visibility and no listener; the same
        // applies to the three blocks below.
        settings.origin?.let { link ->
            binding.iconImage.visibility = View.VISIBLE
            binding.iconImage.setOnClickListener { openFirstLink(link, binding, it) }
        }
        settings.quota?.let { link ->
            binding.flagImage.visibility = View.VISIBLE
            binding.flagImage.setOnClickListener { openSecondLink(link, binding, it) }
        }
        settings.keyword?.let { link ->
            binding.badgeImage.visibility = View.VISIBLE
            binding.badgeImage.setOnClickListener { openThirdLink(link, binding, it) }
        }

        settings.queueId?.let { link ->
            binding.logoImage.visibility = View.VISIBLE
            binding.logoImage.setOnClickListener { openFourthLink(link, binding, it) }
        }
        // Both buttons get listeners even when the call button (titleText) is hidden by bindContent.
        binding.titleText.setOnClickListener { openDialer(it) }
        binding.nameText.setOnClickListener { openEmail(it) }
    }

    /** Opens the contact form. */
    private fun onSupportClick(view: View) {
        // The second argument passes no navigation arguments to the contact form destination.
        Navigator.navigate(
            MainNavigationEvent.Navigate(resId = ViewIds.contactForm, null),
        )
    }

    private fun openEmail(view: View) {
        val defaultApp = ""

        val intent =
            Intent(Intent.ACTION_SENDTO).apply {
                // The recipient is jackpotCode, the same value bindContent shows in subtitleText.
                data = Uri.parse("mailto:" + settings.jackpotCode)
            }
        try {
            // Wrapping in a chooser with an empty title lets the user pick a mail app each time.
            startActivity(Intent.createChooser(intent, defaultApp))
        } catch (e: Exception) {
            val action = intent.action ?: defaultApp
            CrashReporter.recordActivityStartFailure(
                caller = "Contact Form - Email",
                action = action,
            )
        }
    }

    private fun openFirstLink(link: String, binding: DetailsBinding, view: View) {
        // Returns silently when the fragment is no longer attached, so a late click opens nothing;
        // the other link handlers behave the same way.
        val context = context ?: return
        openUrl(context, link, binding.javaClass.name)
    }

    private fun openSecondLink(link: String, binding: DetailsBinding, view: View) {
        val context = context ?: return
        openUrl(context, link, binding.javaClass.name)
    }

    private fun openThirdLink(link: String, binding: DetailsBinding, view: View) {
        val context = context ?: return
        openUrl(context, link, binding.javaClass.name)
    }

    private fun openFourthLink(link: String, binding: DetailsBinding, view: View) {
        val context = context ?: return
        openUrl(context, link, binding.javaClass.name)
    }

    private fun openDialer(view: View) {
        val defaultApp = ""
        val intent =
            Intent(Intent.ACTION_DIAL).apply {
                // The number comes from the same field that bindContent shows in dateText.
                data = Uri.parse("tel:" + settings.key)
            }

        try {
            startActivity(Intent.createChooser(intent, defaultApp))
        } catch (e: Exception) {
            val action = intent.action ?: defaultApp
            CrashReporter.recordActivityStartFailure(
                caller = "Contact Form - Call us",
                action = action,
            )
        }
    }

    /** Binds contact information content to the view. */
    private fun bindContent() {
        val binding = binding!!
        val store: TranslationStore = TranslationStore.instance
        binding.amountText.text = store.translate(key = "contact.finance")
        binding.priceText.text = store.translate(key = "contact.form")
        binding.titleText.text = store.translate(key = "contact.call")
        binding.nameText.text = store.translate(key = "contact.email")
        binding.statusText.text = store.translate(key = "contact.networks")
        // Phone number, session id and jackpotCode are shown raw from the profile, not translated.
        binding.dateText.text = settings.key
        binding.codeText.text = settings.sessionId
        binding.subtitleText.text = settings.jackpotCode
        // The call button and the number text are shown only for identity-verified users and are
        // hidden otherwise.
        binding.titleText.isVisible = settings.isIdentVerified
        binding.dateText.isVisible = settings.isIdentVerified
    }

    companion object
}
