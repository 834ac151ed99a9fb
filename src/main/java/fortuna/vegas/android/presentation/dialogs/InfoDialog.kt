/*
 * Shows a simple information dialog with a title, a message and one button that closes it. Callers
 * use the companion show, which packs the three strings into an arguments Bundle and hands a
 * navigation event to Navigator. The fragment reads the strings back in onCreateView, inflates its
 * binding, and fills the views and the click listener in onViewCreated.
 */
package fortuna.vegas.android.presentation.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.navigation.ViewIds
import app.ui.binding.FrameButtonBinding
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class InfoDialog : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; requireBinding throws if it is read outside
     * that span.
     */
    private var binding: FrameButtonBinding? = null

    private var title: String? = null
    private var message: String? = null
    private var button: String? = null

    private fun requireBinding() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // When there are no arguments, all three texts stay null and the views show empty text.
        arguments?.let {
            title = it.getString(DIALOG_TITLE)
            message = it.getString(DIALOG_MESSAGE)
            button = it.getString(DIALOG_BUTTON)
        }

        binding = FrameButtonBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        requireBinding().actionButton.setOnClickListener { onButtonClick() }
        bindTexts()
    }

    /**
     * The title argument goes to subtitleView and the message to titleView; the button label goes
     * to actionButton.
     */
    private fun bindTexts() {
        requireBinding().subtitleView.text = title
        requireBinding().titleView.text = message
        requireBinding().actionButton.text = button
    }

    private fun onButtonClick() {
        dismiss()
    }

    companion object : KoinComponent {
        private const val DIALOG_TITLE = "dialog_title"
        private const val DIALOG_MESSAGE = "dialog_message"
        private const val DIALOG_BUTTON = "dialog_button"

        /**
         * The timestamp is written only when inAppMessage is true, after the navigation event is
         * sent, and in whole seconds: 12,345 ms becomes 12 by integer division. get resolves
         * DataPersistence through Koin, which works here because the companion is a KoinComponent.
         */
        fun show(title: String, message: String, button: String, inAppMessage: Boolean = false) {
            val args = Bundle().apply {
                putString(DIALOG_TITLE, title)
                putString(DIALOG_MESSAGE, message)
                putString(DIALOG_BUTTON, button)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.INFO_DIALOG, args))
            if(inAppMessage) {
                get<DataPersistence>().setLastTimeDialogShown(System.currentTimeMillis() / 1000)
            }
        }
    }
}
