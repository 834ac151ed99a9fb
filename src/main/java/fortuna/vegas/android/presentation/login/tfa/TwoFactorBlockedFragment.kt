/*
 * Shows a screen saying two-factor login is blocked, with a button that opens contact support.
 * onCreateView inflates and keeps the binding. onViewCreated then reads the automatic-login flag,
 * fills the texts and wires the button. That flag later decides where the back press leads.
 */
package fortuna.vegas.android.presentation.login.tfa

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseFragment
import app.ui.binding.ImageActionBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.loginstate.decodeText
import resources.Drawables
import app.navigation.ViewIds
import app.toolbar.ToolbarConfig

class TwoFactorBlockedFragment : BaseFragment() {

    /**
     * Held until onDestroy; both binding helpers do nothing while it is null.
     */
    private var binding: ImageActionBinding? = null

    private var automaticLogin = false

    override fun showsToolbar(): Boolean = false

    override fun showsBottomNavigation(): Boolean = false

    override fun getToolbarConfig(): ToolbarConfig = ToolbarConfig.Default(
        title = decodeText("2FA.blocked.screen.title"),
        iconRes = Drawables.toolbarIcon
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ImageActionBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle or key gives false, so back then goes to the login pop event.
        automaticLogin = arguments?.getBoolean("automatic_login_two_factor", false) ?: false

        bindTexts()
        bindClickListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * Always returns true, so the press counts as handled. Automatic login steps back once;
     * otherwise the login pop event is sent.
     */
    override fun onBackPressed(): Boolean {
        if (automaticLogin) {
            Navigator.navigateBack()
        } else {
            Navigator.navigate(MainNavigationEvent.PopBackLogin)
        }
        return true
    }

    private fun bindTexts() = binding?.run {
        valueText.text = decodeText("2FA.blocked.title")
        subtitleText.text = decodeText("2FA.blocked.desc")
        titleText.text = decodeText("2FA.blocked.contact.support.desc")
        actionButton.text = decodeText("2FA.contact.support")
    }

    private fun bindClickListener() = binding?.actionButton?.setOnClickListener(::navigateToSupport)

    /**
     * The view parameter is there only to match the click-listener signature; the event carries
     * null arguments.
     */
    private fun navigateToSupport(view: View) {
        Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.contactSupport, null))
    }
}
