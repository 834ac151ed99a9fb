/*
 * HEAD has ordinal 0 and SUCCESS 3, matching the flow order.
 */
package app.ui.model

/**
 * The steps of the avatar editor, in flow order: head, jersey, background, then success.
 */
enum class AvatarCategory {
    HEAD,
    JERSEY,
    BACKGROUND,
    SUCCESS
}
