/*
 * Static helpers that turn a string into Base64 text and back. encrypt draws a fresh 12-byte IV on
 * every call, seals the UTF-8 bytes with AES-GCM and puts the IV in front; decrypt splits that IV
 * off and opens the rest. Both use the same fixed 16-byte key, which makes this AES-128.
 */
package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts the values the app stores (AES-GCM; a random IV is kept before the cipher text). */
public final class StringCrypto {
    private static final byte[] KEY = "tbc_app.prefs.k1".getBytes(StandardCharsets.UTF_8);
    private static final int IV_LENGTH = 12;

    public static String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV on each call makes equal plain texts encrypt to different outputs; GCM must
            // never use an IV twice with the same key.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = cipher(Cipher.ENCRYPT_MODE, iv);
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV followed by the cipher text and its 16-byte tag: a 5-byte
            // string gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String encoded) {
        try {
            byte[] in = Base64.decode(encoded, Base64.NO_WRAP);
            Cipher cipher = cipher(Cipher.DECRYPT_MODE, java.util.Arrays.copyOf(in, IV_LENGTH));
            // doFinal checks the tag, so altered input, truncated input or input shorter than the
            // IV fails; that failure, like any failure in encrypt, comes out as an
            // IllegalStateException.
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 128 is the length of the GCM tag in bits.
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
