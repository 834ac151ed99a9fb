/*
 * Offers an app update and either opens the store page or downloads and installs an APK in place.
 * The companion show puts the title, message, URL, flags and a Parcelable UpdateListener into the
 * arguments, and onViewCreated binds texts and buttons and observes DownloadStore.state. The
 * update button chooses between store and download. A download runs as the unique WorkManager job
 * "update_app", and each Progress, Completed and Ready state the store posts drives the progress
 * bar, the listener callback or the installer. Download state lives in the shared DownloadStore
 * rather than in the fragment, so a recreated dialog picks up a running download.
 */
package fortuna.vegas.android.presentation.dialogs

import android.content.Intent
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
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import app.config.UserProfile
import app.download.DownloadStore
import app.localization.TranslationStore
import market.MarketConfig
import app.navigation.StyleIds
import app.navigation.ViewIds
import app.ui.binding.ButtonPanelBinding2
import fortuna.vegas.android.presentation.main.MainNavigationEvent
import fortuna.vegas.android.presentation.main.Navigator
import fortuna.vegas.android.utils.download.DownloadState
import fortuna.vegas.android.utils.download.DownloadWorker
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import java.io.File

class UpdateDialog : DialogFragment(), KoinComponent {

    private var binding: ButtonPanelBinding2? = null

    /**
     * Throws when called before onCreateView or after onDestroy has cleared the binding.
     */
    private fun requireBinding() = binding!!

    /**
     * Both dependencies are resolved from Koin on first use, not when the fragment is constructed.
     */
    private val appConfigLazy = lazy(KoinPlatformTools.defaultLazyMode()) { get<MarketConfig>() }
    private val updateRepositoryLazy = lazy(KoinPlatformTools.defaultLazyMode()) { get<UserProfile>() }

    private val updateRepository: UserProfile
        get() = updateRepositoryLazy.value

    private val appConfig: MarketConfig
        get() = appConfigLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ButtonPanelBinding2.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Destroying the dialog, other than for a configuration change, stops the "update_app"
        // download and clears the shared state, so a later dialog does not resume or replay an old
        // download.
        if (activity?.isChangingConfigurations != true) {
            WorkManager.getInstance(requireContext())
                .cancelUniqueWork("update_app")
            DownloadStore.state.value = null
        }

        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches no longer close the dialog; closing goes through the
        // button handlers or the download states.
        isCancelable = false
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // A dialog recreated while a download runs starts with a fresh layout, so the progress
        // views are switched on again here, and the observer then fills in the numbers.
        if (DownloadStore.state.value is DownloadState.Progress)
            showDownloadProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindButtons()

        bindContent()

        // Observation is tied to the view lifecycle, so state changes arriving after the view is
        // gone are not delivered.
        DownloadStore.state.observe(viewLifecycleOwner) {
            handleDownloadState(it)
        }
    }

    /**
     * Null, which onDestroy writes, and any other state fall into the empty branch.
     */
    private fun handleDownloadState(state: DownloadState?) {
        requireBinding().apply {
            when (state) {
                is DownloadState.Progress -> {
                    // The resource format string receives the translated label and the integer
                    // progress, and the bar is set to the same value.
                    subtitleView.text = String.format(
                        resources.getString(StyleIds.CROSS_SELL_DOWNLOADING),
                        TranslationStore.translate("cross.sell.downloading"),
                        state.progress
                    )
                    progressBar.progress = state.progress
                }

                is DownloadState.Completed -> {
                    // The listener is read back from the arguments with the typed overload on API
                    // 33 and later, and with an untyped read plus a safe cast before that. If it
                    // is absent, no callback is made, but dismiss still runs.
                    arguments?.let {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                            KEY_LISTENER,
                            UpdateListener::class.java
                        ) else it.getParcelable(
                            KEY_LISTENER
                        ) as? UpdateListener
                    }?.onDownloadComplete()

                    dismiss()
                }

                is DownloadState.Ready -> installApk(state.file)
                else -> {}
            }
        }
    }

    private fun bindButtons() {

        requireBinding().apply {
            secondaryButton.setOnClickListener { onUpdateClick() }
            primaryButton.setOnClickListener { onCloseClick() }
        }
    }

    /**
     * With arguments present, IS_VEGAS_APP selects appConfig.shouldOpenStore(); otherwise
     * updateRepository.isZeroLimit is used. The return skips the fallback below, which applies
     * only when there are no arguments at all. getBoolean yields false for a missing key.
     */
    private fun onUpdateClick() {

        arguments?.let {
            performUpdate(if (it.getBoolean(IS_VEGAS_APP)) appConfig.shouldOpenStore() else updateRepository.isZeroLimit)
            return
        }

        performUpdate(updateRepository.isZeroLimit)
    }

    /**
     * onDismissed receives the mandatory flag from the arguments, or false if it is absent, before
     * the dialog closes.
     */
    private fun onCloseClick() {
        arguments?.let {
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                KEY_LISTENER,
                UpdateListener::class.java
            ) else it.getParcelable(
                KEY_LISTENER
            ) as? UpdateListener)?.onDismissed(it.getBoolean(UPDATE_DIALOG_IS_MANDATORY))
        }
        dismiss()
    }

    private fun bindContent() {

        requireBinding().apply {
            titleView.text = arguments?.getString(UPDATE_DIALOG_TITLE)

            secondaryButton.text = TranslationStore.translate("update")
            primaryButton.text = TranslationStore.translate("update.close")
            messageView.text = arguments?.getString(UPDATE_DIALOG_MESSAGE)

        }
    }

    /**
     * Switches to progress mode by hiding the message content and revealing the subtitle and the
     * bar.
     */
    private fun showDownloadProgress() {
        requireBinding().apply {
            contentLayout.visibility = View.GONE
            subtitleView.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
        }
    }

    private fun openVegasStore() {
        Navigator.openGooglePlay(context, arguments?.getString(UPDATE_DIALOG_URL))
    }

    /**
     * The file is exposed as a content URI under the FileProvider authority, and the read-grant
     * flag lets the installer open it. setFlags replaces any earlier flags before NEW_TASK is
     * added.
     */
    private fun installApk(file: File) {

        val uri = FileProvider.getUriForFile(
            requireContext(),
            "fortuna.vegas.android.cz.provider",
            file
        )

        val intent = Intent(Intent.ACTION_INSTALL_PACKAGE)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // The dialog is closed whether or not the installer could be started; the listener is told
        // of a failure only when it couldn't.
        try {
            try {
                context?.startActivity(intent)
            } catch (e: Exception) {
                // An activity start failure is recorded and told to the listener; the flow then
                // continues to the dismiss below.
                CrashReporter.recordActivityStartFailure(
                    TAG,
                    intent.action ?: ""
                )
                arguments?.let {
                    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                        KEY_LISTENER,
                        UpdateListener::class.java
                    ) else it.getParcelable(
                        KEY_LISTENER
                    ) as? UpdateListener)?.onUpdateFailed()
                }
            }
        } catch (throwable: Throwable) {
            // This branch is reached when something escapes the inner block, such as a throw from
            // the crash reporter or the listener. The listener is told, the dialog closes and the
            // throwable is rethrown, so the final dismiss runs only on the normal path.
            arguments?.let {
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) it.getParcelable(
                    KEY_LISTENER,
                    UpdateListener::class.java
                ) else it.getParcelable(
                    KEY_LISTENER
                ) as? UpdateListener)?.onUpdateFailed()
            }
            dismiss()
            throw throwable
        }
        dismiss()
    }

    /**
     * The progress views appear before any state arrives, and the URL is handed to DownloadStore
     * before the worker is enqueued. With KEEP, a second enqueue while "update_app" is pending or
     * running is ignored, so repeated taps start only one download. onDestroy cancels the job by
     * the same unique name.
     */
    private fun startDownload() {
        showDownloadProgress()

        DownloadStore.download(arguments?.getString(UPDATE_DIALOG_URL))

        val request = OneTimeWorkRequestBuilder<DownloadWorker>()
            .addTag("update_app")
            .build()

        WorkManager.getInstance(requireContext())
            .enqueueUniqueWork(
                "update_app",
                ExistingWorkPolicy.KEEP,
                request
            )

        AnalyticsTracker.trackEvent("sportbook_download_started")
    }

    /**
     * true opens the store page for UPDATE_DIALOG_URL; false downloads from that URL and then
     * installs the file.
     */
    private fun performUpdate(shouldOpenStore: Boolean) {
        if (shouldOpenStore) openVegasStore()
        else startDownload()
    }

    /**
     * Stored in the arguments Bundle under KEY_LISTENER and read back at each callback.
     * writeToParcel writes no fields, and describeContents reports 0.
     */
    interface UpdateListener : Parcelable {

        fun onDownloadComplete()

        fun onUpdateFailed()

        fun onDismissed(isMandatory: Boolean)

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {}
    }

    companion object {
        private const val UPDATE_DIALOG_TITLE = "title"
        private const val UPDATE_DIALOG_MESSAGE = "message"
        private const val UPDATE_DIALOG_URL = "url"
        private const val IS_VEGAS_APP = "is_vegas_app"
        /**
         * Only onDismissed receives this flag; nothing else in the class reads it.
         */
        private const val UPDATE_DIALOG_IS_MANDATORY = "is_Mandatory"
        private const val KEY_LISTENER = "update_listener"
        private const val TAG = "Update Dialog"

        /**
         * Shows the dialog directly with the tag "update". A null fragmentManager shows nothing,
         * and any exception from show is logged at debug level and swallowed, so the caller gets
         * neither a dialog nor an error.
         */
        fun show(
            fragmentManager: FragmentManager?,
            title: String, message: String, isMandatory: Boolean,
            url: String,
            isVegasApp: Boolean,
            listener: UpdateListener
        ) {
            val args = Bundle().apply {
                putString(UPDATE_DIALOG_TITLE, title)
                putString(UPDATE_DIALOG_MESSAGE, message)
                putBoolean(UPDATE_DIALOG_IS_MANDATORY, isMandatory)
                putString(UPDATE_DIALOG_URL, url)
                putBoolean(IS_VEGAS_APP, isVegasApp)
                putParcelable(KEY_LISTENER, listener)
            }
            UpdateDialog().also {
                it.arguments = args
                if (fragmentManager != null) {
                    try {
                        it.show(fragmentManager, "update")
                    } catch (e: Exception) {
                        Log.d("Extensions", "Error while showing update dialog")
                    }
                }
            }
        }

        /**
         * Builds the same arguments as the other overload but routes through Navigator with
         * ViewIds.UPDATE_DIALOG instead of a FragmentManager.
         */
        fun show(
            title: String, message: String,
            isMandatory: Boolean,
            url: String,
            isVegasApp: Boolean,
            listener: UpdateListener
        ) {
            val args = Bundle().apply {
                putString(UPDATE_DIALOG_TITLE, title)
                putString(UPDATE_DIALOG_MESSAGE, message)
                putBoolean(UPDATE_DIALOG_IS_MANDATORY, isMandatory)
                putString(UPDATE_DIALOG_URL, url)
                putBoolean(IS_VEGAS_APP, isVegasApp)
                putParcelable(KEY_LISTENER, listener)
            }
            Navigator.navigate(MainNavigationEvent.Navigate(ViewIds.UPDATE_DIALOG, args))
        }
    }
}
