/*
 * Shows a full-width dialog about geolocation that the user cannot dismiss by tapping outside it.
 * The close button finishes the hosting activity. A second button pulls a listener back out of the
 * fragment arguments and calls its reset, unless the market config hides that button. show() puts
 * the listener into a Bundle as a Parcelable. The view binding exists only from onCreateView until
 * onDestroy, and onViewCreated and bindTexts use it in between.
 */
package fortuna.vegas.android.presentation.geolocation

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import market.MarketConfig
import app.ui.binding.FrameDialogBinding
import listeners.GeoLocationListener
import app.localization.TranslationStore
import org.koin.android.ext.android.inject

class GeoLocationDialog : DialogFragment() {

    companion object {
        /**
         * A null fragmentManager shows nothing. Any exception thrown while creating or showing the
         * dialog is caught and only logged, so the caller never learns whether the dialog
         * appeared.
         */
        fun show(fragmentManager: FragmentManager?,
                 listener: GeoLocationListener) {
            val arguments = Bundle().apply {
                // This key must match the one read back in onListenerClick, or the lookup returns
                // null and the button does nothing.
                putParcelable("geo_location_listener", listener)
            }

            fragmentManager?.let {
                try {
                    GeoLocationDialog().apply {
                        this.arguments = arguments
                    }.show(it, "geolocation")
                } catch (ex:Exception){
                     Log.d("Extensions", "Error while showing geolocation dialog")
                }
            }
        }
    }

    private val marketConfig: MarketConfig by inject()
    private var binding: FrameDialogBinding? = null
    /**
     * This non-null accessor throws if used before onCreateView or after onDestroy has cleared the
     * binding.
     */
    private val _binding get() = binding!!

    private fun onListenerClick(view: View) {
        arguments?.let { args ->
            val listener = if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable("geo_location_listener", GeoLocationListener::class.java)
            } else {
                args.getParcelable<Parcelable>("geo_location_listener") as? GeoLocationListener
            }
            listener?.reset()
        }
    }

    private fun onCloseClick(view: View) {
        // This ends the whole hosting activity, not just the dialog.
        activity?.finish()
    }

    private fun bindTexts() {
        with(_binding) {
            titleText.text = TranslationStore.instance.translate("geolocation.title")
            messageText.text =
                TranslationStore.instance.translate("geolocation.message")
            positiveButton.text = TranslationStore.instance.translate("geolocation.close")
            negativeButton.text = TranslationStore.instance.translate("geolocation.mobile.web")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FrameDialogBinding.inflate(inflater, container, false)
        return _binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Setting this makes back presses and outside touches unable to dismiss the dialog, so
        // only the buttons act.
        isCancelable = false
        dialog?.window?.apply {
            // The window fills the screen width while its height follows the content.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.apply {
            // A transparent window background lets the layout's own background shapes show without
            // the default dialog frame.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        with(_binding) {
            // When hidden, the negative button is removed and never gets a click listener.
            if (marketConfig.hideGeoListener()) {
                negativeButton.visibility = View.GONE
            } else {
                negativeButton.setOnClickListener { onListenerClick(it) }
            }
            positiveButton.setOnClickListener { onCloseClick(it) }
        }

        // The texts are filled only after the binding exists, because bindTexts reads it through
        // the non-null accessor.
        bindTexts()
    }
}
