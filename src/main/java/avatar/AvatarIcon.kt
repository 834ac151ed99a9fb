/*
 * Holds an icon's key and name as one immutable value.
 */
package avatar

data class AvatarIcon(val key: String, val iconName: String)
