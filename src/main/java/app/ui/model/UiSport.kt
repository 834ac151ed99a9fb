/*
 * Plain enum with no fields; each value names one jersey category.
 */
package app.ui.model

/**
 * Jersey category picked on the avatar screen; app.mapping maps it to and from domain.SportType.
 */
enum class UiSport {
    FOOTBALL,
    ICE_HOCKEY
}
