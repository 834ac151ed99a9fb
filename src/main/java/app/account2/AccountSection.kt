/*
 * Describes a tree of sections that Gson parses and that Android components pass around as a
 * Parcelable. Every field is nullable and defaults to null, and items nests further AccountSection
 * values of the same shape. SerializedName is imported as FieldKey, and the enums use it to map
 * JSON strings onto their constants.
 */
package app.account2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Parcelize generates the Parcelable code, and the nested items list can be parcelled because
 * AccountSection is itself Parcelable.
 */
@Parcelize
data class AccountSection(
    val id: String? = null,
    val visibility: Boolean? = null,
    val title: String? = null,
    val icon: String? = null,
    val url: String? = null,
    val urlType: UrlType? = null,
    val getUrlResponseIndex: String? = null,
    val analyticsEventKey: String? = null,
    val items: List<AccountSection>? = null
): Parcelable {
    enum class SectionKey(val value: String) {
        @FieldKey("finance") FINANCE("finance"),
        @FieldKey("deposit") DEPOSIT("deposit"),
        @FieldKey("withdrawal") WITHDRAWAL("withdrawal"),
        @FieldKey("transactions") TRANSACTIONS("transactions"),

        @FieldKey("fortunaCard") FORTUNA_CARD("fortunaCard"),
        @FieldKey("transfer") TRANSFER("transfer"),
        @FieldKey("transactionHistory") TRANSACTION_HISTORY("transactionHistory"),

        @FieldKey("bonuses") BONUSES("bonuses"),
        @FieldKey("referAFriend") REFER_A_FRIEND("referAFriend"),

        @FieldKey("barcode") BARCODE("barcode"),
        @FieldKey("statusCheck") STATUS_CHECK("statusCheck"),
        @FieldKey("settings") SETTINGS("settings"),
        @FieldKey("paymentInfo") PAYMENT_INFO("paymentInfo"),
        @FieldKey("statusOverview") STATUS_OVERVIEW("statusOverview"),
        @FieldKey("creditslip") CREDITSLIP("creditslip"),
    }

    /**
     * Gson fills the urlType field by matching the JSON string against these FieldKey names.
     */
    enum class UrlType {
        @FieldKey("getUrlResponse") GET_URL_RESPONSE,
        @FieldKey("getUrlResponseExternal") GET_URL_RESPONSE_EXTERNAL,
        @FieldKey("deeplink") DEEPLINK,
        @FieldKey("sdk") SDK,
    }
}
