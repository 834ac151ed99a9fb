/*
 * Same three values, in the same order, as UiGender.
 */
package avatar.model

/** The head category of an avatar; mapped to the UI's UiGender and to the server's HeadCategory. */
enum class Gender {
    MALE,
    FEMALE,
    OTHERS
}
