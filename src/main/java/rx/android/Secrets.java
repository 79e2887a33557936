/*
 * Encrypts and decrypts login tokens with AES-GCM under one Keystore key that is made on first
 * use. seal stores the cipher's chosen nonce in front of the ciphertext so unseal can rebuild the
 * parameters; both return null instead of throwing, so callers must treat null as failure.
 */
package rx.android;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Sealing of saved logins: the tokens {@link Accounts} keeps are sealed with a key that the
 * Android Keystore holds, so that the file alone does not let anyone in.
 */
public final class Secrets {
    public static final String KEYSTORE = "AndroidKeyStore";
    private static final String ALIAS = "saved-logins";
    private static final String CIPHER = "AES/GCM/NoPadding";

    private Secrets() {}

    /** Whether logins can be sealed here, and if not, why. */
    public static String why() {
        return Security.getProvider(KEYSTORE) != null
                ? "sealed by the " + KEYSTORE
                : "cannot be sealed: this device offers no " + KEYSTORE;
    }

    /** The token sealed as one byte of nonce length, the nonce and the ciphertext; null when it cannot be sealed. */
    public static byte[] seal(byte[] plain) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            // No nonce is passed: the cipher picks one on init and getIV reports it, so it has to
            // travel with the output.
            cipher.init(Cipher.ENCRYPT_MODE, key());
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(plain);
            // Byte 0 is the nonce length, then the nonce, then the ciphertext with its tag; a
            // 12-byte nonce puts the ciphertext at index 13.
            return ByteBuffer.allocate(1 + iv.length + sealed.length).put((byte) iv.length).put(iv).put(sealed).array();
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w("RuneX", "could not seal a login: " + e);
            return null;
        }
    }

    /** What {@link #seal} sealed, or null when the key is gone or the bytes were changed. */
    public static byte[] unseal(byte[] sealed) {
        try {
            // Masked so the length byte reads as 0..255; a null or empty array throws here and is
            // caught, giving null.
            int ivLength = sealed[0] & 0xFF;
            Cipher cipher = Cipher.getInstance(CIPHER);
            // A changed byte or a different key makes doFinal fail its tag check and throw, so
            // null comes back, never altered data.
            cipher.init(Cipher.DECRYPT_MODE, key(), new GCMParameterSpec(128, sealed, 1, ivLength));
            return cipher.doFinal(sealed, 1 + ivLength, sealed.length - 1 - ivLength);
        } catch (GeneralSecurityException | RuntimeException e) {
            Log.w("RuneX", "could not unseal a login: " + e);
            return null;
        }
    }

    /** The keystore's sealing key, made on first use. */
    private static synchronized Key key() throws GeneralSecurityException {
        // Synchronized so two first calls cannot both make a key under the alias; load(null) opens
        // the keystore without a file, and its IOException is wrapped so callers catch one type.
        KeyStore store = KeyStore.getInstance(KEYSTORE);
        try {
            store.load(null);
        } catch (java.io.IOException e) {
            throw new GeneralSecurityException(e);
        }
        Key key = store.getKey(ALIAS, null);
        if (key != null) return key;
        // Generating stores the key under the alias, so later calls find it at getKey; the spec
        // limits it to GCM without padding, matching CIPHER.
        KeyGenerator maker = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE);
        maker.init(new KeyGenParameterSpec.Builder(ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return maker.generateKey();
    }
}
