/*
 * Same two values, in the same order, as UiSport.
 */
package avatar.model

/** The jersey category of an avatar; mapped to the UI's UiSport and to the server's JerseyCategory. */
enum class SportType {
    FOOTBALL,
    ICE_HOCKEY
}
