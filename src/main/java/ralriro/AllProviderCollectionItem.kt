/*
 * A contract with a single callback; implementers must accept a null guid.
 */
package ralriro

/**
 * Receives the info click of an active-bonus card with the bonus instance code.
 */
internal interface AllProviderCollectionItem {
    fun onPromotionClick(guid: String?)
}
