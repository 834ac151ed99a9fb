/*
 * Custom layout that shows the settings section. It inflates a HomeSectionBinding sized to the
 * screen width, hosts a SettingsAdapter, and serves as that adapter's SettingsListener. Each
 * switch change is passed to SettingsViewModel and reported to AnalyticsTracker under "settings"
 * with the item's name. bindSettings sets the section title and leaves out the biometric item when
 * isGooglePlayAvailable is not true. The lifecycle getter reads the hosting context's lifecycle on
 * each access.
 */
package settings

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.loginstate.ViewModelParameters
import app.loginstate.getScreenWidth
import app.loginstate.isGooglePlayAvailable
import app.navigation.DefaultValues
import app.ui.binding.HomeSectionBinding
import app.widget.LifecycleLayout
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.addDividerDecoration
import org.koin.core.component.KoinComponent

class SettingsView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LifecycleLayout(context, attrs, defStyleAttr), KoinComponent, LifecycleOwner, SettingsListener {

    // Resolved right away from the root Koin scope; the hosting context has to be a LifecycleOwner
    private val viewModel: SettingsViewModel = (context as LifecycleOwner).run {
        Navigator.getKoin().get<SettingsViewModel>(null, ViewModelParameters(SettingsViewModel::class, context))
    }

    private val adapter = SettingsAdapter(this)

    private val binding: HomeSectionBinding

    init {
        binding = HomeSectionBinding.inflate(LayoutInflater.from(context), this, true).apply {

            // Sets the root width in pixels to the screen width.
            root.layoutParams.width = getScreenWidth()
            with(recyclerView) {
                adapter = this@SettingsView.adapter
                // post defers adding the divider decoration until the view's message queue runs
                // it, after init has returned.
                post { initRecycler(this@SettingsView.context) }
            }

        }
    }

    override val lifecycle: Lifecycle
        get() = (context as LifecycleOwner).lifecycle

    override fun onNotificationsChanged(state: Boolean) {
        viewModel.toggleNotifications(state)
        AnalyticsTracker.trackMenuInteraction("settings", "notifications")
    }

    override fun onBiometricChanged(state: Boolean) {
        // updateNotifications stores the fingerprint flag, not the notification one.
        viewModel.updateNotifications(state)
        AnalyticsTracker.trackMenuInteraction("settings", "biometric")
    }

    internal fun bindSettings(title: String, items: List<SettingsItem>) {
        binding.contentBinding.textView.setText(title)
        // A null context and a false check both lead to the filtered list.
        if (context?.isGooglePlayAvailable() == true) {
            adapter.setItems(items)
        } else {
            // filterNot drops every element equal to SettingsItem.BIOMETRIC and keeps the order of
            // the rest.
            adapter.setItems(items.filterNot { it == SettingsItem.BIOMETRIC })
        }
    }

    private fun RecyclerView.initRecycler(context: Context) {
        addDividerDecoration(context, dividerRes = DefaultValues.divider)
    }
}
