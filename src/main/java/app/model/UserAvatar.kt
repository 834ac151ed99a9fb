/*
 * Avatar built from head and jersey parts, each with key, category and image, plus a background
 * colour.
 */
package app.model

data class UserAvatar(
    val headKey: String,
    val headCategory: String,
    val headImage: String,
    val jerseyKey: String,
    val jerseyCategory: String,
    val jerseyImage: String,
    val bgColor: String
)
