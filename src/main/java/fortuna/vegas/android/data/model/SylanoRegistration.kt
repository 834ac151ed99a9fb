/*
 * Holds a show flag and a verification URL; both properties are reassignable after construction.
 */
package fortuna.vegas.android.data.model

data class SylanoRegistration(var shouldShowSylanoSdk: Boolean, var sylanoVerificationUrl: String)
