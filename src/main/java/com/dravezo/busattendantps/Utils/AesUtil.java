/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using the 16-byte key
 * from AESConfiguration and an IV built from the bytes of a string returned by Utils. Each call
 * builds a fresh Cipher. Instead of throwing, both methods return null and pass any exception to
 * AppCrashHandler.
 */
package com.dravezo.busattendantps.Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    // providedKey is ignored; the key from AESConfiguration is always used
    public static byte[] encrypt(final byte[] message,
                                 final byte[] providedKey) {
        try {
            byte[] encKey = new AESConfiguration().getEncKey();
            if (encKey != null) {
                final SecretKeySpec key = new SecretKeySpec(encKey, "AES");
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                // CBC needs a 16-byte IV, so this string must encode to exactly 16 bytes, or init
                // throws and the method returns null.
                IvParameterSpec oIvParameterSpec = new IvParameterSpec(Utils.getDravezoMapping().getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, key, oIvParameterSpec);
                return cipher.doFinal(message);
            }
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
        return null;
    }

    public static byte[] decrypt(final byte[] message,
                                 final byte[] providedKey) {
        try {
            byte[] encKey = new AESConfiguration().getEncKey();
            if (encKey != null) {
                final SecretKeySpec key = new SecretKeySpec(encKey, "AES");
                final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                IvParameterSpec oIvParameterSpec = new IvParameterSpec(Utils.getDravezoMapping().getBytes());
                cipher.init(Cipher.DECRYPT_MODE, key, oIvParameterSpec);
                // A null message returns null before doFinal is reached.
                if (message != null) {
                    return cipher.doFinal(message);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            AppCrashHandler.handle(e);
        }
        return null;
    }
}
