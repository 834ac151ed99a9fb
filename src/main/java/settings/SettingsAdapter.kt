/*
 * RecyclerView adapter for settings rows, each with an image, a decoded label and a switch.
 * setItems replaces the whole list and rebinds every row. The notification row mirrors the stored
 * notification flag, and the biometric row mirrors the fingerprint flag and is shown only when the
 * biometric check passes. Rows of any other type get only their image and label. Switch changes go
 * to the SettingsListener. The context used for the biometric check is captured in
 * onCreateViewHolder, so it is null until the first holder is created.
 */
package settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import androidx.recyclerview.widget.RecyclerView
import app.loginstate.decodeText
import app.ui.binding.SwitchRowBinding
import com.suke.widget.SwitchButton
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.loadImage
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class SettingsAdapter(private val listener: SettingsListener) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>(), KoinComponent {

    private var context: Context? = null
    private val items = mutableListOf<SettingsItem>()

    private val dataPersistence: DataPersistence by inject()

    /**
     * Returns false while no context is captured; otherwise any canAuthenticate result other than
     * BIOMETRIC_ERROR_NONE_ENROLLED, for device credential or strong biometrics, counts as
     * available.
     */
    private fun isBiometricAvailable(): Boolean {
        context?.let {
            BiometricManager.from(it).run { return canAuthenticate(DEVICE_CREDENTIAL or BIOMETRIC_STRONG) != BIOMETRIC_ERROR_NONE_ENROLLED }
        }
        return false
    }

    /**
     * The listener is told first; turning the switch on while not logged in then also opens the
     * login screen.
     */
    private fun onBiometricToggled(button: SwitchButton, state: Boolean) {
        listener.onBiometricChanged(state)
        if (state && !dataPersistence.isLogged()) {
            Navigator.navigateToLogin()
        }
    }

    private fun onNotificationToggled(button: SwitchButton, state: Boolean) {
        listener.onNotificationsChanged(state)
    }


    private fun bindItem(holder: SettingsViewHolder, position: Int) {

        val settings = items[position]

        holder.binding.run {
            settingsImage.loadImage(null, settings.image, false)
            labelView.text = decodeText(settings.label)

            // Only NOTIFICATION and BIOMETRIC rows get a checked state and a toggle handler.
            when(settings.type) {
                ItemType.NOTIFICATION -> {
                    btnSwitch.setChecked(dataPersistence.isNotificationEnabled())
                    btnSwitch.setOnCheckedChangeListener(::onNotificationToggled)
                }
                ItemType.BIOMETRIC -> {
                    // GONE removes the switch from the layout when biometrics are unavailable,
                    // while the label still shows.
                    btnSwitch.visibility = if (isBiometricAvailable()) View.VISIBLE else View.GONE
                    btnSwitch.setChecked(dataPersistence.isFingerprintEnabled())
                    btnSwitch.setOnCheckedChangeListener(::onBiometricToggled)
                }
                else -> Unit
            }
        }
    }

    class SettingsViewHolder(val binding: SwitchRowBinding): RecyclerView.ViewHolder(binding.root) {
        private val root: LinearLayout = binding.root
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingsViewHolder {
        context = parent.context
        return SettingsViewHolder(SwitchRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: SettingsViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * The items are copied into this adapter's own list, so later changes to the caller's list do
     * not reach it; notifyDataSetChanged then rebinds every row.
     */
    fun setItems(items: List<SettingsItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

}
