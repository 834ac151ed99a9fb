/*
 * Shows an error message in a one-button dialog fragment and runs a caller's lambda once the
 * button is pressed. Both companion show functions put the message under "error_title" and the
 * lambda, wrapped as a Parcelable ErrorListener, under "error_listener". One shows the dialog
 * directly through a FragmentManager; the other sends a navigation event to the errorDialog
 * destination. On click the dialog dismisses itself, reads the listener back from its arguments
 * and invokes it.
 */
package fortuna.vegas.android.utils

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.binding.FrameButtonBinding
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import app.localization.TranslationStore
import app.navigation.ViewIds

class ErrorDialog : DialogFragment() {
    private var binding: FrameButtonBinding? = null
    /**
     * checkNotNull throws IllegalStateException when the binding is null, which is before
     * onCreateView or after onDestroy.
     */
    private val bn get() = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrameButtonBinding.inflate(inflater, container, false)
        return bn.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The click handler takes the clicked View, so the method reference matches the listener
        // signature directly.
        bn.actionButton.setOnClickListener(::handleClick)
        setupTexts()
    }

    private fun setupTexts() {
        bn.subtitleView.text = arguments?.getString("error_title")
        bn.actionButton.text = TranslationStore.translate("wrong.credential.dialog.ok.button")
    }

    @Suppress("DEPRECATION")
    private fun handleClick(view: View) {
        dismiss()
        // The typed getParcelable overload exists only from API 33; below that the deprecated
        // untyped call is used, hence the suppression. The safe cast yields null if the stored
        // object is not an ErrorListener, and then no callback runs.
        val listener = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable("error_listener", ErrorListener::class.java)
        } else {
            arguments?.getParcelable("error_listener") as? ErrorListener
        }
        listener?.onDismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        showsDialog = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding here means any later access to bn throws instead of touching a
        // stale view.
        binding = null
    }

    companion object {
        /**
         * A null fragmentManager makes the function return without showing anything, and the
         * lambda is never called.
         */
        fun show(fragmentManager: FragmentManager?, message: String, dismissed: () -> Unit) {
            Bundle().apply {
                putString("error_title", message)
                putParcelable("error_listener", DismissListener(dismissed))
            }.let { bundle ->
                ErrorDialog().apply {
                    arguments = bundle
                }.let { dialog ->
                    try {
                        // showNow adds the fragment synchronously; any exception it throws is only
                        // logged, so the dialog does not appear and dismissed never runs.
                        dialog.showNow(fragmentManager ?: return, "error")
                    } catch (e: Exception) {
                        Log.d("Extensions", "Error while showing error dialog")
                    }
                }
            }
        }


        /**
         * This uses the same argument keys as the FragmentManager show, but routes through navigation to the
         * errorDialog destination, so no FragmentManager is needed.
         */
        fun show(message: String, dismissed: () -> Unit = {}) {
            Bundle().apply {
                putString("error_title", message)
                putParcelable("error_listener", DismissCallback(dismissed))
            }.let { bundle ->
                MainNavigationEvent.Navigate(ViewIds.errorDialog, bundle).let { event ->
                    Navigator.navigate(event)
                }
            }
        }

        /**
         * Adapts the lambda to ErrorListener so it can be stored in the argument Bundle.
         */
        private class DismissListener(
            private val dismissed: () -> Unit,
        ) : ErrorListener {
            override fun onDismiss() {
                dismissed.invoke()
            }
        }

        /**
         * Same adaptation as DismissListener, used by the navigation-based show.
         */
        private class DismissCallback(
            private val dismissed: () -> Unit,
        ) : ErrorListener {
            override fun onDismiss() {
                dismissed.invoke()
            }
        }
    }

    // Callback carried in the dialog arguments; nothing is written to the parcel.
    interface ErrorListener : Parcelable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(dest: Parcel, flags: Int) {}
        fun onDismiss()
    }
}
