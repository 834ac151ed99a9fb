/*
 * Models a result that is either loaded avatar image data, still loading, or failed.
 */
package app.ui.model

sealed class AvatarState {
    data class Success(val data: AvatarImage) : AvatarState()

    data object Loading : AvatarState()

    data object Error : AvatarState()
}
