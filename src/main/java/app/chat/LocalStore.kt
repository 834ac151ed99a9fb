/*
 * Supplies the chat device id kept in DataPersistence, created from the Android id the first time
 * onComplete finds none.
 */
package app.chat

import android.content.ContentResolver
import android.provider.Settings
import app.config.UserProfile
import fortuna.vegas.android.data.local.sharedpreferences.DataPersistence

/**
 * Device-local chat data. Once the chat credentials are settled (see AuthRepository2.connectChat),
 * [onComplete] makes sure the chat has a device id to put into its URL template.
 */
class LocalStore(
    private val contentResolver: ContentResolver,
    private val dataPersistence: DataPersistence,
    private val userProfile: UserProfile,
) {

    /**
     * Keeps an existing chat device id; otherwise derives one from the Android id, to which
     * setChatDeviceId appends a random suffix.
     */
    fun onComplete() {
        // Only a missing id causes a write, so repeated calls keep the first stored id and its
        // suffix rather than generating a new one.
        if (dataPersistence.getChatDeviceId() == null) {
            dataPersistence.setChatDeviceId(
                Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
            )
        }
    }
}
