/*
 * Holds a tab's title together with an optional value of any type.
 */
package app.ui.model

data class AvatarCategoryTab(
    val title: String,
    val type: Any?
)
