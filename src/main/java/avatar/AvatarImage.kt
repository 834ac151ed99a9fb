/*
 * Groups the optional head, jersey and background icons with their categories and an influencer
 * flag.
 */
package avatar

import avatar.model.Gender
import avatar.model.SportType

data class AvatarImage(
    val head: AvatarIcon?,
    val jersey: AvatarIcon?,
    val background: AvatarIcon?,
    val headCategory: Gender?,
    val jerseyCategory: SportType?,
    val influencer: Boolean
)
