/*
 * Decrypts Base64 payloads with either a shared AES secret or an RSA private key, and creates the
 * RSA key pair whose Base64 halves are saved to push preferences. Both decrypt paths log and
 * return an empty string on failure instead of throwing. The private key string written by
 * generateKeyPair is the PKCS#8 form that loadPrivateKey parses back.
 */
package app.security;

import android.content.Context;
import android.util.Base64;

import app.prefs.Logger;
import app.prefs.PushPrefs;

import app.push.ConnectionManager;

import app.push2.PushConnector;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {
    private static final String TAG = "a";

    /**
     * Decodes Base64 with the DEFAULT flag, decrypts, and reads the bytes as UTF-8; any failure,
     * including a bad key length, is logged and yields an empty string.
     */
    public static String decryptAes(String encrypted, String secret) {
        try {
            SecretKey skeySpec = buildAesKey(secret);
            byte[] encrypted_bytes = Base64.decode(encrypted, 0);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            byte[] original = cipher.doFinal(encrypted_bytes);
            return new String(original, "UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
            return "";
        }
    }

    /**
     * Key bytes come from the platform default charset; AES accepts only 16, 24 or 32 bytes, so a
     * 16-character ASCII secret gives a 128-bit key, while 20 characters make Cipher.init throw in
     * decryptAes.
     */
    public static SecretKey buildAesKey(String secret) {
        byte[] keyBytes = secret.getBytes();
        return new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
    }

    /**
     * A bad Base64 input or a null argument is caught here, while a key that loadPrivateKey could
     * not parse is passed on to decryptWithKey as null.
     */
    public static String decryptRsa(String encryptedString, String privateKey) {
        try {
            return decryptWithKey(Base64.decode(encryptedString.getBytes(), 0), loadPrivateKey(privateKey));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return "";
        }
    }

    public static String decryptWithKey(byte[] encoded, PrivateKey key) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWITHSHA-1ANDMGF1PADDING");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // Plaintext bytes become a String with the default charset, unlike decryptAes, which
            // names UTF-8.
            return new String(cipher.doFinal(encoded));
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            // Every failure here, such as a mismatched key or corrupt ciphertext, also calls
            // ensureRegistered before the empty string is returned.
            PushConnector.instance.ensureRegistered();
            return "";
        }
    }

    /**
     * Expects Base64 of PKCS#8 DER bytes as saved by generateKeyPair; an unknown algorithm or bad
     * key spec returns null, while an invalid Base64 string throws IllegalArgumentException to the
     * caller.
     */
    public static PrivateKey loadPrivateKey(String stored) {
        try {
            byte[] pkcs8EncodedBytes = Base64.decode(stored.getBytes(), 0);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(pkcs8EncodedBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        } catch (InvalidKeySpecException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        }
    }

    public static void generateKeyPair(Context appContext) {
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(4096);
            KeyPair keyPair = gen.genKeyPair();
            byte[] privateKeyBytes = keyPair.getPrivate().getEncoded();
            byte[] publicKeyBytes = keyPair.getPublic().getEncoded();
            KeyFactory factory = KeyFactory.getInstance("RSA");
            String privateKeyString = Base64.encodeToString(keyPair.getPrivate().getEncoded(), 0);
            String publicKeyString = Base64.encodeToString(keyPair.getPublic().getEncoded(), 0);
            PushPrefs.setPushPrivate(privateKeyString, appContext);
            PushPrefs.setPushPublic(publicKeyString, appContext);
            // The startup task is queued only after both keys are stored; any earlier failure
            // skips it and is only logged.
            ConnectionManager.getInstance().enqueueStartupTask(appContext);
        } catch (Exception e) {
            Logger.error(TAG, e.toString());
        }
    }
}
