/*
 * Starts SelfVerifyActivity for a pending document upload. It passes the verification URL from the
 * app configuration, the document reference and the session token as extras. The caller's activity
 * receives the outcome in onActivityResult under the request code it passed.
 */
package app.camera.webview

import android.app.Activity
import android.content.Intent
import app.config.UserProfile
import fortuna.vegas.android.data.model.retrofit.response.AppConfig
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.sylano.identtwebviewsdk.ui.activities.self_verify.SelfVerifyActivity

/**
 * Continues a document upload in the identity verification screen: the configuration's
 * verification page, opened for the upload's session and document reference, with its result
 * coming back under [upload]'s request code.
 */
object DocumentUploader : KoinComponent {

    /** [userType] is the account type the cashier names; the verification screen takes no such input. */
    fun upload(activity: Activity, token: String, reference: String, userType: String?, requestCode: Int) {
        // The callback gets the configuration held at this moment; when none is loaded or it has
        // no verification URL, no activity starts and no result arrives for requestCode.
        get<UserProfile>().updatePreferences { config: AppConfig? ->
            config?.sylanoRegistration?.sylanoVerificationUrl?.let { url ->
                activity.startActivityForResult(
                    Intent(activity, SelfVerifyActivity::class.java)
                        .putExtra("url", url)
                        .putExtra("docid", reference)
                        .putExtra("sessionid", token),
                    requestCode
                )
            }
        }
    }
}
