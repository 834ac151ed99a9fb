package avatar

/**
 * Describes the result of an avatar load attempt.
 */
sealed class AvatarLoadResult {

    /**
     * It has no subclasses here, so a when over AvatarLoadResult still has to name it.
     */
    sealed class AvatarLoadResultBase : AvatarLoadResult()

    data class Success(val model: AvatarImage) : AvatarLoadResult()

    /**
     * message may be null.
     */
    data class Error(val message: String?) : AvatarLoadResult()
}
