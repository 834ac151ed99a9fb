package loginstate

/** Favourite outcome shown by the game sheet; Dismissed closes it when no one is logged in. */
sealed class FavoriteEvent {
    data object Added : FavoriteEvent()
    data object Removed : FavoriteEvent()
    data object Dismissed : FavoriteEvent()
}
