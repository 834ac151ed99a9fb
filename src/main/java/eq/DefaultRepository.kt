/*
 * Encrypts and decrypts strings with one AES key kept in the Android Keystore under a fixed alias.
 * Each call looks the key up again, creates it if it is missing, and uses a new Cipher. encrypt
 * returns the ciphertext and the IV it generated, and decrypt needs both of them back.
 */
package eq

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * [EventBus] over an AES key kept in the Android Keystore (AES/GCM); the key is created on first
 * use and never leaves the keystore. Both values of the map are Base64 text.
 */
class DefaultRepository : EventBus {

    override fun encrypt(value: String): Map<String, String> {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // No IV is passed, so the keystore picks a random one, which cipher.iv reads below; the
        // same text therefore encrypts differently each time.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey())
        val encrypted = cipher.doFinal(value.toByteArray(Charsets.UTF_8))
        return mapOf(
            "enc" to Base64.encodeToString(encrypted, Base64.NO_WRAP),
            "iv" to Base64.encodeToString(cipher.iv, Base64.NO_WRAP),
        )
    }

    /** Throws when [key] is null or the text was not encrypted with this key. */
    override fun decrypt(value: String, key: String?): String {
        // A null key throws IllegalArgumentException before any cipher work starts.
        val iv = Base64.decode(requireNotNull(key) { "No IV for the encrypted value" }, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // In GCM, doFinal checks the 128-bit tag and throws AEADBadTagException when the text, the
        // IV or the key does not match.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(), GCMParameterSpec(TAG_BITS, iv))
        return String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), Charsets.UTF_8)
    }

    private fun secretKey(): SecretKey {
        // The keystore has to be loaded, here with no parameter, before its entries can be read.
        val keyStore = KeyStore.getInstance(KEYSTORE).apply { load(null) }
        (keyStore.getKey(KEY_ALIAS, null) as SecretKey?)?.let { return it }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE)
        generator.init(
            KeyGenParameterSpec.Builder(
                KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        )
        return generator.generateKey()
    }

    private companion object {
        const val KEYSTORE = "AndroidKeyStore"
        const val KEY_ALIAS = "vegas_credentials"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val TAG_BITS = 128
    }
}
