/*
 * Runs the app's start-up screen: it shows a logo animation with an optional 18+ warning, asks the
 * splash view model for a start-up state, and routes to the main screen, age gating, or a
 * maintenance, error, update or geolocation dialog. States from the view model's LiveData are
 * parked in pendingState and handled only after the animation callback sets animationDone, or at
 * once when the splash layout is off. Each exit to another screen goes through runAfterSplash,
 * which waits for the splash drawable to finish and then finishes this activity. onResume re-runs
 * the update check and schedules a drawable restart 200 ms later, and onPause cancels both the
 * restart and the drawable.
 */
package fortuna.vegas.android.presentation.splash

import app.pelnefen.PelneFenPrefs
import app.analytics.AnalyticsTracker
import app.analytics.CrashReporter
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.dorsalin.sdk.Dorsalin
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.binding.ComposeBinding
import app.splash.Cz18PlusWarning
import app.splash.CzSplashAnimation
import app.splash.SplashDrawable
import app.loginstate.decodeText
import app.loginstate.setLightStatusBar
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence
import fortuna.vegas.android.presentation.bonus.AgeGatingActivity
import fortuna.vegas.android.presentation.dialogs.UpdateDialog
import fortuna.vegas.android.presentation.geolocation.GeoLocationDialog
import fortuna.vegas.android.presentation.main.MainActivity
import fortuna.vegas.android.utils.ErrorDialog
import listeners.GeoLocationListener
import app.localization.TranslationStore
import app.maintenance.MaintenanceDialogFragment
import market.MarketConfig
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.config.UserProfile
import app.navigation.ColorRes
import app.navigation.DefaultValues
import app.navigation.StyleIds

/**
 * [SplashActivity] is responsible for showing splash logo and initial loading
 * Goal of this activity is to check if app is available in users country
 */
class SplashActivity : AppCompatActivity() {

	/**
	 * Inflated first in onCreate, because prepareSplashScreen reads it before setContentView is
	 * called.
	 */
	private var binding: ComposeBinding? = null
	/**
	 * Holds the newest state not yet handled; a later emission overwrites an unhandled one, so
	 * only the last state counts.
	 */
	private var pendingState: SplashViewModel.SplashState? = null
	/** Set once the logo has played; a state that comes later (after the update dialog) is handled at once. */
	private var animationDone = false

	/**
	 * mutate() gives this activity its own drawable state, so restart and cancel calls affect only
	 * this copy; the cast needs mutate to return a SplashDrawable.
	 */
	private val splashDrawable by lazy { SplashDrawable(this).mutate() as SplashDrawable }
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * Posted by onResume with a 200 ms delay and removed in onPause, so a restart never fires on a
	 * paused screen.
	 */
	private val hideRunnable = Runnable { splashDrawable.restart() }

	private val splashViewModel: SplashViewModel by viewModel()
	private val dataPersistence: DataPersistence by inject()
	private val marketConfig: MarketConfig by inject()
	private val userProfile: UserProfile by inject()

	/**
	 * Chooses between the Compose splash layout and a window background drawable in
	 * prepareSplashScreen, and decides whether states wait for the animation.
	 */
	private val useSplashLayout = true

	/**
	 * CLEAR_TOP reuses an existing MainActivity in the task, and any launch URI is copied so the
	 * main screen receives the deep link.
	 */
	private fun createMainIntent(): Intent {
		val mainIntent = Intent(this, MainActivity::class.java)
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
		if (intent.data != null) {
			mainIntent.data = intent.data
		}
		return mainIntent
	}

	/**
	 * The action runs only once the drawable reports it has finished, and the activity then
	 * finishes so the splash screen leaves the back stack; an empty action just finishes.
	 */
	private fun runAfterSplash(action: () -> Unit) {
		splashDrawable.whenFinished {
			action()
			finish()
		}
	}

	/**
	 * An empty translation means the key is missing, so the bundled string resource is used
	 * instead.
	 */
	private fun getSplashDescription(): String {
		val target = "splash.description.text"
		var text = TranslationStore.instance.translate(target)
		if (text.isEmpty()) {
			text = getString(StyleIds.splashDescription)
		}
		return text
	}

	/**
	 * Uses the same fallback for the regulation text shown under the 18+ warning.
	 */
	private fun getSplashRegulation(): String {
		val target = "splash.regulation.text"
		var text = TranslationStore.instance.translate(target)
		if (text.isEmpty()) {
			text = getString(StyleIds.splashRegulation)
		}
		return text
	}

	/**
	 * A blank configured URL finishes the activity; if no app can open the URL, the failure is
	 * recorded and the screen stays.
	 */
	private fun openGeoWeb() {
		val setup = splashViewModel.getConfigString()
		if (!setup.isBlank()) {
			val geoWeb = Intent(Intent.ACTION_VIEW)
			geoWeb.data = Uri.parse(setup)
			try {
				startActivity(geoWeb)
			} catch (e: Exception) {
				CrashReporter.recordActivityStartFailure("Splash Activity openGeoWeb", geoWeb.action.toString())
			}
		}
		else {
			finish()
		}
	}

	private fun prepareSplashScreen() {
		window.navigationBarColor = ContextCompat.getColor(this, ColorRes.splashBackground)
		
		if (useSplashLayout) {
			window.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorRes.splashBackground)))

			binding?.let { binding ->
				binding.firstCompose.visibility = View.VISIBLE
				binding.firstCompose.setContent {
					CzSplashAnimation(getSplashDescription()) { animationDone = true; handlePendingState() }
				}

				// The stored flag is rewritten in handlePendingState from the guest status, so
				// this launch shows the warning according to the previous run.
				binding.secondCompose.visibility = if (dataPersistence.isWarning18Plus()) View.VISIBLE else View.GONE
				binding.secondCompose.setContent {
					Cz18PlusWarning(getSplashRegulation())
				}
			}
		} else {
			marketConfig.applyBackground(
				onDefaultBackground = { window?.setBackgroundDrawableResource(DefaultValues.defaultBackground) },
				onSplashBackground = { window?.setBackgroundDrawable(splashDrawable) }
			)
		}

		// Called before super.onCreate, as the androidx splash screen library requires.
		installSplashScreen()
	}

	/**
	 * Example: a Czech build whose Play rules enable age gating and whose PelneFen prefs report
	 * age gating opens AgeGatingActivity; a null policy or disabled gating goes straight to the
	 * main screen.
	 */
	private fun handlePendingState() {
		pendingState?.let { state ->
			when (state) {
				is SplashViewModel.SplashState.Proceed -> {
					if (marketConfig.isCzechBuild()) {
						val policy = userProfile.getGooglePlayRules()
						if (policy == null || !policy.isAgegatingEnabled) startMainActivity() else {
							if (PelneFenPrefs.instance.isAgeGating(this)) openAgeGating() else startMainActivity()
						}
					} else {
						startMainActivity()
					}
				}
				is SplashViewModel.SplashState.ShowMaintenance -> showMaintenance(state.isPlanned)
				is SplashViewModel.SplashState.Failure -> showErrorDialog(
					state.message ?: TranslationStore.instance.translate("generic.error")
				)
				is SplashViewModel.SplashState.NewVersionInfo -> {
					// Below Android 13 without write permission, the update waits; the permission
					// result re-runs checkForUpdates to emit the state again.
					if (!hasStoragePermission() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
						requestStoragePermission()
					} else {
						// The store is opened with the app's id; a download needs the package's URL.
						val url = if(marketConfig.isCzechBuild() && marketConfig.shouldOpenStore()) "fortuna.vegas.android.cz" else state.url
						showUpdateDialog(state.message, state.isMandatory, url)
					}
				}
				is SplashViewModel.SplashState.Unavailable -> showGeoLocation()
			}
			// Stored after any handled state, for the warning's visibility on the next launch.
			dataPersistence.setWarning18Plus(userProfile.isGuest)
		}

		// Cleared so the observer and the animation callback cannot both handle the same state.
		pendingState = null
	}

	private fun registerPushToken() {
		// The listener is bound to this activity, so a token that arrives after the activity stops
		// is not delivered here.
		FirebaseMessaging.getInstance().token.addOnSuccessListener(this) { token ->
			dataPersistence.setFirebaseToken(token)
			Dorsalin.trackPushToken(token)
		}
	}

	private fun observeSplashState() {
		splashViewModel.state.observe(this) { state ->
			pendingState = state
			// Without the splash layout no animation callback ever arrives, and after it no other
			// does, so the state is then handled as soon as it is emitted.
			if (!useSplashLayout || animationDone) {
				handlePendingState()
			}
		}
	}

	private fun openAgeGating() {
		val ageGating = Intent(this, AgeGatingActivity::class.java)
		try {
			startActivity(ageGating)
		} catch (e: Exception) {
			CrashReporter.recordActivityStartFailure("Splash Activity showAgeGating", ageGating.action.toString())
		}
	}

	private fun showErrorDialog(errorMessage: String) {
		// The activity finishes when the error dialog calls back.
		ErrorDialog.show(supportFragmentManager, errorMessage) { finish() }
	}

	private fun showGeoLocation() {
		GeoLocationDialog.show(supportFragmentManager, object : GeoLocationListener {
			override fun reset() {
				openGeoWeb()
			}
		})
	}

	private fun showMaintenance(planned: Boolean) {
		MaintenanceDialogFragment.newInstance(supportFragmentManager, planned)
	}

	private fun showUpdateDialog(message: String, isMandatory: Boolean, url: String) {
		UpdateDialog.show(
			supportFragmentManager,
			title = decodeText("update.title"),
			message = message,
			isMandatory = isMandatory,
			url = url,
			isVegasApp = true,
			object : UpdateDialog.UpdateListener {
				override fun onUpdateFailed() {}

				override fun onDownloadComplete() {
					showErrorDialog(TranslationStore.instance.translate("update.error"))
				}

				// proceed finishes this screen once the splash ends without opening the main
				// screen; otherwise the device identity is saved through the view model.
				override fun onDismissed(proceed: Boolean) {
					if (proceed) {
						runAfterSplash { }
					} else {
						splashViewModel.saveDeviceIdentity()
					}
				}
			}
		)
	}

	private fun startMainActivity() {
		try {
			runAfterSplash { startActivity(createMainIntent()) }
		} catch (e: Exception) {
			CrashReporter.recordActivityStartFailure("Splash Activity startMainActivity", "")
		}
	}

	/**
	 * Request code 17 is matched in onRequestPermissionsResult.
	 */
	private fun requestStoragePermission() {
		ActivityCompat.requestPermissions(
			this,
			arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
			17
		)
	}

	/**
	 * Only the write permission is checked, though both storage permissions are requested.
	 */
	private fun hasStoragePermission() =
		ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

	override fun onCreate(savedInstanceState: Bundle?) {
		binding = ComposeBinding.inflate(layoutInflater)

		prepareSplashScreen()
		super.onCreate(savedInstanceState)
		setContentView(binding?.root)
		setLightStatusBar(this, marketConfig.isLightStatusBarEnabled())
		AnalyticsTracker.instance.trackScreenView(this, "splash")
		registerPushToken()
		observeSplashState()
	}

	override fun onPause() {
		super.onPause()
		handler.removeCallbacks(hideRunnable)
		splashDrawable.cancelAll()
	}

	/**
	 * The update check runs on every resume, so coming back from the store or a permission prompt
	 * re-evaluates the state.
	 */
	override fun onResume() {
		super.onResume()
		splashViewModel.checkForUpdates()
		handler.postDelayed(hideRunnable, 200L)
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
		if (requestCode == 17) {
			// Only the first result, the write permission, is checked; 0 equals
			// PackageManager.PERMISSION_GRANTED.
			if (grantResults.isNotEmpty() && grantResults[0] == 0) {
				splashViewModel.checkForUpdates()
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		}
	}

	companion object
}
