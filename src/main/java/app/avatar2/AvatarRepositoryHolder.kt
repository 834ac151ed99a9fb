/*
 * Holds an AvatarRepository in a private field and exposes no members.
 */
package app.avatar2

import avatar2.AvatarRepository

class AvatarRepositoryHolder(private val avatarRepository: AvatarRepository)
