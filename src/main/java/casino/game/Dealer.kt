/*
 * Gson fills either the camelCase or the PascalCase fields, depending on which JSON keys arrive,
 * and each getter returns the camelCase value when it is non-null, else the PascalCase one.
 */
package casino.game

import com.google.gson.annotations.SerializedName

data class Dealer(
    @SerializedName("dealerName") val dealerName1: String?,
    @SerializedName("dealerPictureUrl") val dealerPictureUrl1: String?,
    @SerializedName("DealerName") val dealerName2: String?,
    @SerializedName("DealerPictureUrl") val dealerPictureUrl2: String?,
) {
    val dealerName: String?
        get() = dealerName1 ?: dealerName2
    val dealerPictureUrl: String?
        get() = dealerPictureUrl1 ?: dealerPictureUrl2
}
