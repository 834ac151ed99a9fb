/*
 * Plain enum with no fields; each value names one head category.
 */
package app.ui.model

/**
 * Head category picked on the avatar screen; app.mapping maps it to and from domain.Gender.
 */
enum class UiGender {
    MALE,
    FEMALE,
    OTHERS
}
