/*
 * Promotion query parameters; the defaults select current promotions with bonus template details.
 */
package app.request

data class ActivePromotionsRequest(
    val statusFilter: String = "current",
    val returnBonusTemplateDetails: Boolean = true
)
