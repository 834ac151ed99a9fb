package eq

/**
 * Encrypts the credentials the app keeps for remember-me and biometric login.
 */
interface EventBus {

    /** Encrypts [value]; the map holds the cipher text under "enc" and its IV under "iv". */
    fun encrypt(value: String): Map<String, String>

    /** Decrypts the "enc" text [value] with the "iv" [key] that [encrypt] returned with it. */
    fun decrypt(value: String, key: String?): String
}
