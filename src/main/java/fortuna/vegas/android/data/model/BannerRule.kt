/*
 * Carries a banner rule's phase, deposit count and age-verification value, each of which may be
 * null.
 */
package fortuna.vegas.android.data.model

data class BannerRule (
    var phase: String?,
    var depositCount: Int?,
    var ageVerification: String?
)
