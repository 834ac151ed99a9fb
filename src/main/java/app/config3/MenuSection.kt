/*
 * Both key and label return identifier, never title: MENU.label is "menu", while title holds the
 * display text.
 */
package app.config3

/**
 * The screens of the app structure that the app treats on its own, by their key in the server's
 * configuration (the same key under the names its callers use: identifier, key, label).
 */
enum class MenuSection(val identifier: String, val title: String) {
    MY_GAMES("myGames", "My games"),
    PROMO("promo", "Promo"),
    MENU("menu", "Menu");

    val key: String get() = identifier
    val label: String get() = identifier
}
