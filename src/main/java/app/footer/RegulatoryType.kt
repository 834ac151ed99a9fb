/*
 * Picks which of the two footer variants the regulatory widget lays out.
 */
package app.footer

/**
 * Which footer the regulatory widget shows: the home screen footer with texts and licence logos,
 * or the menu footer with the app version.
 */
enum class RegulatoryType {
    HOME,
    MENU,
}
