package casino.game

import le.c_2

/**
 * Each field is read under a camelCase or a PascalCase key; the getters prefer the camelCase one.
 */
data class Dealer(
    @c_2("dealerName") val dealerName1: String?,
    @c_2("dealerPictureUrl") val dealerPictureUrl1: String?,
    @c_2("DealerName") val dealerName2: String?,
    @c_2("DealerPictureUrl") val dealerPictureUrl2: String?,
) {
    val dealerName: String?
        get() = dealerName1 ?: dealerName2
    val dealerPictureUrl: String?
        get() = dealerPictureUrl1 ?: dealerPictureUrl2
}
